/*
 * Lists the formats getImageType reports, with UNKNOWN for unrecognized or unreadable files.
 */
package com.pelrotia.imageloaderx.ext

enum class ImageType {
    WEBP,JPG,PNG,GIF,UNKNOWN
}
