package com.dev.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

/** Test photos, and the main looper run until the app's posted work is done. */
final class Photos {
    private Photos() {
    }

    /** A 200x150 photo with a colour gradient, saved under external storage; .png or JPEG by name. */
    static File make(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 150; y++) {
            for (int x = 0; x < 200; x++) {
                bitmap.setPixel(x, y, Color.rgb(x, y, 255 - x));
            }
        }
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }
}
