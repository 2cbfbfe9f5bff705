/*
 * Checks that ExifUtils.rotateBitmap turns a bitmap by the orientation tag of a JPEG file. When
 * there is nothing to apply, it must hand back the same bitmap object. jpeg writes the bitmap to a
 * temporary JPEG and, when given an orientation, writes that tag into the file's EXIF data. A
 * single red pixel in the top-left corner shows which way the turn went.
 */
package com.dev.photoeditor.utils;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExifUtilsTest {

    static File jpeg(Bitmap bitmap, String orientation) throws Exception {
        File file = File.createTempFile("exif", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // A null orientation leaves the file with no orientation tag, for the case where nothing
        // should turn.
        if (orientation != null) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            exif.saveAttributes();
        }
        return file;
    }

    @Test
    public void turnsAPhotoTaggedRotate90() throws Exception {
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        photo.setPixel(0, 0, Color.RED);
        // The path supplies the tag, and the 40x20 bitmap to turn is passed in directly; it should
        // come back 20x40.
        Bitmap upright = ExifUtils.rotateBitmap(
                jpeg(photo, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90)).getPath(), photo);
        assertEquals(20, upright.getWidth());
        assertEquals(40, upright.getHeight());
        // turned clockwise: the top-left pixel goes to the top right
        assertEquals(Color.RED, upright.getPixel(19, 0));
    }

    @Test
    public void leavesThePhotoWithoutATagOrFile() throws Exception {
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // assertSame, not equal pixels: with no tag, a null path or a missing file, the very same
        // object must come back rather than a copy.
        assertSame(photo, ExifUtils.rotateBitmap(jpeg(photo, null).getPath(), photo));
        assertSame(photo, ExifUtils.rotateBitmap(null, photo));
        assertSame(photo, ExifUtils.rotateBitmap("/no/such/photo.jpg", photo));
    }
}
