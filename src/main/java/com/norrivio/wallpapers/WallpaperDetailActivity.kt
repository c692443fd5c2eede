/*
 * Shows one wallpaper full screen, zooming it in from the thumbnail bounds passed in the intent,
 * and lets the user set it as home, lock or both wallpapers or save it to the public Pictures
 * folder. Each set button goes through setWallpaperWithAd, and the download button goes through
 * the storage permission check to downloadWallpaperWithAds. Both show a loaded interstitial and
 * start the work when the ad opens, or start it at once when no ad is loaded. setWallpaper and
 * downloadWallpaper hide the controls, fetch the full bitmap with Glide on an Anko background
 * thread, then switch back to the UI thread. There they show the success card or, on any
 * exception, restore the buttons with a toast.
 */
package com.norrivio.wallpapers

import android.Manifest
import android.annotation.TargetApi
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.crashlytics.android.Crashlytics
import com.google.android.gms.ads.AdListener
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.norrivio.wallpapers.AdManager.Companion as AdManager
import com.norrivio.wallpapers.AnalyticsManager.Companion as AnalyticsManager
import com.norrivio.wallpapers.ImageLoaderManager.Companion as ImageLoaderManager
import com.norrivio.wallpapers.RatingDialogManager.Companion as RatingDialogManager

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

import java.io.File
import java.io.FileOutputStream

// These annotations generate WallpaperDetailActivityPermissionsDispatcher,
// which requests the storage permission before downloading
@RuntimePermissions
class WallpaperDetailActivity : AppCompatActivity() {
    /**
     * Option codes passed from the buttons to setWallpaper; they must stay distinct because
     * setWallpaper and getLabel pick their branch with when, which takes the first matching value.
     */
    val FLAG_OPTIONS_HOME_ONLY = 1
    val FLAG_OPTIONS_LOCKSCREEN_ONLY = 2
    val FLAG_OPTIONS_BOTH = 3
    /**
     * Code 0 is used by the main set button; it applies the bitmap the same way as
     * FLAG_OPTIONS_BOTH but gets its own analytics label.
     */
    var FLAG_MAIN_BOTH = 0
        private set

    /**
     * Turns an option code into the text stored under the source analytics key, e.g. 2 gives
     * FLAG_OPTIONS_LOCKSCREEN_ONLY; any other code gives an empty string.
     */
    fun getLabel(flag: Int): String {
        return when (flag) {
            FLAG_OPTIONS_HOME_ONLY -> "FLAG_OPTIONS_HOME_ONLY"
            FLAG_OPTIONS_LOCKSCREEN_ONLY -> "FLAG_OPTIONS_LOCKSCREEN_ONLY"
            FLAG_OPTIONS_BOTH -> "FLAG_OPTIONS_BOTH"
            FLAG_MAIN_BOTH -> "FLAG_MAIN_BOTH"
            else -> ""
        }
    }

    /**
     * Makes both the main button row and the options card invisible so their buttons can't be
     * tapped again while the work runs; only the failure paths bring the button row back.
     */
    private fun hideControls() {
        val bottomLayout = findViewById<LinearLayout>(R.id.wallpaper_main_buttons_layout)
        bottomLayout.visibility = View.INVISIBLE

        val wallpaperOptionLayout : CardView = findViewById(R.id.cardview_wallpaper_options_layout)
        wallpaperOptionLayout.visibility = View.INVISIBLE

    }

    /**
     * Asks the media scanner to index the saved file so it shows up in gallery apps; called on the
     * background thread after the JPEG has been written and the stream closed.
     */
    fun refreshPhoneGallery(downloadedFile: File) {

        //let the media scanner pick up the new file
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        mediaScanIntent.data = Uri.fromFile(downloadedFile)
        this.sendBroadcast(mediaScanIntent)
    }

