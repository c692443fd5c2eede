/*
 * Checks the app's managers and helpers one at a time, without going through the main screen: ads
 * and their premium rule, analytics and its failure path, the rating dialog's listeners,
 * GsonRequest headers and parsing, the package signature, and Glide bitmap loads from the bucket
 * server. AppTestBase starts that server, sets the storage settings and resets shared state around
 * each test.
 */
package com.norrivio.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RatingBar;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.codemybrainsout.ratingdialog.RatingDialog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class ManagersTest extends AppTestBase {

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Glide's blocking get() must run off the main thread, as the detail screen's doAsync does. */
    private static <T> T inBackground(Callable<T> task) throws Exception {
        // Each call makes its own single-thread executor; get() blocks until the task ends and
        // rethrows a failure wrapped in ExecutionException.
        return Executors.newSingleThreadExecutor().submit(task).get();
    }

    private static Bitmap load(String url) throws Exception {
        // Submits the app's Glide bitmap request for the url and blocks for the decoded Bitmap,
        // off the main thread.
        return inBackground(() -> ImageLoaderManager.Companion.getGlideBitmapRequest(url, context()).submit().get());
    }

    @Test
    public void adsLoadTheInterstitialAfterInitExceptForPremiumUsers() {
        // Before init, loading leaves the raw field null.
        AdManager.Companion.loadInterstitial();
        assertNull(AdManager.interstitialAd);

        AdManager.Companion.init(context());
        // init leaves the storage settings AppTestBase made; after it, loading gives a loaded
        // interstitial and a banner exists.
        assertEquals(bucket.getUrl(), DigitalOceanStorageManager.Companion.getApiUrl());
        assertEquals(ACCESS_KEY + ":secret", DigitalOceanStorageManager.Companion.getApiKey());
        AdManager.Companion.loadInterstitial();
        assertTrue(AdManager.Companion.getInterstitialAd().isLoaded());
        assertNotNull(AdManager.Companion.getBannerAd());

        // For a premium user the field still gets an interstitial, but it is not loaded and the
        // getter returns null.
        User.INSTANCE.setPremium(true);
        AdManager.Companion.init(context());
        AdManager.Companion.loadInterstitial();
        assertNull(AdManager.Companion.getInterstitialAd());
        assertFalse(AdManager.interstitialAd.isLoaded());
    }

    @Test
    public void analyticsTracksBundlesAndSingleValuesAndHandsFailuresToCrashReporting() throws Exception {
        AnalyticsManager.Companion.init(context());
        Bundle bundle = new Bundle();
        bundle.putString("item_id", "basic/01.png");
        AnalyticsManager.Companion.trackEvent("wallpaper_downloaded", bundle);
        // Events are read back from the FirebaseAnalytics log tag; a single value is sent in a
        // bundle under event_value.
        AnalyticsManager.Companion.trackEvent("tabs_clicked", "0");
        assertEquals("Bundle[{item_id=basic/01.png}]", events("wallpaper_downloaded").get(0));
        assertEquals("Bundle[{event_value=0}]", events("tabs_clicked").get(0));

        // Nulling the private static firebaseAnalytics field by reflection makes the next
        // trackEvent fail: nothing is logged under its name and one entry lands under the
        // Crashlytics tag.
        Field instance = AnalyticsManager.class.getDeclaredField("firebaseAnalytics");
        instance.setAccessible(true);
        instance.set(null, null);
        AnalyticsManager.Companion.trackEvent("lost", "");
        assertTrue(events("lost").isEmpty());
        assertEquals(1, ShadowLog.getLogsForTag("Crashlytics").size());
    }

    @Test
    public void ratingDialogSendsTheRatingAndTheFeedbackToAnalytics() {
        AnalyticsManager.Companion.init(context());
        RatingDialog dialog = RatingDialogManager.Companion.getRatingDialog(Robolectric.setupActivity(MainActivity.class));
        // create() inflates the dialog so its views can be found; the submit click yields two
        // rating events in order, first the float rating, then the feedback text.
        dialog.create();
        ((RatingBar) dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_rating_bar)).setRating(3f);
        ((EditText) dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_feedback)).setText("more colours");
        dialog.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_button_feedback_submit).performClick();
        assertEquals("Bundle[{rating_value=3.0}]", events("rating").get(0));
        assertEquals("Bundle[{rating_feedback=more colours}]", events("rating").get(1));
    }

    @Test
    public void gsonRequestParsesTheBodyKeepsItsHeadersAndReportsMalformedJson() throws Exception {
        Map<String, String> headers = Collections.singletonMap("Accept", "application/json");
        // Given headers come back as passed in; null headers give an empty map rather than null.
        GsonRequest<Wallpapers> request = new GsonRequest<>("http://127.0.0.1/a.json", Wallpapers.class, headers, response -> { }, error -> { });
        assertEquals(headers, request.getHeaders());
        assertEquals(Collections.emptyMap(), new GsonRequest<>("http://127.0.0.1/a.json", Wallpapers.class, null, response -> { }, error -> { }).getHeaders());

        byte[] body = "{\"data\":[{\"section\":\"basic\",\"url\":\"basic/01.png\"}]}".getBytes(StandardCharsets.UTF_8);
        // A body with one entry parses into an equal Wallpaper; a body cut short yields a
        // ParseError in the response instead of a thrown exception.
        Response<Wallpapers> parsed = request.parseNetworkResponse(new NetworkResponse(body));
        assertEquals(new Wallpaper("basic", "basic/01.png"), parsed.result.getData().get(0));

        Response<Wallpapers> malformed = request.parseNetworkResponse(new NetworkResponse("{\"data\":".getBytes(StandardCharsets.UTF_8)));
        assertTrue(malformed.error instanceof ParseError);
    }

    @Test
    public void signatureIsTheFirstSigningCertificate() throws Exception {
        PackageInfo info = shadowOf(context().getPackageManager()).getInternalMutablePackageInfo(context().getPackageName());
        // Only the first of two signatures counts, compared as the bytes of its string; with no
        // signatures the result is an empty array, not an exception.
        info.signatures = new Signature[] {new Signature("0a1b2c"), new Signature("3d4e")};
        assertArrayEquals("0a1b2c".getBytes(), PackageSignatureManager.Companion.getSignature(context()));
        info.signatures = new Signature[0];
        assertEquals(0, PackageSignatureManager.Companion.getSignature(context()).length);
    }

    @Test
    public void bitmapRequestLoadsTheObjectAndFailsForAMissingKeyOrAWrongAccessKey() throws Exception {
        // Pixel (5, 5) must match the bucket file's colour. A key the bucket lacks and an access
        // key the server rejects both surface as ExecutionException; the new key takes effect
        // because AmazonClient rebuilds its S3 client when apiKey changes.
        assertEquals(colourOf("premium/02.png"), load("premium/02.png").getPixel(5, 5));
        try {
            load("premium/99.png");
            throw new AssertionError("a missing key loaded");
        } catch (ExecutionException expected) {
        }
        DigitalOceanStorageManager.Companion.setApiKey("wrong-key:secret");
        try {
            load("premium/03.png");
            throw new AssertionError("a wrong access key loaded");
        } catch (ExecutionException expected) {
        }
    }
}
