/*
 * A text span that measures and draws its text in the app's bundled font, loading the font once
 * and reusing it for later spans from a static cache. The measure path and the draw path both set
 * the same typeface and add subpixel text positioning, so layout matches what is drawn.
 */
package com.norrivio.wallpapers;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.LruCache;

import androidx.core.content.res.ResourcesCompat;

/**
 * to set font for any string
 */
public class TypefaceSpan extends MetricAffectingSpan {
    /**
     * Shared by all spans and holds at most 12 entries, although only one fixed key is ever used.
     */
    private  static LruCache<String, Typeface> sTypefaceCache = new LruCache<>( 12);

    private Typeface mTypeface;

    public TypefaceSpan(Context context) {

        mTypeface = sTypefaceCache.get("");
        if (mTypeface == null) {
            mTypeface = ResourcesCompat.getFont(context, R.font.futura);

            // Cache the loaded Typeface
            sTypefaceCache.put("", mTypeface);
        }

    }

    @Override
    public void updateMeasureState(TextPaint p) {
        p.setTypeface(mTypeface);
        // The flag is ORed in, so flags already set on the paint, such as antialiasing, stay on.
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(mTypeface);
        tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
