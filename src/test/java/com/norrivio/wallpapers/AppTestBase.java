package com.norrivio.wallpapers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.bumptech.glide.Glide;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Points the app at the bucket stand-in for each test and puts back the state the app keeps in
 * statics.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String ACCESS_KEY = "test-access-key";

    BucketServer bucket;

    @Before
    public void startBucket() throws Exception {
        bucket = new BucketServer(ACCESS_KEY);
        DigitalOceanStorageManager.Companion.setApiUrl(bucket.getUrl());
        DigitalOceanStorageManager.Companion.setApiKey(ACCESS_KEY + ":secret");
    }

    @After
    public void resetApp() throws Exception {
        bucket.close();
        Glide.tearDown();
        storePurchases().clear();
        User.INSTANCE.setPremium(false);
        AdManager.interstitialAd = null;
    }

    /** The store stand-in's purchases: only tests add to them. */
    @SuppressWarnings("unchecked")
    static List<String> storePurchases() throws Exception {
        Field purchases = BillingClient.class.getDeclaredField("purchases");
        purchases.setAccessible(true);
        return (List<String>) purchases.get(null);
    }

    /** The colour of the bucket stand-in's object for that url. */
    static int colourOf(String url) {
        return BitmapFactory.decodeFile("stubs/bucket/note10wallpapers/" + url).getPixel(0, 0);
    }

    /** Runs the main looper while background work (Glide, doAsync) goes on, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The bundles of each analytics event of that name, as the analytics stand-in logged them. */
    static List<String> events(String name) {
        List<String> bundles = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith(name + " ")) {
                bundles.add(item.msg.substring(name.length() + 1));
            }
        }
        return bundles;
    }
}
