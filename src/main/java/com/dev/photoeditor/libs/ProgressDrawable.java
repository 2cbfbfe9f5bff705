/*
 * Draws a fixed row of eleven white circles along the top of its bounds, sized and spaced using
 * MainActivity.dpi. A level change only asks for a redraw, because draw never reads the level.
 */
package com.dev.photoeditor.libs;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.dev.photoeditor.MainActivity;

public class ProgressDrawable extends Drawable {
    private static final int NUM_RECTS = 11;
    Paint mPaint = new Paint();

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float width = bounds.width();
        for (int i = 0; i < NUM_RECTS; ++i) {
            // Each circle's x is its even share of the width plus an extra 2.8 dpi per index; with
            // dpi 2 and a width of 440, circle 5 sits at 200 + 28 = 228.
            float left = i * width / NUM_RECTS;
            /* extra spacing between bubbles, growing with the index */
            left += MainActivity.dpi * 2.8f * i;
            float y = bounds.top + 24;
            /* bubble size */
            float r = MainActivity.dpi * 5.3f;
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(left, y, r, mPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // No support
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // No support
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
   }
}
