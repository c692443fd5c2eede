/*
 * Drives the main screen under Robolectric and checks what a user sees and what it sets off: the
 * title font, ad and billing start-up, tab and pager kept in step, each section's grid against its
 * asset list, thumbnail loading from the bucket server, the premium gate, taps that depend on
 * connectivity, and long-press copying. The helpers find a page by its wallpaperSection and map a
 * thumbnail view to its wallpaper url, while AppTestBase resets shared state after each test.
 */
package com.norrivio.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    /**
     * Searches the activity's fragments for the WallpapersFragment whose wallpaperSection equals
     * section; with none attached the test fails with an AssertionError naming the section.
     */
    private static WallpapersFragment page(MainActivity activity, String section) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WallpapersFragment && section.equals(((WallpapersFragment) fragment).wallpaperSection)) {
                return (WallpapersFragment) fragment;
            }
        }
        throw new AssertionError("no " + section + " page");
    }

    private static RecyclerView grid(MainActivity activity, String section) {
        // The page's grid lives in its inflated view, so this only works once the fragment has
        // created that view; getView() is null before.
        return page(activity, section).getView().findViewById(R.id.recyclerview);
    }

    /**
     * Goes from the child view to its adapter position and then to the adapter's item, so a url
     * follows the bound data rather than the child's index among views.
     */
    private static String urlOf(RecyclerView grid, View thumbnail) {
        return ((WallpaperAdapter) grid.getAdapter()).getItems().get(grid.getChildAdapterPosition(thumbnail)).getUrl();
    }

    @Test
    public void appStartStoresTheFirstAppVersionOnlyOnce() {
        WallpaperApplication application = (WallpaperApplication) RuntimeEnvironment.getApplication();
        // Zero counts as unset: onCreate then stores 19, while a stored 7 survives a second
        // onCreate unchanged.
        User.INSTANCE.setFirstAppVersion(0);
        application.onCreate();
        assertEquals(19, User.INSTANCE.getFirstAppVersion());
        User.INSTANCE.setFirstAppVersion(7);
        application.onCreate();
        assertEquals(7, User.INSTANCE.getFirstAppVersion());
    }

    @Test
    public void mainScreenShowsItsTitleInFuturaAndKeepsPagesAndNavigationInStep() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        CharSequence title = activity.getSupportActionBar().getTitle();
        // The title must be a Spanned with exactly one TypefaceSpan reaching its last character;
        // applying that span to a fresh TextPaint shows which typeface it sets.
        TypefaceSpan[] spans = ((Spanned) title).getSpans(0, title.length(), TypefaceSpan.class);
        assertEquals(1, spans.length);
        assertEquals(title.length(), ((Spanned) title).getSpanEnd(spans[0]));
        TextPaint paint = new TextPaint();
        spans[0].updateDrawState(paint);
        assertEquals(ResourcesCompat.getFont(activity, R.font.futura), paint.getTypeface());
        // setupActivity takes the activity through resume, so by here the interstitial has loaded
        // and billing's connection has set canBuyIAP.
        assertTrue(AdManager.Companion.getInterstitialAd().isLoaded());
        assertTrue(User.INSTANCE.getCanBuyIAP());

        ViewPager pager = activity.findViewById(R.id.viewpager);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // Choosing the premium tab moves the pager to page 1 and logs tabs_clicked with value 1;
        // the reverse, setting page 0, must select the basic tab again.
        navigation.setSelectedItemId(R.id.navigation_wallpapers_premium);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Bundle[{event_value=1}]", events("tabs_clicked").get(0));

        pager.setCurrentItem(0);
        assertEquals(R.id.navigation_wallpapers_basic, navigation.getSelectedItemId());
    }

    @Test
    public void eachPageShowsItsOwnSectionInThreeColumnsAndLoadsEachThumbnail() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        for (String section : new String[] {"basic", "premium"}) {
            RecyclerView grid = grid(activity, section);
            assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

            List<String> expected = new ArrayList<>();
            // Basic is listed in asset a.json and premium in b.json; both url lists are sorted
            // before comparing, so only their contents count, not their order.
            String file = section.equals("basic") ? "a.json" : "b.json";
            for (Wallpaper wallpaper : new Gson().fromJson(new InputStreamReader(activity.getAssets().open(file)), Wallpapers.class).getData()) {
                expected.add(wallpaper.getUrl());
            }
            List<String> shown = new ArrayList<>();
            for (Wallpaper wallpaper : ((WallpaperAdapter) grid.getAdapter()).getItems()) {
                assertEquals(section, wallpaper.getSection());
                shown.add(wallpaper.getUrl());
            }
            Collections.sort(expected);
            Collections.sort(shown);
            assertEquals(expected, shown);

            // A clickable first child is taken as loaded; the image then sits as layer 1 of a
            // TransitionDrawable, and its pixel must equal the colour of the bucket file for its
            // url.
            waitFor(() -> grid.getChildCount() > 0 && grid.getChildAt(0).isClickable());
            ImageView thumbnail = (ImageView) grid.getChildAt(0);
            BitmapDrawable loaded = (BitmapDrawable) ((TransitionDrawable) thumbnail.getDrawable()).getDrawable(1);
            assertEquals(colourOf(urlOf(grid, thumbnail)), loaded.getBitmap().getPixel(10, 10));
        }
    }

    @Test
    public void premiumPageIsGatedUntilThePremiumProductIsBought() throws Exception {
        // buildActivity keeps the controller so the same activity can be paused and resumed later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View basic = page(controller.get(), "basic").getView();
        View premium = page(controller.get(), "premium").getView();
        assertEquals(View.GONE, basic.findViewById(R.id.view_foreground_shade).getVisibility());
        assertEquals(View.GONE, basic.findViewById(R.id.cardview_become_premium).getVisibility());

        // Clicking become-premium logs one IAP_button_clicked event but buys nothing, so the
        // premium page keeps its shade and card while basic never shows them.
        premium.findViewById(R.id.button_become_premium).performClick();
        assertEquals(1, events("IAP_button_clicked").size());
        assertEquals(View.VISIBLE, premium.findViewById(R.id.view_foreground_shade).getVisibility());
        assertEquals(View.VISIBLE, premium.findViewById(R.id.cardview_become_premium).getVisibility());
        assertFalse(User.INSTANCE.isPremium());

        // With the product in the store's purchases, pause and resume make the app check again:
        // the gate lifts, isPremium turns true and getInterstitialAd returns null.
        storePurchases().add(BillingInAppManager.PREMIUM_PRODUCT_ID);
        controller.pause().resume();
        assertEquals(View.GONE, premium.findViewById(R.id.view_foreground_shade).getVisibility());
        assertEquals(View.GONE, premium.findViewById(R.id.cardview_become_premium).getVisibility());
        assertTrue(User.INSTANCE.isPremium());
        assertNull(AdManager.Companion.getInterstitialAd());
    }

    @Test
    public void tappingALoadedThumbnailOpensItsDetailOnlyWhenConnected() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView grid = grid(activity, "basic");
        waitFor(() -> grid.getChildCount() > 0 && grid.getChildAt(0).isClickable());
        View thumbnail = grid.getChildAt(0);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A disconnected active network must stop the tap from starting anything and show the
        // connect-to-the-Internet toast instead.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        thumbnail.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please connect to the Internet to see the full resolution image", ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Connected, the tap starts WallpaperDetailActivity with the thumbnail's url, its y from
        // getLocationOnScreen and its width and height; the -1 defaults make a missing extra fail.
        thumbnail.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(urlOf(grid, thumbnail), intent.getStringExtra("wallpaper_url"));
        int[] location = new int[2];
        thumbnail.getLocationOnScreen(location);
        assertEquals(location[1], intent.getIntExtra("image_y", -1));
        assertEquals(thumbnail.getWidth(), intent.getIntExtra("image_width", -1));
        assertEquals(thumbnail.getHeight(), intent.getIntExtra("image_height", -1));
    }

    @Test
    public void longPressOnAThumbnailCopiesItsUrl() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView grid = grid(activity, "premium");
        // The second premium child is long-pressed without waiting for loading; the press must be
        // consumed, leave its url in the clipboard's primary clip and show a toast.
        View thumbnail = grid.getChildAt(1);
        assertTrue(thumbnail.performLongClick());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(urlOf(grid, thumbnail), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertNotNull(ShadowToast.getLatestToast());
    }
}
