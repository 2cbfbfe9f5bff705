package com.dev.photoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditorActivityTest {
    File photo;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        photo = Photos.make("photo.jpg");
    }

    ImageEditorActivity open(Intent intent) {
        ImageEditorActivity activity = Robolectric.buildActivity(ImageEditorActivity.class, intent).setup().get();
        Photos.idle();
        return activity;
    }

    Intent editorIntent() {
        return new Intent().putExtra("IMAGE_URI", Uri.fromFile(photo).toString());
    }

    static Bitmap shown(ImageEditorActivity a) {
        return ((BitmapDrawable) a.iv_main_image.getDrawable()).getBitmap();
    }

    @Test
    public void loadsPhotoAndBuildsBothLists() {
        ImageEditorActivity a = open(editorIntent());
        assertEquals(1000, a.bitmap_original.getWidth());
        assertEquals(750, a.bitmap_original.getHeight());
        assertEquals(150, a.small_bitmap.getWidth());
        assertSame(a.bitmap_print, shown(a));
        assertEquals(32, a.recyclerView.getAdapter().getItemCount());
        assertEquals(10, a.recyclerViewSketch.getAdapter().getItemCount());
    }

    @Test
    public void fxEffectAppliesAndCancelReverts() {
        ImageEditorActivity a = open(editorIntent());
        a.layFX.performClick();
        Photos.idle();
        RecyclerView.ViewHolder grey = a.recyclerView.findViewHolderForAdapterPosition(2);
        ((ImageEditorActivity.ImageEditorActivityRecycleAdapterViewHolder) grey).imageview.performClick();
        Photos.idle();
        assertEquals("Grey", a.effect_applied);
        Bitmap result = shown(a);
        assertNotSame(a.bitmap_original, result);
        int p = result.getPixel(100, 100);
        assertEquals(android.graphics.Color.red(p), android.graphics.Color.blue(p), 2);
        assertEquals(View.VISIBLE, a.iv_done.getVisibility());
        a.iv_cancel.performClick();
        assertSame(a.bitmap_original, shown(a));
    }
}
