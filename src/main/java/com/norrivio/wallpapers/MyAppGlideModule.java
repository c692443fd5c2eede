/*
 * Extends AppGlideModule without overriding anything, so Glide's default configuration applies.
 */
package com.norrivio.wallpapers;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {
}
