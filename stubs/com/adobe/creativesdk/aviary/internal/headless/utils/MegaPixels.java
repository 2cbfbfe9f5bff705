/*
 * Stand-in for the external image editor's output sizes, which can't be had here.
 */
package com.adobe.creativesdk.aviary.internal.headless.utils;

public enum MegaPixels {
    Mp5
}
