/*
 * Stand-in for an outside image-filter library that no registry here serves. Own code written
 * from its callers: changeStyle does the real filtering for the styles the app passes.
 */
package cn.Ragnarok;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

public class BitmapFilter {

    /**
     * Returns a new bitmap of src's size in the given style; an unknown style returns src.
     * Options: oil paint and pixelate take a radius or block size, lomo a radius, soft glow a
     * strength from 0 to 1 (numbers, Integer or Double).
     */
    public static Bitmap changeStyle(Bitmap src, int style, Object... options) {
        int width = src.getWidth(), height = src.getHeight();
        int[] in = new int[width * height];
        src.getPixels(in, 0, width, 0, 0, width, height);
        int[] out;
        switch (style) {
            case 4:
                out = oilPaint(in, width, height, number(options, 5));
                break;
            case 6:
                out = pixelate(in, width, height, (int) number(options, 10));
                break;
            case 7:
                out = oldTv(in, width);
                break;
            case 9:
                out = new int[in.length];
                for (int i = 0; i < in.length; i++) {
                    out[i] = grey(in[i]) > 127 ? rgb(in[i], 255, 255, 255) : rgb(in[i], 0, 0, 0);
                }
                break;
            case 10:
                out = new int[in.length];
                for (int i = 0; i < in.length; i++) {
                    int r = Color.red(in[i]), g = Color.green(in[i]), b = Color.blue(in[i]);
                    out[i] = rgb(in[i], 0.393 * r + 0.769 * g + 0.189 * b, 0.349 * r + 0.686 * g + 0.168 * b,
                            0.272 * r + 0.534 * g + 0.131 * b);
                }
                break;
            case 13:
                out = lomo(in, width, height, number(options, Math.min(width, height) / 2.0));
                break;
            case 14:
                out = hdr(in, width, height);
                break;
            case 16:
                out = softGlow(in, width, height, number(options, 0.6));
                break;
            case 17:
                out = sketch(in, width, height);
                break;
            case 19:
                out = gotham(in);
                break;
            default:
                return src;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, width, 0, 0, width, height);
        return result;
    }

    private static double number(Object[] options, double fallback) {
        return options.length > 0 ? ((Number) options[0]).doubleValue() : fallback;
    }

    private static int clamp(double v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }

    /* the colour with alpha kept from the pixel */
    private static int rgb(int pixel, double r, double g, double b) {
        return Color.argb(Color.alpha(pixel), clamp(r), clamp(g), clamp(b));
    }

    private static int grey(int p) {
        return (int) (0.299 * Color.red(p) + 0.587 * Color.green(p) + 0.114 * Color.blue(p));
    }

