package com.dev.photoeditor.libs;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

/**
 * Pixel effects. Each returns a new ARGB_8888 bitmap of the input's size, but for the reflection,
 * which is half again as tall.
 */
public class ImageFilters {

    /* one pixel in, one pixel out */
    private interface PixelOp {
        int apply(int pixel);
    }

    private static int clamp(double v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }

    private static Bitmap map(Bitmap src, PixelOp op) {
        int width = src.getWidth(), height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = op.apply(pixels[i]);
        }
        return create(pixels, width, height);
    }

    private static Bitmap create(int[] pixels, int width, int height) {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    private static int grey(int p) {
        return (int) (0.299 * Color.red(p) + 0.587 * Color.green(p) + 0.114 * Color.blue(p));
    }

    /**
     * Rounds each channel to the nearest multiple of offset, at most 255.
     */
    public static Bitmap applyDecreaseColorDepthEffect(Bitmap src, final int offset) {
        return map(src, p -> Color.argb(Color.alpha(p), depth(Color.red(p), offset),
                depth(Color.green(p), offset), depth(Color.blue(p), offset)));
    }

    private static int depth(int c, int offset) {
        return Math.min(255, (c + offset / 2) / offset * offset);
    }

    public static Bitmap applyGreyscaleEffect(Bitmap src) {
        return map(src, p -> {
            int grey = grey(p);
            return Color.argb(Color.alpha(p), grey, grey, grey);
        });
    }

    /**
     * The image with its lower half mirrored below it, fading out downwards.
     */
    public static Bitmap applyReflection(Bitmap src) {
        int width = src.getWidth(), height = src.getHeight(), half = height / 2;
        int[] pixels = new int[width * (height + half)];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < half; y++) {
            int alpha = 0x90 * (half - y) / half;
            for (int x = 0; x < width; x++) {
                pixels[(height + y) * width + x] = (alpha << 24) | (pixels[(height - 1 - y) * width + x] & 0xFFFFFF);
            }
        }
        return create(pixels, width, height + half);
    }

    /**
     * A pixel brighter in every channel than a random level turns white.
     */
    public static Bitmap applySnowEffect(Bitmap src) {
        final Random random = new Random();
        return map(src, p -> {
            int level = random.nextInt(256);
            return Color.red(p) > level && Color.green(p) > level && Color.blue(p) > level ? Color.WHITE : p;
        });
    }

    /**
     * A pixel darker in every channel than a random level turns black.
     */
    public static Bitmap applyBlackFilter(Bitmap src) {
        final Random random = new Random();
        return map(src, p -> {
            int level = random.nextInt(256);
            return Color.red(p) < level && Color.green(p) < level && Color.blue(p) < level ? Color.BLACK : p;
        });
    }

    /**
     * Noise: each channel moves by a random amount up to 64 either way.
     */
    public static Bitmap applyFleaEffect(Bitmap src) {
        final Random random = new Random();
        return map(src, p -> Color.argb(Color.alpha(p), clamp(Color.red(p) + random.nextInt(129) - 64),
                clamp(Color.green(p) + random.nextInt(129) - 64), clamp(Color.blue(p) + random.nextInt(129) - 64)));
    }

    /**
     * Raises one channel (1 red, 2 green, 3 blue) by percent.
     */
    public static Bitmap applyBoostEffect(Bitmap src, final int type, float percent) {
        final double f = 1 + percent / 100.0;
        return map(src, p -> Color.argb(Color.alpha(p), type == 1 ? clamp(Color.red(p) * f) : Color.red(p),
                type == 2 ? clamp(Color.green(p) * f) : Color.green(p), type == 3 ? clamp(Color.blue(p) * f) : Color.blue(p)));
    }

    /**
     * Scales each channel by its value / 255.
     */
    public static Bitmap applyColorFilterEffect(Bitmap src, final double red, final double green, final double blue) {
        return map(src, p -> Color.argb(Color.alpha(p), clamp(Color.red(p) * red / 255),
                clamp(Color.green(p) * green / 255), clamp(Color.blue(p) * blue / 255)));
    }

    public static Bitmap applyEmbossEffect(Bitmap src) {
        return convolute3x3(src, new double[]{-1, 0, -1, 0, 4, 0, -1, 0, -1}, 1, 127);
    }

    public static Bitmap applyEngraveEffect(Bitmap src) {
        return convolute3x3(src, new double[]{-2, 0, 0, 0, 2, 0, 0, 0, 0}, 1, 95);
    }

    public static Bitmap applyMeanRemovalEffect(Bitmap src) {
        return convolute3x3(src, new double[]{-1, -1, -1, -1, 9, -1, -1, -1, -1}, 1, 0);
    }

    /**
     * A weighted mean: the centre counts value times, each neighbour once.
     */
    public static Bitmap applySmoothEffect(Bitmap src, double value) {
        return convolute3x3(src, new double[]{1, 1, 1, 1, value, 1, 1, 1, 1}, value + 8, 1);
    }

    /**
     * Each channel becomes the sum of kernel x its 3x3 neighbourhood, / factor + offset. Pixels
     * past an edge repeat the edge pixel. Alpha is kept.
     */
    private static Bitmap convolute3x3(Bitmap src, double[] kernel, double factor, double offset) {
        int width = src.getWidth(), height = src.getHeight();
        int[] in = new int[width * height], out = new int[width * height];
        src.getPixels(in, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double r = 0, g = 0, b = 0;
                for (int k = 0; k < 9; k++) {
                    int nx = Math.max(0, Math.min(width - 1, x + k % 3 - 1));
                    int ny = Math.max(0, Math.min(height - 1, y + k / 3 - 1));
                    int p = in[ny * width + nx];
                    r += Color.red(p) * kernel[k];
                    g += Color.green(p) * kernel[k];
                    b += Color.blue(p) * kernel[k];
                }
                out[y * width + x] = Color.argb(Color.alpha(in[y * width + x]), clamp(r / factor + offset),
                        clamp(g / factor + offset), clamp(b / factor + offset));
            }
        }
        return create(out, width, height);
    }

    public static Bitmap applyGammaEffect(Bitmap src, double red, double green, double blue) {
        final int[][] table = new int[3][256];
        double[] gamma = {red, green, blue};
        for (int c = 0; c < 3; c++) {
            for (int i = 0; i < 256; i++) {
                table[c][i] = clamp(255 * Math.pow(i / 255.0, 1 / gamma[c]) + 0.5);
            }
        }
        return map(src, p -> Color.argb(Color.alpha(p), table[0][Color.red(p)], table[1][Color.green(p)], table[2][Color.blue(p)]));
    }

    /**
     * Multiplies each hue by level, around the colour wheel.
     */
    public static Bitmap applyHueFilter(Bitmap src, final int level) {
        return mapHsv(src, hsv -> hsv[0] = hsv[0] * level % 360);
    }

    /**
     * Multiplies each saturation by level, at most full.
     */
    public static Bitmap applySaturationFilter(Bitmap src, final int level) {
        return mapHsv(src, hsv -> hsv[1] = Math.min(1f, hsv[1] * level));
    }

    /**
     * Turns each hue by degree.
     */
    public static Bitmap applyTintEffect(Bitmap src, final int degree) {
        return mapHsv(src, hsv -> hsv[0] = (hsv[0] + degree) % 360);
    }

    private interface HsvOp {
        void apply(float[] hsv);
    }

    private static Bitmap mapHsv(Bitmap src, final HsvOp op) {
        final float[] hsv = new float[3];
        return map(src, p -> {
            Color.colorToHSV(p, hsv);
            op.apply(hsv);
            return Color.HSVToColor(Color.alpha(p), hsv);
        });
    }

    /**
     * Cuts each corner to a quarter circle of radius round; outside it is transparent.
     */
    public static Bitmap applyRoundCornerEffect(Bitmap src, float round) {
        int width = src.getWidth(), height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float dx = Math.max(0, Math.max(round - x - 0.5f, x + 0.5f - (width - round)));
                float dy = Math.max(0, Math.max(round - y - 0.5f, y + 0.5f - (height - round)));
                if (dx * dx + dy * dy > round * round) {
                    pixels[y * width + x] = Color.TRANSPARENT;
                }
            }
        }
        return create(pixels, width, height);
    }

    /**
     * Grey plus depth x factor in each channel.
     */
    public static Bitmap applySepiaToningEffect(Bitmap src, final int depth, final double red, final double green, final double blue) {
        return map(src, p -> {
            int grey = grey(p);
            return Color.argb(Color.alpha(p), clamp(grey + depth * red), clamp(grey + depth * green), clamp(grey + depth * blue));
        });
    }

    /**
     * Keeps only the bits of each pixel that the colour has.
     */
    public static Bitmap applyShadingFilter(Bitmap src, final int shadingColor) {
        return map(src, p -> p & shadingColor);
    }
}
