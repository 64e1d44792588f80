/*
 * Holds the log tag the Glide module passes when printing error stack traces.
 */
package com.pelrotia.imageloaderx;

public interface LogTag {
    String IMAGE_LOADER = "ImageLoader";
}
