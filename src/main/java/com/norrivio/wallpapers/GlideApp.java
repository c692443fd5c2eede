package com.norrivio.wallpapers;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * The entry point Glide's annotation processor would generate: request managers typed as
 * GlideRequests.
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
