/*
 * Builds Glide load requests for a wallpaper URL, first turning the URL into an image model
 * through getImageModel so that both helpers load the same kind of source.
 */
package com.norrivio.wallpapers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class ImageLoaderManager {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion(){
        }

        /**
         * Goes through GlideApp to get a bitmap request, and passes false as the second argument
         * of getImageModel, the argument the other helper fills from saveInCache.
         */
        public final RequestBuilder<Bitmap> getGlideBitmapRequest (String wallpaperUrl, Context context) {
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
         * Uses plain Glide rather than GlideApp and returns a Drawable request; the caller's
         * saveInCache is passed to getImageModel unchanged.
         */
        public final RequestBuilder<Drawable> getGlideRequest (String wallpaperUrl, Context context, boolean saveInCache) {
            return Glide.with(context)
                    .load(
                            DigitalOceanStorageManager.Companion.getImageModel(
                                    wallpaperUrl,
                                    saveInCache
                            )
                    );
        }
    }
}
