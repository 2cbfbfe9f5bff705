package com.dev.photoeditor.datalist;

import android.graphics.Bitmap;

/**
 * One entry of an effect list: the effect's name and its preview.
 */
public class Color_Filter_DataList {
    private final String name;
    private final Bitmap imageBitmap;

    public Color_Filter_DataList(String name, Bitmap imageBitmap) {
        this.name = name;
        this.imageBitmap = imageBitmap;
    }

    public String getName() {
        return name;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }
}
