/*
 * String keys for the two wallpaper sections, which HomePagerAdapter passes to WallpapersFragment.
 */
package com.norrivio.wallpapers;

public final class WallpaperSections {

    public static final String BASIC = "basic";

    public static final String PREMIUM = "premium";


    public static final class Companion{
        private Companion(){}
    }
    public static final Companion Companion = new Companion ();
}
