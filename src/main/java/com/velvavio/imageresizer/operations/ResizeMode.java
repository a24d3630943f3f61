package com.velvavio.imageresizer.operations;

/**
 * There is one mode, and ImageResizer applies it on every call.
 */
public enum ResizeMode {
    /** The given width; the height follows the image's own ratio. */
    FIT_TO_WIDTH
}
