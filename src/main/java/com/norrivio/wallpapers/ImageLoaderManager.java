package com.norrivio.wallpapers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.e_2;
import com.bumptech.glide.k;

public final class ImageLoaderManager {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion(){
        }

        /**
         * Always passes false for saveInCache, unlike getGlideRequest.
         */
        public final k<Bitmap> getGlideBitmapRequest (String wallpaperUrl, Context context) {
            return GlideApp.with (context)
                    .asBitmap()
                    .load(
                            DigitalOceanStorageManager.Companion.getImageModel(
                                    wallpaperUrl,
                                    false
                            )
                    );
        }

        /**
         * Passes the caller's saveInCache flag through to the image model.
         */
        public final k<Drawable> getGlideRequest (String wallpaperUrl, Context context, boolean saveInCache) {
            return e_2.c(context)
                    .load(
                            DigitalOceanStorageManager.Companion.getImageModel(
                                    wallpaperUrl,
                                    saveInCache
                            )
                    );
        }
    }
}
