/*
 * Holds one wallpaper's section and URL; the empty-string defaults allow construction without
 * arguments.
 */
package com.norrivio.wallpapers

data class Wallpaper(
    val section: String = "",
    val url: String = ""
)
