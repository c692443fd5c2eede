/*
 * Sets up the preferences library when the process starts, then records 19 as the first app
 * version if no version is stored yet.
 */
package com.norrivio.wallpapers;

import android.app.Application;

import com.chibatching.kotpref.Kotpref;

public final class WallpaperApplication extends Application {

    public static final class Companion {

        private Companion(){
        }

    }

    public static final int VERSION_AD_BANNER = 5;

    @Override
    public final void onCreate() {
        super.onCreate();
        Kotpref.INSTANCE.init(this);

        // Zero counts as not yet recorded; later launches keep whatever value is stored.
        if (User.INSTANCE.getFirstAppVersion () == 0) {
            User.INSTANCE.setFirstAppVersion (19);
        }
    }

    public static final Companion Companion = new Companion();
}
