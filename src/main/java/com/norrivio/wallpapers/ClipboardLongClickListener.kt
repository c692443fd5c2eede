/*
 * Copies a wallpaper's URL to the system clipboard when its thumbnail is long-pressed, then
 * confirms with a toast. It takes its context from the holder's image view, so each listener is
 * tied to the row it was built for.
 */
package com.norrivio.wallpapers

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast

class ClipboardLongClickListener (val holder: WallpaperAdapter.ViewHolder, val wallpaper : Wallpaper) : View.OnLongClickListener {

        override fun onLongClick(view: View?): Boolean {
            val clipboard = holder.wallpaperPhoto.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", wallpaper.url)
            clipboard.setPrimaryClip(clip)

            Toast.makeText(holder.wallpaperPhoto.context, "${wallpaper.url} copied to clipboard", Toast.LENGTH_LONG).show()
            // Returning true consumes the long press, so no ordinary click follows it.
            return true
        }


}
