/*
 * Builds the app's rating dialog with a title from a string resource and connects the shared
 * listeners for rating changes and feedback submission.
 */
package com.norrivio.wallpapers;

import android.content.Context;

import com.codemybrainsout.ratingdialog.RatingDialog;

public final class RatingDialogManager  {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public final RatingDialog getRatingDialog(Context context) {

            return new RatingDialog.Builder(context)
                    .threshold(5.0f)
                    .session(4)
                    .title(context.getString(R.string.how_was_your_experience))
                    .positiveButtonText("")
                    .negativeButtonText("")
                    .onRatingChanged(RatingSelectedListener.INSTANCE)
                    .onRatingBarFormSumbit(FeedbackSubmittedListener.INSTANCE)
                    .build();
        }

    }
}
