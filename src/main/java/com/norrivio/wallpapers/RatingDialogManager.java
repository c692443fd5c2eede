package com.norrivio.wallpapers;

import android.content.Context;

import com.b.a.b_2;

public final class RatingDialogManager  {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        /**
         * Builds a new dialog on every call; both callbacks are shared singletons that only send
         * analytics events.
         */
        public final b_2 getRatingDialog(Context context) {

            return new b_2.a_2(context)
                    .a(5.0f)
                    .a(4)
                    .a (context.getString(R.string.how_was_your_experience))
                    .b("")
                    .c("")
                    .a (RatingDialogManager$Companion$getRatingDialog$1.INSTANCE)
                    .a (RatingDialogManager$Companion$getRatingDialog$2.INSTANCE)
                    .a();
        }

    }
}