    /**
     * Downloads the full wallpaper photo on a background thread
     * and sets it as the new wallpaper
     */
    @TargetApi(Build.VERSION_CODES.N)
    private fun setWallpaper(wallpaperUrl: String, option: Int) {

        // Runs on the UI thread before the background task starts, so the controls disappear at
        // once.
        hideControls()

        //start of background task
        doAsync {
            try {
                // submit().get() blocks until Glide has the full bitmap, which is why this runs
                // inside doAsync rather than on the UI thread; a load error is thrown here and
                // handled by the catch.
                val myBitmap = ImageLoaderManager.getGlideBitmapRequest(wallpaperUrl, applicationContext)
                        .submit().get()

                applicationContext?.let {
                    val myWallpaperManager = WallpaperManager.getInstance(applicationContext)
                    // Home-only and lock-only use the four-argument setBitmap with a
                    // WallpaperManager flag, which needs API 24; that is why the more button
                    // holding those options is hidden below Nougat. A null crop hint applies the
                    // whole bitmap.
                    when (option) {
                        FLAG_OPTIONS_HOME_ONLY -> myWallpaperManager.setBitmap(myBitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                        FLAG_OPTIONS_LOCKSCREEN_ONLY -> myWallpaperManager.setBitmap(myBitmap, null, true, WallpaperManager.FLAG_LOCK)
                        // Both codes use the one-argument setBitmap, which exists below API 24 as
                        // well, so the main button works on every version.
                        FLAG_OPTIONS_BOTH -> myWallpaperManager.setBitmap(myBitmap)
                        FLAG_MAIN_BOTH -> myWallpaperManager.setBitmap(myBitmap)
                    }
                    //now show the success view on the UI thread
                    uiThread {
                        // On success the controls stay hidden and the all-set card takes their
                        // place.
                        val allSetCardView: CardView = findViewById(R.id.card_all_set)
                        allSetCardView.visibility = View.VISIBLE
                    }
                    // track the set wallpaper event
                    val bundle = Bundle()
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, wallpaperUrl)
                    // The source parameter carries getLabel's text, so sets from the main button
                    // and from the options card can be told apart.
                    bundle.putString("source", getLabel(option))
                    AnalyticsManager.trackEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
                    // A second event whose name embeds the URL gives a count per wallpaper.
                    AnalyticsManager.trackEvent("wallpaper_set_" + wallpaperUrl, "")
                }
            } catch (e: Exception) {
                // A load or set failure is logged, and the buttons come back so it can be tried again.
                e.printStackTrace()
                Crashlytics.logException(e)
                uiThread {
                    findViewById<LinearLayout>(R.id.wallpaper_main_buttons_layout).visibility = View.VISIBLE
                    Toast.makeText(it, "Could not set the wallpaper, please try again", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    fun downloadWallpaper(wallpaperUrl: String) {

        hideControls()

        //start of background task
        doAsync {
            try {
                val myBitmap = ImageLoaderManager.getGlideBitmapRequest(wallpaperUrl, applicationContext)
                        .submit().get()

                applicationContext?.let {

                    // Resolves a subfolder of the shared Pictures directory; mkdirs creates every
                    // missing level, and writing there is why the storage permission is requested
                    // first.
                    val path: File = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES + "/GalaxyWallpapers")
                    if (!path.exists()) {
                        path.mkdirs()
                    }
                    // The millisecond timestamp gives each download its own name, so saving the
                    // same wallpaper twice adds a second file rather than replacing the first.
                    val downloadedFile = File(path, "wallpaper_${System.currentTimeMillis()}.jpg")
                    if (!downloadedFile.exists()) {
                        downloadedFile.createNewFile()
                    }
                    val out = FileOutputStream(downloadedFile)

                    // use closes the stream even if compress throws; the JPEG is written at
                    // quality 85 on the 0 to 100 scale.
                    out.use {
                        myBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out)

                        out.flush()
                    }

                    // Shows the saved-file texts together with the all-set card in place of the
                    // hidden controls.
                    uiThread {
                        val wallpaperDetailSavedTextView = findViewById<TextView>(R.id.wallpaper_detail_file_saved_text)
                        wallpaperDetailSavedTextView.visibility = View.VISIBLE

                        val wallpaperDetailSavedPathTextView = findViewById<TextView>(R.id.wallpaper_detail_file_path_text)
                        wallpaperDetailSavedPathTextView.visibility = View.VISIBLE

                        val successCardView = findViewById<CardView>(R.id.card_all_set)
                        successCardView.visibility = View.VISIBLE
                    }
                    // Runs after use has closed the stream, so the scanner sees the complete file.
                    refreshPhoneGallery(downloadedFile)

                    // track the download event
                    val bundle = Bundle()
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, wallpaperUrl)
                    AnalyticsManager.trackEvent("wallpaper_downloaded", bundle)
                    // A second event whose name embeds the URL gives a download count per
                    // wallpaper.
                    AnalyticsManager.trackEvent("wallpaper_download_" + wallpaperUrl, "")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Crashlytics.logException(e)
                uiThread {
                    findViewById<LinearLayout>(R.id.wallpaper_main_buttons_layout).visibility = View.VISIBLE
                    Toast.makeText(it, "Could not download the wallpaper, please try again", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * The download button reaches this through the generated dispatcher's permission check. When
     * an interstitial is loaded, the download starts as the ad opens and works behind it, while
     * the rating dialog and loading the next ad wait until it closes; otherwise the download and
     * rating dialog run straight away. The state sent to analytics is loaded, null or not_loaded.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun downloadWallpaperWithAds(wallpaperUrl: String) {
        val bundle = Bundle()
        if (AdManager.interstitialAd != null && AdManager.interstitialAd!!.isLoaded) {
            // The listener is set again on every call because the interstitial is shared through
            // AdManager and must run with the URL captured here.
            AdManager.interstitialAd?.setAdListener(object : AdListener() {

                override fun onAdClosed() {
                    val ratingDialog = RatingDialogManager.getRatingDialog(this@WallpaperDetailActivity)
                    ratingDialog?.show()
                    // Loads the next interstitial so a later download or set can show one.
                    AdManager.loadInterstitial()
                }

                override fun onAdOpened() {
                    downloadWallpaper(wallpaperUrl)
                }
            })
            AdManager.interstitialAd?.show()
            bundle.putString("state", "loaded")
            AnalyticsManager.trackEvent("interstitial_loading", bundle)
        } else {
            downloadWallpaper(wallpaperUrl)
            bundle.putString("state", if (AdManager.interstitialAd == null) "null" else "not_loaded")
            val ratingDialog = RatingDialogManager.getRatingDialog(this@WallpaperDetailActivity)
            ratingDialog?.show()
            AnalyticsManager.trackEvent("interstitial_loading", bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallpaper_detail)

        //lay the content out behind the status bar and navbar
        val decorView = window.decorView
        // Draw behind both system bars and dim them.
        val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LOW_PROFILE)
        decorView.systemUiVisibility = uiOptions

        //force the window to let us draw the whole thing
        window.setStatusBarColor(Color.TRANSPARENT)

        // The intent supplies wallpaper_url plus image_width, image_x and image_y, the thumbnail
        // bounds used by the zoom-in below. Glide loads at SIZE_ORIGINAL, the source dimensions
        // rather than the view size, and shows the request built with true as a thumbnail until
        // the full image arrives.
        val wallpaperUrl = intent.getStringExtra("wallpaper_url")

        //load the appropriate image via Glide
        ImageLoaderManager.getGlideRequest(
                wallpaperUrl,
                this@WallpaperDetailActivity, false)
                .thumbnail(ImageLoaderManager.getGlideRequest(
                        wallpaperUrl,
                        this@WallpaperDetailActivity, true))
                .apply( RequestOptions().override(SIZE_ORIGINAL))
                .into(findViewById<ImageView>(R.id.wallpaper_full_photo))

        // hide the more button on all Android versions below Nougat
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // This button opens the card with the home-only and lock-only options, which need the
            // API 24 setBitmap overload.
            val moreButton = findViewById<MaterialButton>(R.id.wallpaper_detail_more_button)
            moreButton.visibility = View.INVISIBLE
        }

        //add listener for nav bar padding
        val rootLayout = findViewById<FrameLayout>(R.id.wallpaper_detail_root)
        // Gives the button row, the bottom gradient and the options card the bottom system inset,
        // e.g. a 126 px navigation bar becomes 126 px of padding or margin, so they sit above the
        // bar while the photo still draws behind it. The lambda returns the consumed insets, so
        // child views receive none.
        rootLayout.setOnApplyWindowInsetsListener { view, windowInsets ->
            //get the bottom linear layout with the buttons and add padding to the bottom
            val bottomLayout = findViewById<LinearLayout>(R.id.wallpaper_main_buttons_layout)
            bottomLayout.setPadding(0, 0, 0, windowInsets.systemWindowInsetBottom)

            //get the shadow gradient at the bottom and add the same padding
            val gradientImage = findViewById<View>(R.id.wallpaper_detail_shadow_gradient)
            val gradientLayoutParams = gradientImage.layoutParams as FrameLayout.LayoutParams
            gradientLayoutParams.setMargins(0, 0, 0, windowInsets.systemWindowInsetBottom)
            gradientImage.layoutParams = gradientLayoutParams

            // and to the wallpaper options card view
            val wallpaperOptionLayout : CardView = findViewById(R.id.cardview_wallpaper_options_layout)
            val optionsLayoutParams = wallpaperOptionLayout.layoutParams as FrameLayout.LayoutParams
            optionsLayoutParams.setMargins(0, 0, 0, windowInsets.systemWindowInsetBottom)
            wallpaperOptionLayout.layoutParams = optionsLayoutParams

            //consume it too for everything else
            windowInsets.consumeSystemWindowInsets()


        }

        //fade in the buttons on a slight delay
        val bottomLayout = findViewById<LinearLayout>(R.id.wallpaper_main_buttons_layout)
        // Starts transparent and fades to opaque over 600 ms after a 500 ms delay, overlapping the
        // 400 ms photo zoom.
        bottomLayout.alpha = 0f
        bottomLayout.animate().alpha(1f)
                .setInterpolator(FastOutSlowInInterpolator())
                .setDuration(600)
                .setStartDelay(500)
                .start()

        val moreButton = findViewById<MaterialButton>(R.id.wallpaper_detail_more_button)
        // getRealSize includes the system bar areas, so setting y to size.y puts the card's top at
        // the very bottom edge, fully off screen, before it slides up over 300 ms.
        moreButton.setOnClickListener {
            val size = Point()
            windowManager.defaultDisplay.getRealSize(size) //get the full size of the screen

            val wallpaperOptionLayout : CardView = findViewById(R.id.cardview_wallpaper_options_layout)
            // Read before the card is moved, since this layout position is where the animation
            // ends.
            val originalY = wallpaperOptionLayout.y //get the original Y of the options menu

            wallpaperOptionLayout.visibility = View.VISIBLE

            //move it off-screen
            wallpaperOptionLayout.y = size.y.toFloat()

            // and animate it back in
            wallpaperOptionLayout.animate()
                    .y(originalY)
                    .setInterpolator(FastOutSlowInInterpolator())
                    .setDuration(300)
                    .start()

            AnalyticsManager.trackEvent("wallpaper_detail_button_clicked", "MORE")
        }

        val setAsMainButton = findViewById<MaterialButton>(R.id.wallpaper_detail_set_as_main_button)
        setAsMainButton.setOnClickListener {
            // Each set button passes its own option code, and its analytics label names that code.
            setWallpaperWithAd(wallpaperUrl, FLAG_MAIN_BOTH)
            AnalyticsManager.trackEvent("wallpaper_detail_button_clicked", "FLAG_MAIN_BOTH")
        }

        val setAsHomeButton = findViewById<LinearLayout>(R.id.linearlayout_set_wallpaper)
        setAsHomeButton.setOnClickListener {
            setWallpaperWithAd(wallpaperUrl, FLAG_OPTIONS_HOME_ONLY)
            AnalyticsManager.trackEvent("wallpaper_detail_button_clicked", "FLAG_OPTIONS_HOME_ONLY")
        }

        val setAsLockButton = findViewById<LinearLayout>(R.id.linearlayout_set_lockscreen)
        setAsLockButton.setOnClickListener {
            setWallpaperWithAd(wallpaperUrl, FLAG_OPTIONS_LOCKSCREEN_ONLY)
            AnalyticsManager.trackEvent("wallpaper_detail_button_clicked", "FLAG_OPTIONS_LOCKSCREEN_ONLY")
        }

        val setAsBothButton = findViewById<LinearLayout>(R.id.linearlayout_set_both)
        setAsBothButton.setOnClickListener {
            setWallpaperWithAd(wallpaperUrl, FLAG_OPTIONS_BOTH)
            AnalyticsManager.trackEvent("wallpaper_detail_button_clicked", "FLAG_OPTIONS_BOTH")
        }

        val downloadWallpaperButton = findViewById<LinearLayout>(R.id.linearlayout_download)
        downloadWallpaperButton.setOnClickListener {
            // The generated dispatcher requests WRITE_EXTERNAL_STORAGE if needed and calls
            // downloadWallpaperWithAds once it is granted.
            WallpaperDetailActivityPermissionsDispatcher.downloadWallpaperWithAdsWithPermissionCheck(this, wallpaperUrl)
            AnalyticsManager.trackEvent("wallpaper_detail_button_clicked", "FLAG_OPTIONS_DOWNLOAD")
        }

        val goback = findViewById<MaterialButton>(R.id.wallpaper_detail_goback_button)
        goback.setOnClickListener {
            finish()
        }

        val wallpaperPhoto : ImageView = findViewById(R.id.wallpaper_full_photo)
        // A long press on the photo copies the wallpaper URL.
        wallpaperPhoto.setOnLongClickListener(WallpaperUrlCopyListener(this, wallpaperUrl))
        wallpaperPhoto.viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val wallpaperPhoto : ImageView = findViewById(R.id.wallpaper_full_photo)
                        // Removed on the first layout pass so the zoom runs only once, after the
                        // photo has its measured size.
                        wallpaperPhoto.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        val startWidth = intent.getIntExtra("image_width", 0)

                        val params = wallpaperPhoto.layoutParams

                        // The photo is shrunk to the thumbnail size and then scaled back up. E.g.
                        // image_width 270 with a 1080 by 1920 photo gives originalScale 0.25 and
                        // finalScale 4: the view becomes 270 by 480 at the thumbnail position and
                        // grows by 4 back to 1080 by 1920 at 0,0.
                        val originalScale = startWidth.toFloat()/wallpaperPhoto.width
                        val finalScale = wallpaperPhoto.width.toFloat()/startWidth

                        // First, set the photo to the original thumbnail bounds
                        params.width = startWidth

                        params.height = (wallpaperPhoto.height * originalScale).toInt()

                        wallpaperPhoto.layoutParams = params

                        val startY = intent.getIntExtra("image_y", 0)
                        val startX = intent.getIntExtra("image_x", 0)

                        // Move to the thumbnail position and set the pivot points for zooming
                        wallpaperPhoto.y = startY.toFloat()
                        wallpaperPhoto.x = startX.toFloat()
                        // A top-left pivot makes scaling grow right and down from the view's
                        // origin, which is animated to 0,0 at the same time.
                        wallpaperPhoto.pivotX = 0f
                        wallpaperPhoto.pivotY = 0f

                        wallpaperPhoto.animate()
                                .scaleX(finalScale)
                                .scaleY(finalScale)
                                .y(0f)
                                .x(0f)
                                .setDuration(400)
                                .setInterpolator(FastOutSlowInInterpolator())
                                .start()

                    }
                })

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // NOTE: delegate the permission handling to generated function
        WallpaperDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    /**
     * Same ad flow as downloadWallpaperWithAds, but it starts setWallpaper with the chosen option
     * and has no permission check.
     */
    fun setWallpaperWithAd(wallpaperUrl: String, option: Int) {
        val bundle = Bundle()
        if (AdManager.interstitialAd != null && AdManager.interstitialAd!!.isLoaded) {
            AdManager.interstitialAd?.setAdListener(object : AdListener() {

                override fun onAdClosed() {
                    val ratingDialog = RatingDialogManager.getRatingDialog(this@WallpaperDetailActivity)
                    ratingDialog?.show()
                    AdManager.loadInterstitial()
                }

                override fun onAdOpened() {
                    setWallpaper(wallpaperUrl, option)
                }
            })
            AdManager.interstitialAd?.show()
            bundle.putString("state", "loaded")
            AnalyticsManager.trackEvent("interstitial_loading", bundle)
        } else {
            setWallpaper(wallpaperUrl, option)
            bundle.putString("state", if (AdManager.interstitialAd == null) "null" else "not_loaded")
            val ratingDialog = RatingDialogManager.getRatingDialog(this@WallpaperDetailActivity)
            ratingDialog?.show()
            AnalyticsManager.trackEvent("interstitial_loading", bundle)
        }
    }

}
