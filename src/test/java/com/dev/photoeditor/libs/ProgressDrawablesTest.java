/*
 * Draws the two progress drawables into a 500x40 bitmap at a chosen level and checks single
 * pixels. The square bar is checked for white cells, grey cells and empty space above them. The
 * dot drawable is checked against a dot size that follows the static MainActivity.dpi, which the
 * test sets before drawing.
 */
package com.dev.photoeditor.libs;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.dev.photoeditor.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressDrawablesTest {

    static Bitmap draw(Drawable drawable, int level) {
        Bitmap bitmap = Bitmap.createBitmap(500, 40, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 500, 40);
        drawable.setLevel(level);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void squareBarCellsTurnWhiteUpToTheLevel() {
        // 50 cells of 10 px; level 1000 whitens cells 0 to 4
        Bitmap bar = draw(new ProgressDrawableSquare(), 1000);
        // Level 1000 is a tenth of the drawable range of 0 to 10000, which is why a tenth of the
        // 50 cells turn white.
        assertEquals(Color.WHITE, bar.getPixel(45, 20));
        assertEquals(0xff666666, bar.getPixel(55, 20));
        // Row 5 lies outside the cells, so nothing is drawn there and the pixel stays fully
        // transparent.
        assertEquals(0, bar.getPixel(45, 5));
        assertEquals(0xff666666, draw(new ProgressDrawableSquare(), 0).getPixel(5, 20));
    }

    @Test
    public void dotsAreSizedByTheDisplayDensity() {
        MainActivity.dpi = 2;
        // dot 1 is centred at 500/11 + 5.6 = 51, 24 down, radius 10.6
        Bitmap dots = draw(new ProgressDrawable(), 0);
        assertEquals(Color.WHITE, dots.getPixel(51, 24));
        // x = 60 is 9 px from the centre, inside radius 10.6, and x = 64 is 13 px away, outside
        // it.
        assertEquals(Color.WHITE, dots.getPixel(60, 24));
        assertEquals(0, dots.getPixel(64, 24));
    }
}
