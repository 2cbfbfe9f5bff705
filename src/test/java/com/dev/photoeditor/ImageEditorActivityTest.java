/*
 * Robolectric tests of ImageEditorActivity, driven through its fields and views: loading and
 * preview lists, applying and accepting an effect, the external editor round trip, saving, and
 * back navigation. AsyncTask work runs inline, and Photos.idle drains the main looper after each
 * user step, so background results are in place before any assertion. Saved and temporary files
 * are checked in the "Photo Editor" folder on external storage.
 */
package com.dev.photoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dev.photoeditor.datalist.Color_Filter_DataList;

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
import java.time.Duration;

/**
 * Native graphics gives real pixel data, which the pixel and sameAs assertions depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditorActivityTest {
    File photo;
    /**
     * The folder where the activity writes temp.jpg and saved photos; tests list it to see what
     * was written.
     */
    File folder = new File(Environment.getExternalStorageDirectory(), "Photo Editor");

    @Before
    public void setUp() throws Exception {
        // Makes every AsyncTask run synchronously on the calling thread, so results exist as soon
        // as the call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        photo = Photos.make("photo.jpg");
    }

    ImageEditorActivity open(Intent intent) {
        // setup() takes the activity through create, start, resume and the first layout before the
        // looper is drained.
        ImageEditorActivity activity = Robolectric.buildActivity(ImageEditorActivity.class, intent).setup().get();
        Photos.idle();
        return activity;
    }

    ImageEditorActivity open() {
        return open(new Intent().putExtra("IMAGE_URI", Uri.fromFile(photo).toString()));
    }

    static Bitmap shown(ImageEditorActivity a) {
        // The cast assumes the main view always holds a BitmapDrawable.
        return ((BitmapDrawable) a.iv_main_image.getDrawable()).getBitmap();
    }

    /** Taps item position of the open list (FX or Sketch) as the user does. */
    static void tap(ImageEditorActivity a, boolean sketch, int position) {
        (sketch ? a.laySketch : a.layFX).performClick();
        // Opening the list first lets the RecyclerView lay out its holders;
        // findViewHolderForAdapterPosition returns null for an item that is not laid out.
        Photos.idle();
        View item = (sketch ? a.recyclerViewSketch : a.recyclerView)
                .findViewHolderForAdapterPosition(position).itemView;
        item.findViewById(R.id.imageView1).performClick();
        Photos.idle();
    }

    @Test
    public void loadsPhotoAndBuildsBothLists() {
        ImageEditorActivity a = open();
        // The test photo loads as 1000x750, and its previews are built from a 150 px wide copy.
        assertEquals(1000, a.bitmap_original.getWidth());
        assertEquals(750, a.bitmap_original.getHeight());
        assertEquals(150, a.small_bitmap.getWidth());
        assertSame(a.bitmap_print, shown(a));
        assertEquals(32, a.recyclerView.getAdapter().getItemCount());
        assertEquals(10, a.recyclerViewSketch.getAdapter().getItemCount());
        // Entry 0 is exempt; every other preview must differ from the plain small bitmap, showing
        // that each effect changed something.
        for (Color_Filter_DataList entry : a._effects.subList(1, 32)) {
            assertFalse(entry.getName(), entry.getImageBitmap().sameAs(a.small_bitmap));
        }
        for (Color_Filter_DataList entry : a._effects_sketch) {
            assertFalse(entry.getName(), entry.getImageBitmap().sameAs(a.small_bitmap));
        }
        // No progress dialog may still be showing, and no interstitial ad loads under the test
        // runner.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.mInterstitialAd.isLoaded());
    }

    @Test
    public void fxEffectIsShownFramedAndDoneKeepsIt() {
        ImageEditorActivity a = open();
        // Position 2 of the FX list is the "Grey" effect.
        tap(a, false, 2);
        assertEquals("Grey", a.effect_applied);
        Bitmap result = shown(a);
        assertNotSame(a.bitmap_original, result);
        int p = result.getPixel(500, 300);
        // A tolerance of 2 allows for rounding in the grey conversion.
        assertEquals(Color.red(p), Color.blue(p), 2);
        assertEquals(View.VISIBLE, a.iv_done.getVisibility());
        // Save stays hidden until the effect is accepted, and the tapped item's frame shows the
        // app colour.
        assertEquals(View.GONE, a.save.getVisibility());
        View frame = a.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imageViewFrame);
        assertEquals(a.getResources().getColor(R.color.main_app_color), ((ColorDrawable) frame.getBackground()).getColor());
        a.iv_done.performClick();
        assertSame(result, shown(a));
        assertEquals(View.VISIBLE, a.save.getVisibility());
        assertEquals(View.VISIBLE, a.layMain.getVisibility());
        // reopening a list and backing out of it without a choice keeps the accepted effect
        a.layFX.performClick();
        a.onBackPressed();
        assertSame(result, shown(a));
    }

    @Test
    public void sketchEffectUsesTheTextures() {
        ImageEditorActivity a = open();
        tap(a, true, 3);
        assertEquals("Sketch 4", a.effect_applied);
        Bitmap result = shown(a);
        assertNotSame(a.bitmap_original, result);
        assertEquals(1000, result.getWidth());
        int p = result.getPixel(500, 300);
        assertEquals(Color.red(p), Color.blue(p), 2);
        assertNotEquals(a.bitmap_original.getPixel(500, 300), p);
    }

    @Test
    public void externalEditorRoundTripMakesTheNewOriginal() throws Exception {
        ImageEditorActivity a = open();
        // The editor button writes the current image to temp.jpg and starts request 1 with that
        // file's URI as data.
        a.layEditor.performClick();
        File temp = new File(folder, "temp.jpg");
        assertTrue(temp.exists());
        ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1, sent.requestCode);
        assertEquals(Uri.fromFile(temp), sent.intent.getData());

        Object previews = a.mAdapter;
        Bitmap first = a.bitmap_original;
        File edited = Photos.make("edited.png");
        // The edited file's URI comes back under "extra-output-uri", the key the activity reads.
        shadowOf(a).receiveResult(sent.intent, Activity.RESULT_OK,
                new Intent().putExtra("extra-output-uri", Uri.fromFile(edited)));
        // Idling the looper for one second lets delayed work from the result handler run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotSame(first, a.bitmap_original);
        // edited.png is a different width from the 1000 px original, so this shows the bitmap
        // really was replaced.
        assertNotEquals(1000, a.bitmap_original.getWidth());
        assertSame(a.bitmap_original, shown(a));
        // The preview adapter is rebuilt, and its first entry now holds the new small bitmap.
        assertNotSame(previews, a.mAdapter);
        assertSame(a.small_bitmap, a.mAdapter._image.get(0).getImageBitmap());
        // Both the temp file and the returned edited file are deleted after use.
        assertFalse(temp.exists());
        assertFalse(edited.exists());
    }

    @Test
    public void saveWritesTheTimestampedPhotoAndOpensShare() {
        ImageEditorActivity a = open();
        a.save.performClick();
        String[] saved = folder.list();
        assertEquals(1, saved.length);
        // The name must be IMG_, then 8 digits, an underscore, 6 digits and .jpg.
        assertTrue(saved[0].matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(SharePhotoActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(new File(folder, saved[0]).getAbsolutePath(), share.getStringExtra("PATH"));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void saveKeepsThePngFormatOfAPngSource() throws Exception {
        // photo is reassigned before open(), so the activity loads a PNG and the save keeps that
        // format.
        photo = Photos.make("photo.png");
        ImageEditorActivity a = open();
        a.save.performClick();
        assertTrue(folder.list()[0].endsWith(".png"));
    }

    @Test
    public void saveInTheSquareFlowWritesOnlyTempAndFinishes() {
        ImageEditorActivity a = open(new Intent().putExtra("IMAGE_URI", Uri.fromFile(photo).toString())
                .putExtra("FROM_SQUARE_ACTIVITY", "true"));
        a.save.performClick();
        assertArrayEquals(new String[]{"temp.jpg"}, folder.list());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backClosesTheListThenRevertsThenAsksToExit() {
        ImageEditorActivity a = open();
        a.layFX.performClick();
        // The first back press only closes the open list.
        a.onBackPressed();
        assertEquals(View.INVISIBLE, a.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, a.layMain.getVisibility());

        tap(a, false, 2);
        // Hiding the list by hand makes the next back press revert the effect instead of closing a
        // list.
        a.recyclerView.setVisibility(View.INVISIBLE);
        a.onBackPressed();
        assertSame(a.bitmap_original, shown(a));
        assertEquals(View.GONE, a.iv_done.getVisibility());
        assertFalse(a.isFinishing());

        // The back button asks first, and the activity finishes only on the positive button.
        a.back.performClick();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Photos.idle();
        assertTrue(a.isFinishing());
    }
}
