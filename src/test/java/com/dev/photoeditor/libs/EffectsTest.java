/*
 * Checks the per-pixel rules of ImageFilters and ColorFilters on flat or nearly flat bitmaps,
 * where each expected colour can be worked out by hand. filled makes a one-colour bitmap.
 * assertRgb lets each channel be one step off, so rounding in the filters does not fail a test.
 * Other cases cover edge handling in the convolution filters, and the size and alpha of reflected
 * and rounded bitmaps.
 */
package com.dev.photoeditor.libs;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The rules the effect lists rest on, on small bitmaps of known colours. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {

    static Bitmap filled(int colour, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    static void assertRgb(int r, int g, int b, int pixel) {
        assertEquals("red", r, Color.red(pixel), 1);
        assertEquals("green", g, Color.green(pixel), 1);
        assertEquals("blue", b, Color.blue(pixel), 1);
    }

    @Test
    public void colourDepthRoundsEachChannelToItsStep() {
        // The expected values fit rounding each channel to the nearest multiple of 64, capped at
        // 255: 250 goes to 256 and is held at 255, 100 goes to 128 and 3 goes to 0.
        Bitmap out = ImageFilters.applyDecreaseColorDepthEffect(filled(Color.rgb(250, 100, 3), 2, 2), 64);
        assertRgb(255, 128, 0, out.getPixel(1, 1));
    }

    @Test
    public void channelRulesScaleAddAndClamp() {
        Bitmap src = filled(Color.rgb(200, 100, 50), 2, 2);
        // Each channel is scaled by its factor over 255: 200 x 255/255 = 200, 100 x 128/255 = 50
        // and 50 x 0 = 0.
        assertRgb(200, 50, 0, ImageFilters.applyColorFilterEffect(src, 255, 128, 0).getPixel(0, 0));
        // Type 1 boosts red and type 2 green, by 40 percent: red 200 x 1.4 = 280 clamps to 255,
        // and green 100 x 1.4 = 140.
        assertRgb(255, 100, 50, ImageFilters.applyBoostEffect(src, 1, 40).getPixel(0, 0));
        assertRgb(200, 140, 50, ImageFilters.applyBoostEffect(src, 2, 40).getPixel(0, 0));
        // grey of (200, 100, 50) is 124; plus depth 10 x factor
        assertRgb(139, 130, 125, ImageFilters.applySepiaToningEffect(src, 10, 1.5, 0.6, 0.12).getPixel(0, 0));
        // Yellow has no blue, so shading zeroes blue and leaves red and green as they were.
        assertRgb(200, 100, 0, ImageFilters.applyShadingFilter(src, Color.YELLOW).getPixel(0, 0));
        Bitmap bright = filled(Color.rgb(250, 10, 128), 2, 2);
        // Red 250 is pushed past 255 and clamped, while green and blue come back unchanged.
        assertRgb(255, 10, 128, ColorFilters.addEffect(bright, 5, 8.0, 0, 0).getPixel(0, 0));
        // Inverting takes each channel from 255: 255 - 250 = 5, 255 - 10 = 245 and 255 - 128 =
        // 127.
        assertRgb(5, 245, 127, ColorFilters.createInvertedBitmap(bright).getPixel(0, 0));
    }

    @Test
    public void convolutionRepeatsTheEdgePixels() {
        // on a flat image a kernel that sums to one changes nothing, corners included
        Bitmap flat = filled(Color.rgb(90, 60, 30), 4, 3);
        // A corner pixel's kernel reaches outside the image, so an unchanged corner shows that the
        // outside is filled from the edge pixels.
        Bitmap sharp = ImageFilters.applyMeanRemovalEffect(flat);
        assertRgb(90, 60, 30, sharp.getPixel(0, 0));
        assertRgb(90, 60, 30, sharp.getPixel(3, 2));
        assertRgb(90, 60, 30, ImageFilters.applySmoothEffect(flat, 500).getPixel(3, 0));
        // emboss answers a flat image with its offset grey
        assertRgb(127, 127, 127, ImageFilters.applyEmbossEffect(flat).getPixel(0, 2));
    }

    @Test
    public void reflectionAndRoundCornersChangeTheShape() {
        Bitmap src = filled(Color.RED, 10, 8);
        src.setPixel(0, 7, Color.BLUE);
        Bitmap reflected = ImageFilters.applyReflection(src);
        // The reflection adds half the height below: 8 + 4 = 12 rows. Its first row mirrors the
        // bottom row, hence the blue pixel at row 8, and alpha falls toward row 11.
        assertEquals(12, reflected.getHeight());
        assertRgb(0, 0, 255, reflected.getPixel(0, 8));
        assertTrue(Color.alpha(reflected.getPixel(0, 11)) < Color.alpha(reflected.getPixel(0, 8)));

        Bitmap round = ImageFilters.applyRoundCornerEffect(filled(Color.RED, 20, 20), 8);
        // With radius 8 on a 20x20 bitmap, both checked corners end up transparent, while the
        // centre and the middle of the top edge stay solid red.
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));
        assertEquals(0, Color.alpha(round.getPixel(19, 19)));
        assertEquals(Color.RED, round.getPixel(10, 10));
        assertEquals(Color.RED, round.getPixel(10, 0));
    }
}
