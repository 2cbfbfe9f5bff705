/*
 * Holds a shared message for devices that cannot blur and a folder path segment.
 */
package com.dev.photoeditor.utils;

public class Constant_Values {

    public static final String BLUR_NOT_SUPPORTED = "Operation not supported by device.";
    public static String FOLDER_NAME="/Photo Editor/";
}
