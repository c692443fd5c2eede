/*
 * Supplies the two home tabs to a ViewPager: position 0 shows the basic wallpaper list, and every
 * other position shows the premium list.
 */
package com.norrivio.wallpapers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public final class HomePagerAdapter extends FragmentStatePagerAdapter {

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // Fragments are created fresh when asked for; the state adapter may destroy and rebuild
        // them as pages move out of range.
        switch (position) {
            case 0:
                return WallpapersFragment.Companion.newInstance(WallpaperSections.BASIC);
            default:
                return WallpapersFragment.Companion.newInstance(WallpaperSections.PREMIUM);
        }
    }
}
