/*
 * Base class that gives every subclass the fixed filterName "Effect".
 */
package com.dev.photoeditor.utils;

public abstract class ImageFilerName {
    public final String filterName;

    public ImageFilerName() {
        this.filterName = "Effect";
    }
}
