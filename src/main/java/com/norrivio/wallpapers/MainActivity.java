/*
 * Sets up the home screen in onCreate: a styled action bar title, the ad, analytics and billing
 * managers, a two-page ViewPager kept in step with a bottom navigation bar, and a rating dialog if
 * one is built. Swiping to a page selects the matching navigation item. Tapping a navigation item
 * moves the pager and logs a "tabs_clicked" event with the resulting page index. The pager and
 * navigation view are final locals that the two anonymous listeners capture.
 */
package com.norrivio.wallpapers;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //select custom font from resources
        SpannableString spannableTitle = new SpannableString("Note10|Note10+ Wallpapers");
        // The span covers the whole title, and EXCLUSIVE_EXCLUSIVE stops it from spreading to text
        // inserted at either end.
        spannableTitle.setSpan(new TypefaceSpan(this), 0, spannableTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ActionBar actionBar = getSupportActionBar();
        // A theme without an action bar makes this null; the Kotlin intrinsic then throws a
        // NullPointerException before setTitle is reached.
        if (actionBar == null) {
            Intrinsics.throwNpe();
        }
        actionBar.setTitle(spannableTitle);

        //init ad manager
        AdManager.Companion.init(getApplicationContext());
        AdManager.Companion.loadInterstitial();

        final ViewPager viewpager = findViewById(R.id.viewpager);
        final BottomNavigationView navigation = findViewById(R.id.navigation);

        //init and setup viewpager
        viewpager.setAdapter(new HomePagerAdapter (getSupportFragmentManager()));
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Page indexes map one to one onto the two navigation items; any other index
                // leaves the selection as it is.
                switch (i) {
                    case 0:
                        // Selecting an item this way also runs the item-selected listener below,
                        // so a swipe is also logged as a tabs_clicked event.
                        navigation.setSelectedItemId(R.id.navigation_wallpapers_basic);
                        break;
                    case 1:
                        navigation.setSelectedItemId(R.id.navigation_wallpapers_premium);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener(){

            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // An unknown id returns false, which leaves the navigation selection unchanged and
                // logs nothing.
                switch (item.getItemId()) {
                    case R.id.navigation_wallpapers_basic:
                        viewpager.setCurrentItem(0);
                        break;
                    case R.id.navigation_wallpapers_premium:
                        viewpager.setCurrentItem(2);
                        break;
                    default:
                        return false;
                }
                // Logs the index read back from the ViewPager after the move, not the id of the
                // tapped item.
                AnalyticsManager.Companion.trackEvent("tabs_clicked", String.valueOf(viewpager.getCurrentItem()));
                return true;
            }
        });

        //init dependencies (billing and analytics)
        AnalyticsManager.Companion.init(getApplicationContext());
        BillingInAppManager.Companion.init(this);

        RatingDialog ratingDialog = RatingDialogManager.Companion.getRatingDialog(this);
        if (ratingDialog != null) {
            ratingDialog.show();
        }
    }
}
