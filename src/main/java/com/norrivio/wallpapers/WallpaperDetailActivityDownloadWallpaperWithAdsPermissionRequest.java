package com.norrivio.wallpapers;

import b.e.b.g;

import c.a.a_2;

import java.lang.ref.WeakReference;

/**
 * Holds the activity weakly because the dispatcher keeps this request in a static field.
 */
final class WallpaperDetailActivityDownloadWallpaperWithAdsPermissionRequest implements a_2 {
    private final WeakReference<WallpaperDetailActivity> weakTarget;
    private final String wallpaperUrl;

    public WallpaperDetailActivityDownloadWallpaperWithAdsPermissionRequest(WallpaperDetailActivity target,
                                                                     String wallpaperUrl) {
        g.b (target, "target");
        g.b (wallpaperUrl, "wallpaperUrl");
        this.wallpaperUrl = wallpaperUrl;

        weakTarget = new WeakReference<>(target);
    }

    public void cancel() {
    }

    /**
     * Does nothing if the activity has already been collected.
     */
    @Override
    public void grant() {
        WallpaperDetailActivity target = weakTarget.get();
        if (target == null) return;
        target.downloadWallpaperWithAds (wallpaperUrl);
    }

    /**
     * Has to request with code 0, the same value as REQUEST_DOWNLOADWALLPAPERWITHADS, or the
     * result is ignored.
     */
    public void proceed() {
        WallpaperDetailActivity target = weakTarget.get();
        if (target == null) return;
        androidx.core.app.a_2.a (target, WallpaperDetailActivityPermissionsDispatcher.PERMISSION_DOWNLOADWALLPAPERWITHADS, 0);
    }
}
