/*
 * Drives the launcher through picking a photo and checks that each of two buttons opens its own
 * screen with that photo loaded. pickAndOpen clicks a button and answers the image request the
 * launcher starts with the photo's URI. It then follows the intent started next, builds that
 * activity and drains the main looper, and the test reads the loaded bitmap's width. AsyncTask
 * work is made to run inline first, so loading finishes inside that drain.
 */
package com.dev.photoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /** Starts the launcher, picks the photo for the button, and opens what the launcher starts. */
    static Activity pickAndOpen(int button, Uri photo) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity.dpi is a static that setup is expected to fill with the display density;
        // the drawables test also sets it by hand.
        assertEquals(main.getResources().getDisplayMetrics().density, MainActivity.dpi, 0f);
        main.findViewById(button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(photo.toString(), open.getStringExtra("IMAGE_URI"));
        // The class is taken from the intent's component, so the helper opens whichever screen the
        // button chose; asSubclass fails if that class is not an Activity.
        Activity opened = Robolectric.buildActivity(
                Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
        // Draining the main looper lets work the screen posts during setup run before the caller
        // reads its fields.
        Photos.idle();
        return opened;
    }

    @Test
    public void pickedPhotoOpensInTheChosenScreen() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Uri photo = Uri.fromFile(Photos.make("photo.jpg"));
        ImageEditorActivity editor = (ImageEditorActivity) pickAndOpen(R.id.buttonEditor, photo);
        // The 200-pixel-wide photo comes back 1000 wide in the editor and 800 wide in the square
        // screen, so each screen resizes it by its own rule.
        assertEquals(1000, editor.bitmap_original.getWidth());
        ImageSquareActivity square = (ImageSquareActivity) pickAndOpen(R.id.buttonSquare, photo);
        assertEquals(800, square.bitmap_original.getWidth());
    }
}
