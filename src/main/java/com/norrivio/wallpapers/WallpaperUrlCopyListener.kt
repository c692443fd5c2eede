/*
 * Long-press handler for the wallpaper photo: it puts the wallpaper URL on the clipboard as plain
 * text and confirms with a toast naming the URL.
 */
package com.norrivio.wallpapers

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast

class WallpaperUrlCopyListener(private val activity: WallpaperDetailActivity, private val wallpaperUrl: String) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", wallpaperUrl)
        clipboard.primaryClip = clip

        Toast.makeText(activity, "$wallpaperUrl copied to clipboard", Toast.LENGTH_LONG).show()

        // Returning true marks the long press as handled.
        return true
    }
}
