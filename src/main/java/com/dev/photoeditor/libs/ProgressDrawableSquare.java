/*
 * Paints a horizontal bar of fifty equal segments whose filled share follows the drawable level.
 * Setting a level invalidates the drawable, and draw then turns that level into a run of white
 * segments from the left, with the rest grey.
 */
package com.dev.photoeditor.libs;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ProgressDrawableSquare extends Drawable {
    private static final int NUM_RECTS = 50;
    Paint mPaint = new Paint();

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        int level = getLevel();
        Rect bounds = getBounds();
        float width = bounds.width();
        for (int i = 0; i < NUM_RECTS; ++i) {
            float left = i * width / NUM_RECTS;
            float right = left + width / NUM_RECTS;
            // Segment i lights once the level reaches (i+1)*200 on the 0 to 10000 level scale, so
            // level 1000 lights segments 0 to 4 and level 0 lights none.
            if (((i+1)* 10000) / NUM_RECTS <= level) {
                mPaint.setColor(Color.WHITE);
            } else {
                mPaint.setColor(0xff666666);
            }
            // Segments are inset 12 pixels from the top and bottom of the bounds.
            canvas.drawRect(left, bounds.top+12, right, bounds.bottom-12, mPaint);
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
