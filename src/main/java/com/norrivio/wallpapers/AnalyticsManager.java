package com.norrivio.wallpapers;

import android.content.Context;
import android.os.Bundle;

import b.e.b.e;
import b.e.b.g;

import com.crashlytics.android.a_2;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsManager {
    private static FirebaseAnalytics firebaseAnalytics;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(e e) {
            this();
        }

        /**
         * Must run before any trackEvent call; until then the stored instance is null.
         */
        public final void init(Context context) {
            g.b(context, "context");
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
            g.a(instance, "FirebaseAnalytics.getInstance(context)");
            AnalyticsManager.firebaseAnalytics = instance;
        }

        public final void trackEvent(String eventId, Bundle bundle) {
            g.b(eventId, "eventId");
            g.b(bundle, "bundle");

            try {
                FirebaseAnalytics firebaseAnalytics = AnalyticsManager.firebaseAnalytics;
                // Before init the field is null. Any exception thrown here or by the call below is
                // caught, so tracking does not fail the caller.
                if (firebaseAnalytics == null) {
                    g.b("firebaseAnalytics");
                }

                firebaseAnalytics.a(eventId, bundle);
            } catch (Exception exception) {
                // Failures are passed to a_2.a and not rethrown.
                a_2.a(exception);
            }

        }

        /**
         * Wraps one string in a bundle and stores it under the key "event_value".
         */
        public final void trackEvent(String eventId, String value) {
            g.b(eventId, "eventId");
            g.b(value, "value");

            try {
                Bundle bundle = new Bundle();
                bundle.putString("event_value", value);
                FirebaseAnalytics firebaseAnalytics = AnalyticsManager.firebaseAnalytics;
                if (firebaseAnalytics == null) {
                    g.b("firebaseAnalytics");
                }

                firebaseAnalytics.a(eventId, bundle);
            } catch (Exception exception) {
                a_2.a(exception);
            }

        }

    }
}
