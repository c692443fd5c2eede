package com.norrivio.wallpapers;

import com.bumptech.glide.d.a_2;

/**
 * Has no overrides; all behaviour comes from the superclass.
 */
public final class MyAppGlideModule extends a_2 {
}
