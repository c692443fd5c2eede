package com.norrivio.wallpapers;

import androidx.e.a.d_2;
import androidx.e.a.i;
import androidx.e.a.n;

public final class HomePagerAdapter extends n {

    public HomePagerAdapter(i fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem.
        return 2;
    }

    @Override
    public d_2 getItem(int position) {
        switch (position) {
            case 0:
                return WallpapersFragment.Companion.newInstance(WallpaperSections.BASIC);
            // Every position other than 0 gives the premium section.
            default:
                return WallpapersFragment.Companion.newInstance(WallpaperSections.PREMIUM);
        }
    }
}
