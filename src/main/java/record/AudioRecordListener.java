/*
 * Implementors receive only the events and, on finish, the length; no audio data passes through
 * here.
 */
package record;

/** What the hold-to-talk view tells the chat screen about a voice recording. */
public interface AudioRecordListener {
    void onStart();

    void onCancel();

    /** @param duration the recording's length in seconds */
    void onFinish(long duration);
}
