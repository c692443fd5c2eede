/*
 * Holds one pending storage-permission request for a wallpaper download, so that the download can
 * continue after the user grants access. It keeps the activity only through a weak reference, so a
 * pending request does not keep a destroyed activity alive. grant and proceed do nothing once the
 * activity is gone.
 */
package com.norrivio.wallpapers;

import androidx.core.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.GrantableRequest;

import java.lang.ref.WeakReference;

final class WallpaperDetailActivityDownloadWallpaperWithAdsPermissionRequest implements GrantableRequest {
    private final WeakReference<WallpaperDetailActivity> weakTarget;
    private final String wallpaperUrl;

    public WallpaperDetailActivityDownloadWallpaperWithAdsPermissionRequest(WallpaperDetailActivity target,
                                                                     String wallpaperUrl) {
        Intrinsics.checkParameterIsNotNull(target, "target");
        Intrinsics.checkParameterIsNotNull(wallpaperUrl, "wallpaperUrl");
        // The URL is held strongly because grant needs it after the permission dialog returns.
        this.wallpaperUrl = wallpaperUrl;

        weakTarget = new WeakReference<>(target);
    }

    public void cancel() {
    }

    @Override
    public void grant() {
        WallpaperDetailActivity target = weakTarget.get();
        if (target == null) return;
        // Runs the download directly; the dispatcher calls this only after every requested
        // permission was granted.
        target.downloadWallpaperWithAds (wallpaperUrl);
    }

    /**
     * Has to request with the dispatcher's REQUEST_DOWNLOADWALLPAPERWITHADS, or the result is
     * ignored.
     */
    public void proceed() {
        WallpaperDetailActivity target = weakTarget.get();
        if (target == null) return;
        ActivityCompat.requestPermissions(target, WallpaperDetailActivityPermissionsDispatcher.PERMISSION_DOWNLOADWALLPAPERWITHADS,
                WallpaperDetailActivityPermissionsDispatcher.REQUEST_DOWNLOADWALLPAPERWITHADS);
    }
}
