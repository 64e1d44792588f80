/*
 * A Runnable that casts its target to the audio record view when it runs. The kind is stored, but
 * run does not branch on it, so any other target type throws ClassCastException.
 */
package androidx.appcompat.widget;

import com.pelrotia.avatar.im.widget.SessionAudioRecordView;

/**
 * Deferred action the app posts with a kind (the target comes first and the kind second): kind 10
 * starts the recording timer of the target talk button if it is still held down (AudioTouchListener).
 * The clipboard check that ActivityLifecycleListener posted as kind 9 is social.ClipboardCheckTask.
 */
public final class RecordStartTask implements Runnable {
    public final Object target;
    public final int kind;

    public RecordStartTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        SessionAudioRecordView view = (SessionAudioRecordView) target;
        // The flag is read when the posted task fires, not when it was posted, so clearing it in
        // between skips startRecord.
        if (view.recording) {
            view.startRecord();
        }
    }
}
