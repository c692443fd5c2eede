/*
 * Binds a list of wallpapers to a RecyclerView. Each row loads its URL through
 * ImageLoaderManager's Glide request with a cross-fade and copies the URL to the clipboard on long
 * press. A tap opens WallpaperDetailActivity only once the thumbnail has loaded, passing the URL
 * plus the view's on-screen position and size as extras. Without a network connection the tap
 * shows a toast instead.
 */
package com.norrivio.wallpapers

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.norrivio.wallpapers.ImageLoaderManager.Companion as ImageLoaderManager

import timber.log.Timber

class WallpaperAdapter(val items: List<Wallpaper>, val context: Context) : RecyclerView.Adapter<WallpaperAdapter.ViewHolder>() {
    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val wallpaper = items[position]
        // Rows are recycled, so clicks stay off until this item's image is ready, while the
        // long-press listener is replaced right away.
        holder.wallpaperPhoto.isClickable = false
        holder.wallpaperPhoto.setOnLongClickListener(ClipboardLongClickListener(holder, wallpaper))

        ImageLoaderManager.getGlideRequest(wallpaper.url, context, true)
            .listener(object: RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // False leaves failure handling to Glide, and the row stays unclickable for
                    // this bind.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    holder.wallpaperPhoto.isClickable = true
                    holder.wallpaperPhoto.setOnClickListener {
                        // Connectivity is checked at tap time, so a thumbnail shown earlier stays
                        // visible offline while the detail screen does not open.
                        if (DeviceManager.isNetworkConnected(context)) {
                            val intent = Intent(context, WallpaperDetailActivity::class.java)
                            intent.putExtra("wallpaper_url", wallpaper.url)

                            // location[0] is the x and location[1] the y of the thumbnail on
                            // screen, in pixels, and both are sent with its width and height as
                            // int extras.
                            val location = IntArray(2)
                            holder.wallpaperPhoto.getLocationOnScreen(location)

                            intent.putExtra("image_x", location[0])
                            intent.putExtra("image_y", location[1])
                            intent.putExtra("image_width", holder.wallpaperPhoto.width)
                            intent.putExtra("image_height", holder.wallpaperPhoto.height)

                            Timber.i("wallpaper clicked: %s", wallpaper)
                            context.startActivity(intent)
                        } else {
                            Toast.makeText(
                                context,
                                "Please connect to the Internet to see the full resolution image",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                    // False lets Glide still put the drawable into the image view.
                    return false
                }
            })
            .transition(DrawableTransitionOptions.withCrossFade()).into(holder.wallpaperPhoto)
    }

    /**
     * Looks the image view up once per row, so binds skip findViewById.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val wallpaperPhoto: ImageView = itemView.findViewById(R.id.wallpaper_photo)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.wallpaper_list_item, parent, false)
        return ViewHolder(view)
    }
}
