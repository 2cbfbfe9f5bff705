/*
 * Stand-in for the external image editor's intent builder, which can't be had here. build()
 * returns an ACTION_EDIT intent that carries the image, output format, size and quality; no
 * editor is bundled to answer it.
 */
package com.adobe.creativesdk.aviary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.adobe.creativesdk.aviary.internal.headless.utils.MegaPixels;

public class AdobeImageIntent {
    public static class Builder {
        private final Intent intent = new Intent(Intent.ACTION_EDIT);

        public Builder(Context context) {
        }

        public Builder setData(Uri uri) {
            intent.setDataAndType(uri, "image/*");
            return this;
        }

        public Builder withOutputFormat(Bitmap.CompressFormat format) {
            intent.putExtra("output-format", format.name());
            return this;
        }

        public Builder withOutputSize(MegaPixels size) {
            intent.putExtra("output-size", size.name());
            return this;
        }

        public Builder withOutputQuality(int quality) {
            intent.putExtra("output-quality", quality);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