    /* each pixel takes the mean colour of the most common of 20 brightness levels around it */
    private static int[] oilPaint(int[] in, int width, int height, double radius) {
        int r = (int) radius, levels = 20;
        int[] out = new int[in.length];
        int[] count = new int[levels], sumR = new int[levels], sumG = new int[levels], sumB = new int[levels];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                java.util.Arrays.fill(count, 0);
                java.util.Arrays.fill(sumR, 0);
                java.util.Arrays.fill(sumG, 0);
                java.util.Arrays.fill(sumB, 0);
                for (int ny = Math.max(0, y - r); ny <= Math.min(height - 1, y + r); ny++) {
                    for (int nx = Math.max(0, x - r); nx <= Math.min(width - 1, x + r); nx++) {
                        int p = in[ny * width + nx];
                        int level = grey(p) * (levels - 1) / 255;
                        count[level]++;
                        sumR[level] += Color.red(p);
                        sumG[level] += Color.green(p);
                        sumB[level] += Color.blue(p);
                    }
                }
                int best = 0;
                for (int l = 1; l < levels; l++) {
                    if (count[l] > count[best]) best = l;
                }
                out[y * width + x] = rgb(in[y * width + x], sumR[best] / count[best],
                        sumG[best] / count[best], sumB[best] / count[best]);
            }
        }
        return out;
    }

    /* each block of size x size pixels takes its mean colour */
    private static int[] pixelate(int[] in, int width, int height, int size) {
        int[] out = new int[in.length];
        for (int by = 0; by < height; by += size) {
            for (int bx = 0; bx < width; bx += size) {
                int yEnd = Math.min(height, by + size), xEnd = Math.min(width, bx + size);
                long r = 0, g = 0, b = 0, n = (long) (yEnd - by) * (xEnd - bx);
                for (int y = by; y < yEnd; y++) {
                    for (int x = bx; x < xEnd; x++) {
                        int p = in[y * width + x];
                        r += Color.red(p);
                        g += Color.green(p);
                        b += Color.blue(p);
                    }
                }
                for (int y = by; y < yEnd; y++) {
                    for (int x = bx; x < xEnd; x++) {
                        out[y * width + x] = rgb(in[y * width + x], r / n, g / n, b / n);
                    }
                }
            }
        }
        return out;
    }

    /* grey with noise, every other line darkened like a scan line */
    private static int[] oldTv(int[] in, int width) {
        Random random = new Random();
        int[] out = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            double v = grey(in[i]) + random.nextInt(41) - 20;
            if ((i / width) % 2 == 1) v *= 0.6;
            out[i] = rgb(in[i], v, v, v);
        }
        return out;
    }

    /* stronger contrast, darkening from radius out to the corners */
    private static int[] lomo(int[] in, int width, int height, double radius) {
        int[] out = new int[in.length];
        double cx = width / 2.0, cy = height / 2.0, far = Math.max(Math.hypot(cx, cy) - radius, 1);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                double d = Math.hypot(x - cx, y - cy);
                double f = d <= radius ? 1 : Math.max(0, 1 - (d - radius) / far);
                int p = in[y * width + x];
                out[y * width + x] = rgb(p, ((Color.red(p) - 128) * 1.3 + 128) * f,
                        ((Color.green(p) - 128) * 1.3 + 128) * f, ((Color.blue(p) - 128) * 1.3 + 128) * f);
            }
        }
        return out;
    }

    /* local contrast: each pixel pushed away from the mean around it */
    private static int[] hdr(int[] in, int width, int height) {
        int[] mean = boxBlur(in, width, height, 4);
        int[] out = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            int p = in[i], m = mean[i];
            out[i] = rgb(p, Color.red(p) + (Color.red(p) - Color.red(m)) * 1.5,
                    Color.green(p) + (Color.green(p) - Color.green(m)) * 1.5,
                    Color.blue(p) + (Color.blue(p) - Color.blue(m)) * 1.5);
        }
        return out;
    }

    /* the image screened with a blurred copy of itself at the given strength */
    private static int[] softGlow(int[] in, int width, int height, double strength) {
        int[] glow = boxBlur(in, width, height, 4);
        int[] out = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            int p = in[i], q = glow[i];
            out[i] = rgb(p, screen(Color.red(p), Color.red(q) * strength),
                    screen(Color.green(p), Color.green(q) * strength), screen(Color.blue(p), Color.blue(q) * strength));
        }
        return out;
    }

    private static double screen(int a, double b) {
        return 255 - (255 - a) * (255 - b) / 255;
    }

    /* pencil lines: grey colour-dodged with its blurred inverse */
    private static int[] sketch(int[] in, int width, int height) {
        int[] inverse = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            int v = 255 - grey(in[i]);
            inverse[i] = Color.rgb(v, v, v);
        }
        int[] blurred = boxBlur(inverse, width, height, 3);
        int[] out = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            int base = grey(in[i]), blend = Color.red(blurred[i]);
            double v = blend == 255 ? 255 : base * 255.0 / (255 - blend);
            out[i] = rgb(in[i], v, v, v);
        }
        return out;
    }

    /* cold, washed-out and hard: half grey, blue lifted, red lowered, more contrast */
    private static int[] gotham(int[] in) {
        int[] out = new int[in.length];
        for (int i = 0; i < in.length; i++) {
            int p = in[i], g = grey(p);
            double r = (Color.red(p) + g) / 2.0 * 0.9, gr = (Color.green(p) + g) / 2.0, b = (Color.blue(p) + g) / 2.0 + 20;
            out[i] = rgb(p, (r - 128) * 1.3 + 128, (gr - 128) * 1.3 + 128, (b - 128) * 1.3 + 128);
        }
        return out;
    }

    /* mean over a (2r+1) square, edges repeated, done as a row pass then a column pass */
    private static int[] boxBlur(int[] in, int width, int height, int r) {
        int[] rows = blurPass(in, width, height, r, 1, width);
        return blurPass(rows, height, width, r, width, 1);
    }

    /* blurs along lines of length n (step apart), lines being lineStep apart */
    private static int[] blurPass(int[] in, int n, int lines, int r, int step, int lineStep) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < n; i++) {
                int sr = 0, sg = 0, sb = 0;
                for (int k = -r; k <= r; k++) {
                    int p = in[start + Math.max(0, Math.min(n - 1, i + k)) * step];
                    sr += Color.red(p);
                    sg += Color.green(p);
                    sb += Color.blue(p);
                }
                int d = 2 * r + 1;
                out[start + i * step] = Color.argb(Color.alpha(in[start + i * step]), sr / d, sg / d, sb / d);
            }
        }
        return out;
    }
}
