package com.norrivio.wallpapers.digitalocean;

import android.content.Context;

import com.bumptech.glide.d.d_2;
import com.bumptech.glide.e_2;
import com.bumptech.glide.j;

import java.io.InputStream;

/**
 * Every ImageModel passed to Glide goes through ImageLoader, because its handles() always returns
 * true.
 */
public class CustomLibraryGlideModule extends d_2 {

    @Override
    public void registerComponents(Context context, e_2 glide, j registry) {
        // Registers the S3 model loader for ImageModel objects.
        registry.b(ImageModel.class, InputStream.class, new ImageLoader.Factory());
    }
}
