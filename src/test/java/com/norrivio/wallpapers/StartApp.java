/*
 * Runs the app once as a launch under Robolectric with native graphics on a 360 by 640 dp xhdpi
 * screen, so drawing produces real pixels for the screenshot. Unlike the tests it extends no base
 * class, resets nothing afterwards and asserts nothing; its output is the image and the printed
 * lines.
 */
package com.norrivio.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): does the host's part. It serves the bucket stand-in on loopback, points the
 * app's setting at it, launches the app from its manifest, lets the thumbnails load, writes
 * target/screens/main.png and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server is closed when the block ends, even on failure; the app's key uses the same
        // access key the server was built with, followed by a secret after the colon.
        try (BucketServer bucket = new BucketServer("start-access-key")) {
            DigitalOceanStorageManager.Companion.setApiUrl(bucket.getUrl());
            DigitalOceanStorageManager.Companion.setApiKey("start-access-key:secret");
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            // Sixty rounds each advance the main looper by 50 ms and sleep 50 ms of real time, 3 s
            // in all, so background loads can finish and post their results; no condition is
            // checked.
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }

            View screen = activity.getWindow().getDecorView();
            // The bitmap is sized to the decor view as laid out at the configured screen size.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            // The thumbnails cross-fade in from their first drawing: draw, let the fade end, draw again.
            screen.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory; mkdirs creates target/screens when
            // missing.
            File file = new File("target/screens/main.png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }

            System.out.println("Title: " + activity.getSupportActionBar().getTitle());
            Menu tabs = ((BottomNavigationView) activity.findViewById(R.id.navigation)).getMenu();
            for (int i = 0; i < tabs.size(); i++) {
                System.out.println("Tab: " + tabs.getItem(i).getTitle() + (tabs.getItem(i).isChecked() ? " (selected)" : ""));
            }
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (!(fragment instanceof WallpapersFragment)) {
                    continue;
                }
                WallpapersFragment page = (WallpapersFragment) fragment;
                RecyclerView grid = page.getView().findViewById(R.id.recyclerview);
                // A page counts as gated when its shade is visible.
                boolean gated = page.getView().findViewById(R.id.view_foreground_shade).getVisibility() == View.VISIBLE;
                System.out.println("Page " + page.wallpaperSection + (gated ? " (behind the become-premium card)" : "") + ":");
                // Only children laid out in the grid are listed, not every item in the adapter.
                for (int i = 0; i < grid.getChildCount(); i++) {
                    ImageView thumbnail = (ImageView) grid.getChildAt(i);
                    Wallpaper wallpaper = ((WallpaperAdapter) grid.getAdapter()).getItems().get(grid.getChildAdapterPosition(thumbnail));
                    Drawable drawable = thumbnail.getDrawable();
                    String shown = "not loaded";
                    // Anything but a TransitionDrawable prints as not loaded; otherwise layer 1's
                    // centre pixel is masked to drop alpha and printed as six hex digits, e.g.
                    // 0xFF3366CC prints #3366CC.
                    if (drawable instanceof TransitionDrawable) {
                        Bitmap loaded = ((BitmapDrawable) ((TransitionDrawable) drawable).getDrawable(1)).getBitmap();
                        shown = String.format("#%06X", loaded.getPixel(loaded.getWidth() / 2, loaded.getHeight() / 2) & 0xFFFFFF);
                    }
                    System.out.println("  thumbnail " + wallpaper.getUrl() + ": " + shown);
                }
            }
            System.out.println("Screen written to " + file.getAbsolutePath());
        }
    }
}
