/*
 * Allows the wallpaper download only when the storage write permission is held. The
 * permission-check method runs the download at once if the permission is already granted;
 * otherwise it stores a pending request in a static field and asks the system. The activity must
 * pass its onRequestPermissionsResult here. That method runs the pending download only when all
 * results are granted, and clears the pending request in either case.
 */
package com.norrivio.wallpapers;

import android.content.Context;

import androidx.core.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.util.Arrays;

public final class WallpaperDetailActivityPermissionsDispatcher {
    /**
     * Ties the system's result back to this download; proceed in the request class uses the same
     * code.
     */
    static final int REQUEST_DOWNLOADWALLPAPERWITHADS = 0;
    static final String[] PERMISSION_DOWNLOADWALLPAPERWITHADS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Only one download can wait at a time; a second call made before the result arrives replaces
     * the first.
     */
    private static GrantableRequest PENDING_DOWNLOADWALLPAPERWITHADS;

    public static final void downloadWallpaperWithAdsWithPermissionCheck(WallpaperDetailActivity target, String wallpaperUrl) {
        Intrinsics.checkParameterIsNotNull(target, "receiver$0");
        Intrinsics.checkParameterIsNotNull(wallpaperUrl, "wallpaperUrl");

        final Context context = target;
        if (PermissionUtils.hasSelfPermissions(context, PERMISSION_DOWNLOADWALLPAPERWITHADS)) {
            target.downloadWallpaperWithAds (wallpaperUrl);
        } else {
            PENDING_DOWNLOADWALLPAPERWITHADS = new WallpaperDetailActivityDownloadWallpaperWithAdsPermissionRequest(target, wallpaperUrl);
            ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOADWALLPAPERWITHADS, REQUEST_DOWNLOADWALLPAPERWITHADS);
        }
    }

    public static final void onRequestPermissionsResult(WallpaperDetailActivity target, int requestCode, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(target, "receiver$0");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults"); switch (requestCode) {
            case REQUEST_DOWNLOADWALLPAPERWITHADS:
                // An empty result array, as when the request is interrupted, fails
                // verifyPermissions, so nothing runs.
                if (PermissionUtils.verifyPermissions(Arrays.copyOf (grantResults, grantResults.length))) {
                    GrantableRequest listener = PENDING_DOWNLOADWALLPAPERWITHADS;
                    if (listener != null) {
                        listener.grant();
                    }
                }
                PENDING_DOWNLOADWALLPAPERWITHADS = null;
                break;
            default:
                break;
        }
    }
}
