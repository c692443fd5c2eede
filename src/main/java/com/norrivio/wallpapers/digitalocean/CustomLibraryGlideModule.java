/*
 * Glide library module that registers ImageLoader ahead of existing loaders, so Glide fetches
 * ImageModel requests as InputStreams through it.
 */
package com.norrivio.wallpapers.digitalocean;

import android.content.Context;

import com.bumptech.glide.module.LibraryGlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import java.io.InputStream;

public class CustomLibraryGlideModule extends LibraryGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Registers the S3 model loader for ImageModel objects.
        registry.prepend(ImageModel.class, InputStream.class, new ImageLoader.Factory());
    }
}
