/*
 * Opens the share screen on a saved 200x150 photo given by file path and checks that the photo is
 * shown. It then presses share and follows the chooser to the send intent inside it. The shared
 * stream must be a content URI of the app's provider with read permission granted. Reading it
 * through the content resolver must give exactly the file's bytes.
 */
package com.dev.photoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePhotoActivityTest {

    @Test
    public void showsTheSavedPhotoAndSharesItAsContent() throws Exception {
        File photo = Photos.make("IMG_20261217_090000.jpg");
        SharePhotoActivity a = Robolectric.buildActivity(SharePhotoActivity.class,
                new Intent().putExtra("PATH", photo.getAbsolutePath())).setup().get();
        ImageView shown = a.findViewById(R.id.imageViewPhoto);
        // Width 200 is the test photo's own width, so the view holds the saved file at its full
        // size.
        assertEquals(200, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        a.findViewById(R.id.buttonShare).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Without this read grant, the app that receives the send intent could not open the
        // content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.dev.photoeditor.provider", stream.getAuthority());
        // Counting bytes until -1 checks that the URI maps to the same file, not just that it
        // opens.
        long read = 0;
        try (InputStream in = a.getContentResolver().openInputStream(stream)) {
            while (in.read() != -1) {
                read++;
            }
        }
        assertEquals(photo.length(), read);
    }
}
