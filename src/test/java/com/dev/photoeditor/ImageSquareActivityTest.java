/*
 * Robolectric tests of ImageSquareActivity: loading, the blur and size bars, the ratio and colour
 * strips, the effects round trip through ImageEditorActivity using temp.jpg, unreadable files,
 * saving, leaving, and pinch and drag on the two images. Each test starts from a fresh activity
 * built from "photo.jpg", with AsyncTasks run inline and the looper drained after each step. The
 * helpers find strip items by the Integer tag the adapters set on each swatch, render views into
 * bitmaps to check what is really on screen, and build multi-pointer MotionEvents by hand.
 */
package com.dev.photoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics is needed for drawn() and getPixel to return real colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSquareActivityTest {
    /**
     * The folder where the activity writes temp.jpg and saved photos.
     */
    File folder = new File(Environment.getExternalStorageDirectory(), "Photo Editor");
    ImageSquareActivity a;

    @Before
    public void setUp() throws Exception {
        // Runs AsyncTask work synchronously, so each load or blur is done when its call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        a = open(Photos.make("photo.jpg"));
    }

    static ImageSquareActivity open(File photo) {
        ImageSquareActivity activity = Robolectric.buildActivity(ImageSquareActivity.class,
                new Intent().putExtra("IMAGE_URI", Uri.fromFile(photo).toString())).setup().get();
        // Draining the looper lets the posted load and layout steps finish before the test reads
        // any field.
        Photos.idle();
        return activity;
    }

    static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The view as it is drawn on screen. */
    static Bitmap drawn(View view) {
        // createBitmap throws for a zero width or height, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The shown item of a strip whose swatch is tagged with position, as the adapters bind it. */
    static View item(RecyclerView strip, int position) {
        // Idling first lets the strip lay out and bind its children after a tap or a visibility
        // change.
        Photos.idle();
        // Only children on screen are searched, so a position scrolled out of view ends in the
        // AssertionError below.
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            // Integer.valueOf(position).equals(...) matches only an Integer tag equal to position,
            // and is false for an untagged item.
            if (Integer.valueOf(position).equals(child.findViewById(R.id.imageView1).getTag())) {
                return child;
            }
        }
        throw new AssertionError("item " + position + " is not shown");
    }

    static void tap(RecyclerView strip, int position) {
        item(strip, position).findViewById(R.id.imageView1).performClick();
        Photos.idle();
    }

    static int frameColour(RecyclerView strip, int position) {
        // The cast assumes each frame's background is a ColorDrawable.
        return ((ColorDrawable) item(strip, position).findViewById(R.id.imageViewFrame).getBackground()).getColor();
    }

    @Test
    public void loadsPhotoStripsAndBlurTool() {
        // The 1000x750 test photo is loaded at 800 px wide.
        assertEquals(800, a.bitmap_original.getWidth());
        assertSame(a.background_bitmap, bitmapOf(a.iv_back_image));
        assertSame(a.bitmap_original, bitmapOf(a.iv_front_image));
        // The strips hold 237 colour and background items and 11 ratios.
        assertEquals(237, a.recyclerView.getAdapter().getItemCount());
        assertEquals(11, a.recyclerViewRatio.getAdapter().getItemCount());
        // At start the blur tool is selected: its label is highlighted, the space label is white
        // and the blur bar is visible.
        assertEquals(a.selected_color, a.tv_blur.getCurrentTextColor());
        assertEquals(a.white_color, a.tv_space.getCurrentTextColor());
        assertEquals(12, a.sBar_Blur.getProgress());
        assertEquals(50, a.sBar_Size.getProgress());
        assertEquals(View.VISIBLE, a.sBar_Blur.getVisibility());
        assertEquals("1:1", a.iv_ratio.getText().toString());
        // the 4:3 photo's background fills the square frame to its corners
        Bitmap frame = drawn(a.rl_image_layout);
        // A 1:1 frame; an opaque pixel near the corner shows that the background covers the area
        // the 4:3 photo leaves empty.
        assertEquals(frame.getWidth(), frame.getHeight());
        assertEquals(0xFF, Color.alpha(frame.getPixel(2, 2)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.mInterstitialAd.isLoaded());
    }

    @Test
    public void blurBarReblursTheOriginal() {
        Bitmap before = a.background_bitmap;
        // setProgress calls the bar's listener at once, so the new blur is applied before the next
        // line.
        a.sBar_Blur.setProgress(20);
        assertEquals(20, a.blur);
        assertNotSame(before, a.background_bitmap);
        assertSame(a.background_bitmap, bitmapOf(a.iv_back_image));
        // Progress 0 is stored as a blur of 1, so the blur is never run with radius 0.
        a.sBar_Blur.setProgress(0);
        assertEquals(1, a.blur);
    }

    @Test
    public void sizeBarScalesTheForegroundSquare() {
        // Choosing the space tool swaps the size bar in for the blur bar and moves the highlight.
        a.rl_space.performClick();
        assertEquals(View.VISIBLE, a.sBar_Size.getVisibility());
        assertEquals(View.GONE, a.sBar_Blur.getVisibility());
        assertEquals(a.selected_color, a.tv_space.getCurrentTextColor());
        int scrSize = a.scrSize;
        // Progress 10 sizes the foreground to 60 percent of scrSize; with a scrSize of 1000 that
        // is 600 px for both the image width and the zoom layout height.
        a.sBar_Size.setProgress(10);
        assertEquals(10, a.zoom);
        assertEquals(scrSize * 60 / 100, a.iv_front_image.getLayoutParams().width);
        assertEquals(scrSize * 60 / 100, a.rl_zoom_layout.getLayoutParams().height);
        // The new layout params take effect only after a layout pass, so the looper is drained
        // before the position checks.
        Photos.idle();
        // The left and top offsets show the smaller square centred in the frame.
        assertEquals((a.rl_image_layout.getWidth() - scrSize * 60 / 100) / 2, a.iv_front_image.getLeft());
        assertEquals((a.rl_image_layout.getHeight() - scrSize * 60 / 100) / 2, a.iv_front_image.getTop());
    }

    @Test
    public void ratioTapResizesTheFrameAndRelabels() {
        a.rl_ratio.performClick();
        int screen = a.scrSize;
        // Ratio position 2 is 2:1: the background spans the screen width at half its height, and
        // the square foreground shrinks to that height.
        tap(a.recyclerViewRatio, 2);
        assertEquals("2:1", a.iv_ratio.getText().toString());
        assertEquals(screen, a.iv_back_image.getLayoutParams().width);
        assertEquals(screen / 2, a.iv_back_image.getLayoutParams().height);
        assertEquals(screen / 2, a.iv_front_image.getLayoutParams().width);
        // Only the chosen ratio's frame is in the app colour; the others stay #454545.
        assertEquals(a.getResources().getColor(R.color.main_app_color), frameColour(a.recyclerViewRatio, 2));
        assertEquals(Color.parseColor("#454545"), frameColour(a.recyclerViewRatio, 0));
    }

    @Test
    public void colourTapFillsTheBackground() throws Exception {
        a.rl_ratio.performClick();
        // Ratio position 4 is 2:3, a frame 1.5 times as tall as it is wide.
        tap(a.recyclerViewRatio, 4);
        a.rl_background.performClick();
        assertEquals(View.VISIBLE, a.recyclerView.getVisibility());
        // Colour position 1 is black, and its index is kept in selected_image_color.
        tap(a.recyclerView, 1);
        assertEquals(1, a.selected_image_color);
        Bitmap background = bitmapOf(a.iv_back_image);
        assertEquals(Color.BLACK, background.getPixel(0, 0));
        assertEquals(Color.BLACK, background.getPixel(400, 300));
        // the colour fills the whole 2:3 frame, up to its top edge above the 4:3 photo
        Bitmap frame = drawn(a.rl_image_layout);
        // A tolerance of 1 allows for rounding of the 3/2 height.
        assertEquals(a.scrSize * 3 / 2, frame.getHeight(), 1);
        for (int x = 0; x < frame.getWidth(); x++) {
            // The whole top row must be black, above the 4:3 photo, so the colour fills the frame
            // itself and not only the photo area.
            assertEquals(Color.BLACK, frame.getPixel(x, 0));
        }
        assertEquals(a.getResources().getColor(R.color.main_app_color), frameColour(a.recyclerView, 1));

        // 800 px wide and square, this photo needs no resize and its bitmap stays as decoded;
        // the colour still goes to the background alone
        Bitmap red = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File photo = new File(Environment.getExternalStorageDirectory(), "square.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ImageSquareActivity b = open(photo);
        b.rl_background.performClick();
        tap(b.recyclerView, 1);
        assertEquals(Color.BLACK, bitmapOf(b.iv_back_image).getPixel(400, 400));
        // The foreground keeps its red within 2, allowing for JPEG loss.
        assertEquals(255, Color.red(bitmapOf(b.iv_front_image).getPixel(400, 400)), 2);
    }

    @Test
    public void effectsRoundTripReloadsTheForegroundFromTemp() {
        // The effects button starts ImageEditorActivity for request 10, flagged as coming from the
        // square screen and pointed at temp.jpg.
        a.rl_effects.performClick();
        ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(10, sent.requestCode);
        assertEquals("true", sent.intent.getStringExtra("FROM_SQUARE_ACTIVITY"));
        File temp = new File(folder, "temp.jpg");
        assertEquals(Uri.fromFile(temp).toString(), sent.intent.getStringExtra("IMAGE_URI"));

        // Running the editor on the very intent that was sent stands in for the user; in this flow
        // its save only writes temp.jpg and finishes.
        ImageEditorActivity editor = Robolectric.buildActivity(ImageEditorActivity.class, sent.intent).setup().get();
        Photos.idle();
        editor.save.performClick();
        assertTrue(editor.isFinishing());
        // temp.jpg now holds the editor's output, saved at 1000 px wide.
        assertEquals(1000, BitmapFactory.decodeFile(temp.getPath()).getWidth());

        Bitmap before = a.bitmap_foreground;
        // The result carries no data; the activity reads temp.jpg by itself.
        shadowOf(a).receiveResult(sent.intent, Activity.RESULT_OK, null);
        Photos.idle();
        assertNotSame(before, a.bitmap_foreground);
        // The foreground read back from temp.jpg is resized to 800 px wide and shown in the front
        // image.
        assertEquals(800, a.bitmap_foreground.getWidth());
        assertSame(a.bitmap_foreground, bitmapOf(a.iv_front_image));
        // temp.jpg is deleted once it has been read.
        assertFalse(temp.exists());
    }

    static void notAPhoto(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file contents are plain text that no image decoder accepts.
            out.write("not a photo".getBytes());
        }
    }

    static void warningShowsAndYesFinishes(Activity activity) {
        // The latest dialog must be the warning; its positive button has to finish the activity.
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Photos.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnreadablePhotoOrTempShowsTheWarning() throws Exception {
        a.rl_effects.performClick();
        ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        // temp.jpg is overwritten before the result arrives, so the reload step meets an
        // undecodable file.
        notAPhoto(new File(folder, "temp.jpg"));
        shadowOf(a).receiveResult(sent.intent, Activity.RESULT_OK, null);
        Photos.idle();
        warningShowsAndYesFinishes(a);

        // a picked file that doesn't decode warns at load, before any tool can reach its null bitmaps
        File bad = new File(Environment.getExternalStorageDirectory(), "bad.jpg");
        notAPhoto(bad);
        warningShowsAndYesFinishes(open(bad));
    }

    @Test
    public void saveCapturesTheFrameAndOpensShare() throws Exception {
        // a file where the folder should be: the write fails, so nothing opens and the screen stays
        assertTrue(folder.createNewFile());
        a.tv_save.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        // The failed save reports "Photo could not be saved" in a toast.
        assertEquals("Photo could not be saved", ShadowToast.getTextOfLatestToast());
        // Deleting the file lets the second save create the folder.
        assertTrue(folder.delete());

        a.tv_save.performClick();
        String[] saved = folder.list();
        assertEquals(1, saved.length);
        assertTrue(saved[0].matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        Bitmap capture = BitmapFactory.decodeFile(new File(folder, saved[0]).getPath());
        // The saved capture is as wide as the frame layout, showing that the frame on screen was
        // captured and not the source photo.
        assertEquals(a.rl_image_layout.getWidth(), capture.getWidth());
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(SharePhotoActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(new File(folder, saved[0]).getAbsolutePath(), share.getStringExtra("PATH"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void backAsksBeforeExit() {
        a.tv_back.performClick();
        assertFalse(a.isFinishing());
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Photos.idle();
        assertTrue(a.isFinishing());
    }

    static MotionEvent touch(int action, float... xs) {
        // Builds an event with one finger per x value, with ids 0, 1 and so on, all at y 160.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 160;
        }
        // The arguments after the coordinates are meta state, button state, x and y precision of
        // 1, device id, edge flags, source and flags.
        return MotionEvent.obtain(0, 0, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Two fingers from span start to span end around x 160, as a pinch. */
    static void pinch(View view, float start, float end) {
        // First finger down, then the second finger down at pointer index 1 as the second event.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 160 - start / 2));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                160 - start / 2, 160 + start / 2));
        // Ten moves widen or narrow the span in equal steps from start to end around x 160.
        for (int step = 1; step <= 10; step++) {
            float span = start + (end - start) * step / 10;
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 160 - span / 2, 160 + span / 2));
        }
        // The second finger lifts first, then the first; TouchImageView then continues a drag from
        // the finger that stays.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                160 - end / 2, 160 + end / 2));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 160 - end / 2));
    }

    /** The image's scale in the view. */
    static float scale(ImageView view) {
        float[] m = new float[9];
        view.getImageMatrix().getValues(m);
        // The fit and the zoom scale both axes equally, and there is no rotation, so MSCALE_X
        // alone gives the image's scale.
        return m[Matrix.MSCALE_X];
    }

    @Test
    public void pinchZoomsWithinEachImagesLimitsAndDragPans() {
        float front = scale(a.iv_front_image), back = scale(a.iv_back_image);
        pinch(a.iv_front_image, 200, 300);
        // the gesture begins past the touch slop, so it scales by less than the whole spread
        float zoom = scale(a.iv_front_image) / front;
        assertTrue(zoom > 1.1f && zoom <= 1.5f);
        // Squeezing from 2000 to 200 stops the front image at a quarter of its fitted scale, its
        // lower zoom limit.
        pinch(a.iv_front_image, 2000, 200);
        assertEquals(0.25f, scale(a.iv_front_image) / front, 0.01f);
        // The background cannot shrink below its fitted size.
        pinch(a.iv_back_image, 2000, 200);
        assertEquals(1f, scale(a.iv_back_image) / back, 0.01f);
        // Two wide spreads stop the background at ten times its fitted scale, its upper zoom
        // limit.
        pinch(a.iv_back_image, 200, 4000);
        pinch(a.iv_back_image, 200, 4000);
        assertEquals(10f, scale(a.iv_back_image) / back, 0.01f);

        float[] before = new float[9], after = new float[9];
        a.iv_front_image.getImageMatrix().getValues(before);
        // DOWN records x 100 as the last position, so the one-finger MOVE to 130 pans by exactly
        // 30.
        a.iv_front_image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        a.iv_front_image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130));
        a.iv_front_image.getImageMatrix().getValues(after);
        // The pan is concatenated after the fit, so the translation moves by the same 30 in view
        // pixels.
        assertEquals(30f, after[Matrix.MTRANS_X] - before[Matrix.MTRANS_X], 0.01f);
    }
}
