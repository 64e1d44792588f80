/*
 * A holder that cannot be instantiated, so its only use is the nested per-frame listener, which
 * gets the face flag and angle array in one call.
 */
package adapter;

/** Holds the listener CameraHelper reports each preview frame's face to. */
public final class ItemAdapter {

    private ItemAdapter() {
    }

    /** A preview frame was read: whether a face was found, and its Euler angles (null without one). */
    public interface Listener {
        void onFaceAngles(boolean valid, float[] eulerAngles);
    }
}
