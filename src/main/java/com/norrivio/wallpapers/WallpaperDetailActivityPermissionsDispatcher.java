package com.norrivio.wallpapers;

import android.content.Context;

import b.e.b.g;

import c.a.a_2;
import c.a.b_2;

import java.util.Arrays;

public final class WallpaperDetailActivityPermissionsDispatcher {
    private static final int REQUEST_DOWNLOADWALLPAPERWITHADS = 0;
    static final String[] PERMISSION_DOWNLOADWALLPAPERWITHADS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Holds one pending request; a second request before the result arrives replaces the first.
     */
    private static a_2 PENDING_DOWNLOADWALLPAPERWITHADS;

    public static final void downloadWallpaperWithAdsWithPermissionCheck(WallpaperDetailActivity target, String wallpaperUrl) {
        g.b (target, "receiver$0");
        g.b (wallpaperUrl, "wallpaperUrl");

        final Context context = target;
        // Downloads immediately when the permission check passes; otherwise it waits for the
        // permission result.
        if (b_2.a (context, PERMISSION_DOWNLOADWALLPAPERWITHADS)) {
            target.downloadWallpaperWithAds (wallpaperUrl);
        } else {
            PENDING_DOWNLOADWALLPAPERWITHADS = new WallpaperDetailActivityDownloadWallpaperWithAdsPermissionRequest(target, wallpaperUrl);
            androidx.core.app.a_2.a (target, PERMISSION_DOWNLOADWALLPAPERWITHADS, REQUEST_DOWNLOADWALLPAPERWITHADS);
        }
    }

    public static final void onRequestPermissionsResult(WallpaperDetailActivity target, int requestCode, int[] grantResults) {
        g.b (target, "receiver$0");
        g.b (grantResults, "grantResults"); switch (requestCode) {
            case REQUEST_DOWNLOADWALLPAPERWITHADS:
                // Passes a copy of grantResults, so the check cannot change the caller's array.
                if (b_2.a (Arrays.copyOf (grantResults, grantResults.length))) {
                    a_2 listener = PENDING_DOWNLOADWALLPAPERWITHADS;
                    if (listener != null) {
                        listener.grant();
                    }
                }
                // Cleared whether or not permission was granted, so a pending download runs at
                // most once.
                PENDING_DOWNLOADWALLPAPERWITHADS = null;
                break;
            default:
                break;
        }
    }
}
