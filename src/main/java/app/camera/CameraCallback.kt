/*
 * Routes the result of taking a picture to one of two handlers, with onResult as the single entry
 * point a caller can use for either outcome.
 */
package app.camera

/** The end of a picture taken from the camera: its file, or a failure. */
interface CameraCallback {
    fun onFailure()

    fun onPhotoTaken(path: String?)

    /** A result as a path: none means the picture failed. */
    fun onResult(path: String?) {
        if (path == null) onFailure() else onPhotoTaken(path)
    }
}
