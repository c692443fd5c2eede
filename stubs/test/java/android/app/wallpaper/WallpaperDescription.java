// Stand-in for SDK 36's WallpaperDescription for the host: Robolectric 4.18.1's ShadowWallpaperManager
// names it in methods for SDK 36 only, and android-all 15 lacks it, so WallpaperManager could not load.
package android.app.wallpaper;

public final class WallpaperDescription {
}
