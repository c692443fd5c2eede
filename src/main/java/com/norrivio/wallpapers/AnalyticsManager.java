/*
 * Sends analytics events to Firebase Analytics through a companion singleton that caches one
 * FirebaseAnalytics instance. init must run before any trackEvent call. Otherwise the field is
 * null, and trackEvent raises Kotlin's uninitialized-property exception, which its catch passes to
 * Crashlytics instead of the caller. One overload logs a caller-built Bundle unchanged; the other
 * wraps a single string under the key "event_value".
 */
package com.norrivio.wallpapers;

import android.content.Context;
import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsManager {
    /**
     * Written only by init and read by both trackEvent overloads.
     */
    private static FirebaseAnalytics firebaseAnalytics;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker e) {
            this();
        }

        public final void init(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(context);
            // If getInstance returned null, this throws before the field is assigned, leaving it
            // unset.
            Intrinsics.checkExpressionValueIsNotNull(instance, "FirebaseAnalytics.getInstance(context)");
            AnalyticsManager.firebaseAnalytics = instance;
        }

        public final void trackEvent(String eventId, Bundle bundle) {
            // These null checks sit outside the try, so a null argument throws to the caller
            // instead of going to Crashlytics.
            Intrinsics.checkParameterIsNotNull(eventId, "eventId");
            Intrinsics.checkParameterIsNotNull(bundle, "bundle");

            try {
                FirebaseAnalytics firebaseAnalytics = AnalyticsManager.firebaseAnalytics;
                if (firebaseAnalytics == null) {
                    // This call always throws, so logEvent below is never reached with a null
                    // instance.
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                }

                firebaseAnalytics.logEvent(eventId, bundle);
            } catch (Exception exception) {
                // Failures are passed to Crashlytics.logException and not rethrown.
                Crashlytics.logException(exception);
            }

        }

        /**
         * For example, trackEvent("share", "blue") logs event "share" with a bundle holding
         * event_value="blue".
         */
        public final void trackEvent(String eventId, String value) {
            Intrinsics.checkParameterIsNotNull(eventId, "eventId");
            Intrinsics.checkParameterIsNotNull(value, "value");

            try {
                // A fresh Bundle per call keeps values from one event out of the next.
                Bundle bundle = new Bundle();
                bundle.putString("event_value", value);
                FirebaseAnalytics firebaseAnalytics = AnalyticsManager.firebaseAnalytics;
                if (firebaseAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                }

                firebaseAnalytics.logEvent(eventId, bundle);
            } catch (Exception exception) {
                // As in the Bundle overload, the caller sees no error and the event is not
                // recorded.
                Crashlytics.logException(exception);
            }

        }

    }
}
