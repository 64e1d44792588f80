/*
 * Per-frame result: the arrays stay null unless a face was found.
 */
package face

class FaceFrameResult {
    @JvmField var faceDetected = false;
    @JvmField var eulers: FloatArray? = null;
    @JvmField var scores: FloatArray? = null;
}
