/*
 * Wraps a mutable list of Wallpaper entries under one data property.
 */
package com.norrivio.wallpapers

data class Wallpapers(
    val data : ArrayList<Wallpaper>
)
