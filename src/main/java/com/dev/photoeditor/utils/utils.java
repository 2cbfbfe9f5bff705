/*
 * Static bitmap helpers for resizing, RenderScript Gaussian blur, a pencil-sketch pipeline and
 * media-scanner registration. The sketch path starts in getSketchFromBH, which makes
 * black-and-white threshold copies of one source, screens texture drawables over them with
 * MakeBitmapForMerge, lightens one with DrawRectToBitmap, and chains them with
 * mergeBitmapWithPorterMode, which always paints into and returns its second argument. Several
 * helpers draw into the bitmaps they are given, so those bitmaps must be mutable, and the
 * ColorLevels step recycles its input.
 */
package com.dev.photoeditor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;

import com.dev.photoeditor.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class utils {
    /**
     * Scales to a target width and keeps the aspect ratio; a 4000x3000 image with bitmapWidth 800
     * gives a ratio of 1.333 and a height of 600.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int bitmapWidth) {
        int width = image.getWidth();
        int height = image.getHeight();
        float bitmapRatio = (float)width / (float) height;

        if (bitmapRatio > 0) {
            width = bitmapWidth;
            height = (int) (width / bitmapRatio);
        } else {
            height = bitmapWidth;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width,height, true);
    }

    private static final String TAG = utils.class.getSimpleName();

    @SuppressLint("NewApi")
    public static Bitmap blur(Bitmap image, float radius, Context context) {
        Log.d(TAG, "blur: ");
        if (null == image) return null;
        // A mutable copy, so the blur never writes into image, even when image is immutable.
        Bitmap outputBitmap = image.copy(image.getConfig(), true);
        RenderScript renderScript = RenderScript.create(context);

        // Allocate memory for Renderscript to work with
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, image);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);
        //Intrinsic Gausian blur filter
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25, and throws for values outside
        // that range.
        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        // Copying back before destroying the allocations is required, since the output bitmap is
        // only filled at this step.
        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        renderScript.destroy();
        return outputBitmap;
    }

    /**
     * Builds the sketch from cacheBitmap alone. Step one: threshold 80 and screen a texture over
     * it (b2), then threshold 120 and do the same (b4). Step two: b2 is darkened onto b4.
     */
    public static Bitmap getSketchFromBH(Bitmap bitmap, Bitmap cacheBitmap, Context context) {
        Bitmap b2 = getThresholdBitmap(cacheBitmap, 80);
        int r = getTextureForSize(b2, R.drawable.sketch_6, R.drawable.sketch_6);
        MakeBitmapForMerge(context, b2, r, PorterDuff.Mode.SCREEN);
        Bitmap b4 = getThresholdBitmap(cacheBitmap, 120);
        int r2 = getTextureForSize(b4, R.drawable.sketch_5, R.drawable.sketch_5);
        MakeBitmapForMerge(context, b4, r2, PorterDuff.Mode.SCREEN);
        mergeBitmapWithPorterMode(b2, b4, PorterDuff.Mode.DARKEN);
        if(b2 != null && !b2.isRecycled()){
            System.gc();
        }
        // b5 is the darkest threshold copy, textured and then washed with half-opacity white, and
        // b4 is multiplied onto it.
        Bitmap b5 = getThresholdBitmap(cacheBitmap, 40);
        int r3 = getTextureForSize(b5, R.drawable.sketch_1, R.drawable.sketch_1);
        MakeBitmapForMerge(context, b5, r3, PorterDuff.Mode.SCREEN);
        DrawRectToBitmap(b5, 50.0f);
        mergeBitmapWithPorterMode(b4, b5, PorterDuff.Mode.MULTIPLY);
        if(b4 != null && !b4.isRecycled()){
            System.gc();
        }
        // getColorLevelBitmap recycles b2, so b2 must not be touched after this line; its result
        // is multiplied onto b5 as well.
        Bitmap b3 = new ColorLevels().getColorLevelBitmap(b2);
        mergeBitmapWithPorterMode(b3, b5, PorterDuff.Mode.MULTIPLY);
        if(b3 != null && !b3.isRecycled()){
            System.gc();
        }
        // The final image is a grayscale copy of the source with the combined b5 screened over it,
        // which lightens it wherever b5 is light.
        Bitmap filtered = getFilterBitmapMine(cacheBitmap, 90);
        mergeBitmapWithPorterMode(b5, filtered, PorterDuff.Mode.SCREEN);
        if(b5 != null && !b5.isRecycled()){
            System.gc();
        }
        System.gc();
        return filtered;
    }

    /**
     * Produces a fully desaturated copy of src in a new ARGB_8888 bitmap; setting saturation to 0
     * maps every pixel to its gray luminance.
     */
    public static Bitmap getFilterBitmapMine(Bitmap src, int brightness) {
        setScaleOrColorValue(brightness);
        Bitmap bmOut = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOut);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        ColorMatrix cm = new ColorMatrix();
        cm.reset();
        cm.setSaturation(0f);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(src, 0, 0, paint);
        return bmOut;
    }

    /**
     * Paints translucent white over the whole bitmap in place to lighten it; 0 percent leaves it
     * unchanged and 100 covers it with opaque white.
     */
    public static void DrawRectToBitmap(Bitmap b, float percent) {
        Canvas canvas = new Canvas();
        canvas.setBitmap(b);
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // percent is turned into alpha; 50 gives (int)127.5 = 127.
        int f2 = (int) ((((double) percent) / 100.0d) * 255.0d);
        mPaint.setColor(Color.argb(f2, 255, 255, 255));
        canvas.drawRect(new Rect(0, 0, b.getWidth(), b.getHeight()), mPaint);
    }

    /**
     * Picks resource2 when the shorter side exceeds 480 pixels and resource otherwise; a 600x400
     * bitmap gets resource.
     */
    public static int getTextureForSize(Bitmap sketchBitmap, int resource, int resource2) {
        int width = sketchBitmap.getWidth();
        int height = sketchBitmap.getHeight();
        if (Math.min(width, height) > 480) {
            return resource2;
        }
        return resource;
    }

    /**
     * Turns the bitmap into pure black and white pixels in a new ARGB_8888 bitmap, with black
     * wherever luminance is at or below threshold_value.
     */
    public static final Bitmap getThresholdBitmap(Bitmap bitmap, int threshold_value) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[(width * height)];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                int pixel = pixels[i + (j * width)];
                int dest = 255;
                int red = 16711680 & pixel;
                // weighted luminance compared against the threshold
                if (((((pixel & 255) * 28) + ((red >> 16) * 77)) + (((65280 & pixel) >> 8) * 151)) >> 8 <= threshold_value) {
                    dest = 0;
                }
                pixels[i + (j * width)] = Color.rgb(dest, dest, dest);
            }
        }
        Bitmap bmOut = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmOut.setPixels(pixels, 0, width, 0, 0, width, height);
        System.gc();
        return bmOut;
    }



    /**
     * Decodes the texture resource, rotates it 90 degrees when the sketch is landscape, scales and
     * center-crops it to the sketch size, then composites it onto sketchBitmap in the given mode.
     * Any exception is swallowed, and the sketch is then left as it was.
     */
    public static void MakeBitmapForMerge(Context mContext, Bitmap sketchBitmap, int resourceId, PorterDuff.Mode mode) {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream textureStream = mContext.getResources().openRawResource(resourceId);
        Bitmap texture = BitmapFactory.decodeStream(textureStream, null, bitmapOptions);
        try {
            textureStream.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        Rect destBounds = new Rect(0, 0, sketchBitmap.getWidth(), sketchBitmap.getHeight());
        if (sketchBitmap.getWidth() > sketchBitmap.getHeight()) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90.0f);
            texture = Bitmap.createBitmap(texture, 0, 0, texture.getWidth(), texture.getHeight(), matrix, true);
        }
        try {
            int sketchWidth = sketchBitmap.getWidth();
            int sketchHeight = sketchBitmap.getHeight();
            int width = texture.getWidth();
            int height = texture.getHeight();
            // Picking the larger of the two ratios makes the texture cover the sketch fully; with
            // an 800x400 sketch and a 1500x1000 texture the scale is 0.533 and the result is
            // 800x533.
            float scale = Math.max(sketchWidth / ((float) width), (((float) sketchHeight) / ((float) height)));
            float new_width = ((float) width) * scale;
            float new_height = ((float) height) * scale;
            // center-crop the texture over the sketch
            RectF rect = new RectF((sketchWidth - new_width) / 2.0f, (((float) sketchHeight) - new_height) / 2.0f, (sketchWidth - new_width) / 2.0f + new_width, (((float) sketchHeight) - new_height) / 2.0f + new_height);
            Bitmap croppedTexture = Bitmap.createBitmap(sketchWidth, sketchHeight, Bitmap.Config.RGB_565);
            Canvas textureCanvas = new Canvas(croppedTexture);
            textureCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            textureCanvas.drawBitmap(texture, null, rect, null);
            try {
                destBounds = new Rect(0, 0, croppedTexture.getWidth(), croppedTexture.getHeight());
                Canvas canvas = new Canvas();
                canvas.setBitmap(sketchBitmap);
                Paint paint = new Paint();
                paint.setXfermode(new PorterDuffXfermode(mode));
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                // Both bounds equal the sketch size, so the cropped texture is blended pixel for
                // pixel onto sketchBitmap.
                canvas.drawBitmap(croppedTexture, destBounds, destBounds, paint);
                texture = null;
                System.gc();
            } catch (NullPointerException e2) {
                texture = null;
                System.gc();
            } catch (Exception e3) {
                texture = croppedTexture;
                try {
                    e3.printStackTrace();
                    if (texture != null && !texture.isRecycled()) {
                        texture = null;
                    }
                    System.gc();
                } catch (Throwable th) {
                    texture = null;
                    System.gc();
                }
            } catch (Throwable th2) {
                texture = null;
                System.gc();
            }
        } catch (NullPointerException e4) {
            texture = null;
            System.gc();
        } catch (Exception e5) {
            e5.printStackTrace();
            texture = null;
            System.gc();
        }
    }

    /**
     * Draws b scaled to b2's size onto b2 with the given Porter-Duff mode; b2 is changed in place
     * and returned, and b is only read.
     */
    public static Bitmap mergeBitmapWithPorterMode(Bitmap b, Bitmap b2, PorterDuff.Mode mode) {
        Canvas canvas = new Canvas();
        canvas.setBitmap(b2);
        Paint mPaint = new Paint();
        mPaint.setXfermode(new PorterDuffXfermode(mode));
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        Rect srcB = new Rect(0, 0, b.getWidth(), b.getHeight());
        Rect destB = new Rect(0, 0, b2.getWidth(), b2.getHeight());
        canvas.drawBitmap(b, srcB, destB, mPaint);
        return b2;
    }
    /**
     * Asks the platform media scanner to index the file; with null MIME types the scanner infers
     * the type from the extension, and the completion callback does nothing.
     */
    public static void refreshMediaScanner(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }
    /**
     * Maps value to a factor by range: 0 or less gives 2.0, 1 to 20 gives 2.4, 21 to 50 gives 2.8,
     * 51 to 80 gives 3.4, and anything above 80 gives 4.0, so 60 gives 3.4 and 90 gives 4.0.
     */
    public static float setScaleOrColorValue(int value) {
        if (value <= 0) {
            return 2.0f;
        }
        if (value > 0 && value <= 20) {
            return 2.4f;
        }
        if (value <= 20 || value > 50) {
            return (value <= 50 || value > 80) ? 4.0f : 3.4f;
        }
        return 2.8f;
    }

}
