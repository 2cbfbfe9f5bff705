/*
 * Subclasses the support-library FileProvider without adding behaviour.
 */
package com.dev.photoeditor.utils;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {}
