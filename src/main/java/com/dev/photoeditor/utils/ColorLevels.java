/*
 * Remaps each pixel's red, green and blue through per-channel lookup tables, keeps alpha, and
 * returns the result as a new ARGB_8888 bitmap while recycling the input.
 */
package com.dev.photoeditor.utils;

import android.graphics.Bitmap;

public final class ColorLevels extends ImageFilerName {

    /* per-channel lookup tables: [0] red, [1] green, [2] blue */
    private int[][] colorLevelArray;
    public final Bitmap getColorLevelBitmap(Bitmap bitmap) {
        Bitmap createBitmap;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[(height * width)];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int i = 0;
        for (int y = 0; y < height; y++) {
            int x = 0;
            while (x < width) {
                int pixel = pixels[i];
                if (this.colorLevelArray != null) {
                    // The mask keeps the alpha byte, and each channel byte (0 to 255) indexes its
                    // own table; with no tables set the pixel is copied unchanged.
                    pixel = (pixel & -16777216) | (this.colorLevelArray[0][(pixel >> 16) & 255] << 16) | (this.colorLevelArray[1][(pixel >> 8) & 255] << 8) | this.colorLevelArray[2][pixel & 255];
                }
                pixels[i] = pixel;
                x++;
                i++;
            }
        }
        // The tables are cleared after every call, so a second call on the same instance passes
        // pixels through untouched.
        this.colorLevelArray = null;
        createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (createBitmap == null) {
            return bitmap;
        }
        createBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // The caller's bitmap is recycled here and must not be used afterwards; it is returned
        // intact only when the new bitmap could not be created.
        bitmap.recycle();
        System.gc();
        return createBitmap;
    }
}
