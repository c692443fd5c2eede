package com.norrivio.wallpapers;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options GlideRequests keeps, as Glide's annotation processor would generate them.
 */
public final class GlideOptions extends RequestOptions {
}
