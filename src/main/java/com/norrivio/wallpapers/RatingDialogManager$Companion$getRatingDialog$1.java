package com.norrivio.wallpapers;

import android.os.Bundle;

import com.b.a.b_2;

final class RatingDialogManager$Companion$getRatingDialog$1 implements b_2.a_2.b_3 {
    public final static RatingDialogManager$Companion$getRatingDialog$1 INSTANCE = new RatingDialogManager$Companion$getRatingDialog$1();

    /**
     * Sends the selected rating as a float; thanksShowed is not used.
     */
    @Override public final void onRatingSelected(float rating, boolean thanksShowed) {
        Bundle bundle = new Bundle();
        bundle.putFloat("rating_value", rating);
        AnalyticsManager.Companion.trackEvent("rating", bundle);
    }
}
