package com.norrivio.wallpapers;

import b.e.b.g;
import b.e.b.j;
import b.e.b.p;
import b.h.d_2;

// Property reference to WallpapersFragment.wallpaperSection.
final class WallpaperSectionReference extends j {
    /**
     * Bound to one fragment; get and set read and write its wallpaperSection field directly.
     */
    WallpaperSectionReference( WallpapersFragment receiver) {
        super( (Object) receiver);
    }

    @Override
    public Object get()
    {
        // The field is null until that fragment's onViewCreated has run.
        String section = ( (WallpapersFragment) this.receiver).wallpaperSection;
        if( section == null) {
            g.b( "wallpaperSection" );
        }

        return section;
    }

    @Override
    public String getName()
    {
        return "wallpaperSection";
    }

    @Override
    public d_2 getOwner()
    {
        return p.a(WallpapersFragment.class);
    }

    @Override
    public String getSignature()
    {
        // JVM descriptor of a getter that takes no parameters and returns String.
        return "getWallpaperSection()Ljava/lang/String;";
    }

    public void set(Object value)
    {
        ( (WallpapersFragment) this.receiver).wallpaperSection = (String) value;
    }
}
