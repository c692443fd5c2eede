/*
 * Robolectric tests of the wallpaper detail screen. Each test opens the activity with an intent
 * that carries a photo url and the bounds of the tapped thumbnail, clicks its views, and then
 * checks the results: view visibility, the bitmaps held by the shadow WallpaperManager, files
 * under Pictures/GalaxyWallpapers, the clipboard, broadcasts, toasts and logged events. Setting,
 * downloading and loading finish off the test thread, so tests poll with waitFor instead of
 * asserting straight after a click. Wallpapers and downloads stay in place across activities
 * opened within one test, and setWithoutAnAdSetsTheChosenScreensAtOnce depends on that.
 */
package com.norrivio.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class WallpaperDetailActivityTest extends AppTestBase {

    /**
     * Every view the layout must provide. The first test looks each one up and uses its resource
     * entry name as the failure message, so a missing view is reported by name.
     */
    private static final int[] IDS = {R.id.wallpaper_detail_root, R.id.wallpaper_full_photo,
            R.id.wallpaper_detail_shadow_gradient, R.id.wallpaper_main_buttons_layout,
            R.id.cardview_wallpaper_options_layout, R.id.wallpaper_detail_more_button,
            R.id.wallpaper_detail_set_as_main_button, R.id.wallpaper_detail_goback_button,
            R.id.linearlayout_set_wallpaper, R.id.linearlayout_set_lockscreen, R.id.linearlayout_set_both,
            R.id.linearlayout_download, R.id.card_all_set, R.id.wallpaper_detail_file_saved_text,
            R.id.wallpaper_detail_file_path_text};
    /**
     * This array is used both to grant the permission through the shadow application and to
     * compare against what the activity requests.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Opens the detail screen as a tap on a thumbnail does, after the main screen has set up analytics. */
    private static WallpaperDetailActivity open(String url) {
        AnalyticsManager.Companion.init(RuntimeEnvironment.getApplication());
        // The extras give the thumbnail's position and size, and the photo starts from these
        // bounds; the first test checks that its width begins at 120.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperDetailActivity.class)
                .putExtra("wallpaper_url", url).putExtra("image_x", 10).putExtra("image_y", 20)
                .putExtra("image_width", 120).putExtra("image_height", 200);
        WallpaperDetailActivity activity = Robolectric.buildActivity(WallpaperDetailActivity.class, intent).setup().get();
        // Runs the tasks posted to the main looper during setup, so the photo load and layout work
        // have started before the caller inspects views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads the top-left pixel of the bitmap set for the given flag. It returns 0 when no bitmap
     * was set, so a 0 for FLAG_LOCK means that the lock screen was left untouched.
     */
    private static int screen(int which) {
        Bitmap bitmap = shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(which);
        return bitmap == null ? 0 : bitmap.getPixel(0, 0);
    }

    private static File[] downloads() {
        // listFiles gives null while the folder does not exist yet, and that becomes an empty
        // array so that "no downloads" counts as 0.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/GalaxyWallpapers").listFiles();
        return files == null ? new File[0] : files;
    }

    private static void setAndWait(WallpaperDetailActivity activity, int button) throws InterruptedException {
        // The done card is hidden first, so the wait below can only succeed after this click shows
        // it again.
        activity.findViewById(R.id.card_all_set).setVisibility(View.GONE);
        activity.findViewById(button).performClick();
        waitFor(() -> activity.findViewById(R.id.card_all_set).getVisibility() == View.VISIBLE);
    }

    @Test
    public void detailScreenLoadsThePhotoZoomsFromTheThumbnailShowsOptionsOnMoreAndFinishesOnBack() throws Exception {
        WallpaperDetailActivity activity = open("basic/02.png");
        for (int id : IDS) {
            assertNotNull(activity.getResources().getResourceEntryName(id), activity.findViewById(id));
        }
        // assertNotEquals lets both cards start either INVISIBLE or GONE; both must be hidden
        // until an action finishes.
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.cardview_wallpaper_options_layout).getVisibility());
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.card_all_set).getVisibility());
        ImageView photo = activity.findViewById(R.id.wallpaper_full_photo);
        assertEquals(120, photo.getLayoutParams().width);
        // The drawable arrives after an asynchronous load, so it is polled rather than asserted.
        waitFor(() -> photo.getDrawable() != null);

        activity.findViewById(R.id.wallpaper_detail_more_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cardview_wallpaper_options_layout).getVisibility());
        activity.findViewById(R.id.wallpaper_detail_goback_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void longPressOnThePhotoCopiesItsUrl() {
        WallpaperDetailActivity activity = open("premium/03.png");
        // performLongClick returns true only when a long-click listener consumed the press, which
        // proves one is attached.
        assertTrue(activity.findViewById(R.id.wallpaper_full_photo).performLongClick());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("premium/03.png", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void setWithALoadedAdSetsBothScreensAsTheAdOpensAndLoadsAFreshAd() throws Exception {
        WallpaperDetailActivity activity = open("basic/03.png");
        AdManager.Companion.init(activity.getApplicationContext());
        // With an ad already loaded, the set button shows it. The stub's show clears the loaded
        // flag, so isLoaded being true afterwards means a new loadAd call followed.
        AdManager.Companion.loadInterstitial();
        setAndWait(activity, R.id.wallpaper_detail_set_as_main_button);
        assertEquals(colourOf("basic/03.png"), screen(WallpaperManager.FLAG_SYSTEM));
        assertEquals(colourOf("basic/03.png"), screen(WallpaperManager.FLAG_LOCK));
        // The first interstitial_loading event records that an ad was loaded at the moment the
        // user pressed set.
        assertEquals("Bundle[{state=loaded}]", events("interstitial_loading").get(0));
        assertTrue(AdManager.interstitialAd.isLoaded());
        // The select_content event is logged asynchronously; waiting for a count of exactly 1 also
        // catches a duplicate event.
        waitFor(() -> events("select_content").size() == 1);
        assertTrue(events("select_content").get(0).contains("source=FLAG_MAIN_BOTH"));
    }

    @Test
    public void setWithoutAnAdSetsTheChosenScreensAtOnce() throws Exception {
        setAndWait(open("basic/01.png"), R.id.linearlayout_set_wallpaper);
        assertEquals(colourOf("basic/01.png"), screen(WallpaperManager.FLAG_SYSTEM));
        // Only the home screen was chosen, so the lock screen still reads 0.
        assertEquals(0, screen(WallpaperManager.FLAG_LOCK));

        setAndWait(open("basic/02.png"), R.id.linearlayout_set_lockscreen);
        // The home screen keeps basic/01 from the previous activity, which shows that the
        // lock-screen option writes FLAG_LOCK alone.
        assertEquals(colourOf("basic/01.png"), screen(WallpaperManager.FLAG_SYSTEM));
        assertEquals(colourOf("basic/02.png"), screen(WallpaperManager.FLAG_LOCK));

        // AdManager is initialised here, but no interstitial is loaded, so the events record the
        // states null and not_loaded and the wallpaper is set without an ad.
        AdManager.Companion.init(RuntimeEnvironment.getApplication());
        setAndWait(open("basic/03.png"), R.id.linearlayout_set_both);
        assertEquals(colourOf("basic/03.png"), screen(WallpaperManager.FLAG_SYSTEM));
        assertEquals(colourOf("basic/03.png"), screen(WallpaperManager.FLAG_LOCK));
        List<String> states = events("interstitial_loading");
        assertEquals("Bundle[{state=null}]", states.get(0));
        assertEquals("Bundle[{state=not_loaded}]", states.get(2));
    }

    @Test
    public void downloadWithTheStoragePermissionSavesAJpegAndTellsTheMediaScanner() throws Exception {
        // Granting before opening lets the download click go straight to saving, with no
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        WallpaperDetailActivity activity = open("premium/04.png");
        activity.findViewById(R.id.linearlayout_download).performClick();
        waitFor(() -> activity.findViewById(R.id.card_all_set).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wallpaper_detail_file_saved_text).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wallpaper_detail_file_path_text).getVisibility());

        File[] files = downloads();
        assertEquals(1, files.length);
        byte[] bytes = Files.readAllBytes(files[0].toPath());
        // A saved file that starts with FF D8, the JPEG start-of-image marker, shows the PNG photo
        // was re-encoded as JPEG.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, new byte[] {bytes[0], bytes[1]});
        // The media scanner broadcast is sent after saving, so the test waits for it and then
        // checks its action and file uri.
        waitFor(() -> !shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(files[0]), scan.getData());
    }

    @Test
    public void downloadAsksForTheStoragePermissionAndRunsOnlyOnceItIsGranted() throws Exception {
        // A denial is tried first and a grant second, each on a fresh activity. This test grants
        // nothing beforehand, so every click has to request the permission.
        for (int result : new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            WallpaperDetailActivity activity = open("premium/05.png");
            activity.findViewById(R.id.linearlayout_download).performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertArrayEquals(STORAGE, request.requestedPermissions);
            // Nothing may be saved while the request is still unanswered.
            assertEquals(0, downloads().length);
            // Answers the request with its own request code, as the system would after the user
            // chooses.
            activity.onRequestPermissionsResult(request.requestCode, STORAGE, new int[] {result});
            if (result == PackageManager.PERMISSION_DENIED) {
                assertEquals(View.VISIBLE, activity.findViewById(R.id.wallpaper_main_buttons_layout).getVisibility());
            } else {
                // Exactly one file is expected, because the denied round must not have saved
                // anything.
                waitFor(() -> downloads().length == 1 && activity.findViewById(R.id.card_all_set).getVisibility() == View.VISIBLE);
            }
        }
    }

    @Test
    public void aPhotoThatFailsToLoadBringsTheButtonsBackAndSaysSo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        for (int button : new int[] {R.id.wallpaper_detail_set_as_main_button, R.id.linearlayout_download}) {
            // The tests treat this url as one whose photo cannot be loaded.
            WallpaperDetailActivity activity = open("basic/99.png");
            View buttons = activity.findViewById(R.id.wallpaper_main_buttons_layout);
            activity.findViewById(button).performClick();
            // The buttons hide as soon as the click happens and must come back once the load
            // fails, with no done card shown.
            assertEquals(View.INVISIBLE, buttons.getVisibility());
            waitFor(() -> buttons.getVisibility() == View.VISIBLE);
            assertNotEquals(View.VISIBLE, activity.findViewById(R.id.card_all_set).getVisibility());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not"));
        }
        // The failed download rounds must leave no partial file behind.
        assertEquals(0, downloads().length);
    }
}
