/*
 * Listener for the rating dialog's rating choice, shared as the single INSTANCE, that forwards
 * each choice to analytics.
 */
package com.norrivio.wallpapers;

import android.os.Bundle;

import com.codemybrainsout.ratingdialog.RatingDialog;

final class RatingSelectedListener implements RatingDialog.Builder.RatingDialogListener {
    public final static RatingSelectedListener INSTANCE = new RatingSelectedListener();

    /**
     * Sends the selected rating as a float; thanksShowed is not used.
     */
    @Override public final void onRatingSelected(float rating, boolean thanksShowed) {
        Bundle bundle = new Bundle();
        // A choice of 3 logs as rating_value=3.0 in the bundle.
        bundle.putFloat("rating_value", rating);
        AnalyticsManager.Companion.trackEvent("rating", bundle);
    }
}
