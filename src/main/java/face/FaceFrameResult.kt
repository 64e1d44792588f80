package face

/**
 * Result for one frame. eulers and scores stay null unless a face was found.
 */
class FaceFrameResult {
    var faceDetected = false;
    var eulers: FloatArray? = null;
    var scores: FloatArray? = null;
}
