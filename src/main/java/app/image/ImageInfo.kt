/*
 * A mutable record with one field, which Java can read and write directly through @JvmField.
 */
package app.image

/**
 * An image being picked or sent; [localImageUrl] is the path of its local copy once there is one.
 */
class ImageInfo {
    @JvmField
    var localImageUrl: String? = null
}
