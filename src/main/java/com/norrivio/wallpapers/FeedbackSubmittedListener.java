/*
 * Sends the text typed into the rating dialog's feedback form to analytics as a "rating" event;
 * RatingDialogManager wires in the one shared instance.
 */
package com.norrivio.wallpapers;

import android.os.Bundle;

import com.codemybrainsout.ratingdialog.RatingDialog;

final class FeedbackSubmittedListener implements RatingDialog.Builder.RatingDialogFormListener {
    public final static FeedbackSubmittedListener INSTANCE = new FeedbackSubmittedListener();

    @Override public final void onFormSubmitted(String feedback) {
        Bundle bundle = new Bundle();
        bundle.putString("rating_feedback", feedback);
        AnalyticsManager.Companion.trackEvent("rating", bundle);
    }
}
