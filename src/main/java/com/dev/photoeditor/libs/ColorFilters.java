/*
 * Builds colour effects from 4x5 ColorMatrix values, drawn through a Paint onto a fresh bitmap by
 * applyColorMatrix, so the source bitmap is left as it was. Changetosketch builds on the others.
 * It makes a grey copy with saturation 0, inverts it with createInvertedBitmap, blurs that with
 * utils.blur, and then colour-dodges the grey copy with the blur, one pixel at a time.
 */
package com.dev.photoeditor.libs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;

import com.dev.photoeditor.utils.Constant_Values;
import com.dev.photoeditor.utils.utils;

/**
 * Colour effects. Each returns a new ARGB_8888 bitmap of the input's size.
 */
public class ColorFilters {

    /**
     * Pencil sketch: a grey copy colour-dodged with its own inverse blurred at radius (1-25). The
     * blur needs RenderScript, which is missing below API 17.
     */
    public static Bitmap Changetosketch(Bitmap src, Context context, int radius) throws Exception {
        if (Build.VERSION.SDK_INT < 17) {
            throw new Exception(Constant_Values.BLUR_NOT_SUPPORTED);
        }
        Bitmap grey = SatturationUpdate(src, 0f);
        Bitmap blurred = utils.blur(createInvertedBitmap(grey), radius, context);
        int width = src.getWidth(), height = src.getHeight();
        int[] base = new int[width * height];
        int[] blend = new int[width * height];
        grey.getPixels(base, 0, width, 0, 0, width, height);
        blurred.getPixels(blend, 0, width, 0, 0, width, height);
        for (int i = 0; i < base.length; i++) {
            // Only the low byte, blue, is read. Both inputs come from the grey copy, so their
            // three channels are equal apart from rounding.
            int b = base[i] & 255, s = blend[i] & 255;
            // Colour dodge, base * 255 / (255 - blend): base 100 with blend 155 gives 255, and
            // base 100 with blend 55 gives 127. The s == 255 case avoids a division by zero.
            int v = s == 255 ? 255 : Math.min(255, b * 255 / (255 - s));
            // The result is an opaque grey with v in red, green and blue.
            base[i] = 0xFF000000 | (v << 16) | (v << 8) | v;
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(base, 0, width, 0, 0, width, height);
        return out;
    }

    /**
     * 0 gives grey, 1 the input, above 1 stronger colours.
     */
    public static Bitmap SatturationUpdate(Bitmap src, float saturation) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(saturation);
        return applyColorMatrix(src, cm);
    }

    /**
     * Listed as "Bright": adds 60 to each channel.
     */
    public static Bitmap sketch(Bitmap src) {
        // Each row holds the multipliers for R, G, B and A, then a constant added to that channel.
        return applyColorMatrix(src, new ColorMatrix(new float[]{
                1, 0, 0, 0, 60,
                0, 1, 0, 0, 60,
                0, 0, 1, 0, 60,
                0, 0, 0, 1, 0}));
    }

    public static Bitmap Sepia(Bitmap src) {
        return applyColorMatrix(src, new ColorMatrix(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0}));
    }

    /**
     * Stretches each channel away from mid-grey by (100 + value) / 100.
     */
    public static Bitmap ContrastUpdate(Bitmap src, int value) {
        // With value 50, scale is 1.5 and offset is -64, so 128 stays at 128 and 200 becomes 236.
        // With value -100, scale is 0 and offset is 128, so every pixel turns mid-grey.
        float scale = (100 + value) / 100f, offset = 128 * (1 - scale);
        return applyColorMatrix(src, new ColorMatrix(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0}));
    }

    /**
     * Adds depth x factor to each channel, clamped to 0-255.
     */
    public static Bitmap addEffect(Bitmap src, int depth, double red, double green, double blue) {
        // With depth 20 and factors 1, 0.5 and 0, red rises by 20, green by 10 and blue is
        // unchanged.
        return applyColorMatrix(src, new ColorMatrix(new float[]{
                1, 0, 0, 0, (float) (depth * red),
                0, 1, 0, 0, (float) (depth * green),
                0, 0, 1, 0, (float) (depth * blue),
                0, 0, 0, 1, 0}));
    }

    public static Bitmap createInvertedBitmap(Bitmap src) {
        // Each colour channel becomes 255 minus itself, and alpha is kept.
        return applyColorMatrix(src, new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0}));
    }

    private static Bitmap applyColorMatrix(Bitmap src, ColorMatrix cm) {
        // The output takes the source's size, so drawing at 0,0 covers it exactly.
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // The colour filter clamps each result channel to 0-255, so the matrices above need no
        // clamping of their own.
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }
}
