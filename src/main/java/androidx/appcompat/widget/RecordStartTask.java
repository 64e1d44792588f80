package androidx.appcompat.widget;

import com.pelrotia.avatar.im.widget.SessionAudioRecordView;

/**
 * Deferred action the app posts with a kind (the target comes first and the kind second): kind 10
 * starts the recording timer of the talk button b if it is still held down (AudioTouchListener).
 * The clipboard check that ActivityLifecycleListener posted as kind 9 is social.ClipboardCheckTask.
 */
public final class RecordStartTask implements Runnable {
    public final Object b;
    public final int a;

    public RecordStartTask(Object target, int kind) {
        this.b = target;
        this.a = kind;
    }

    @Override
    public void run() {
        SessionAudioRecordView view = (SessionAudioRecordView) b;
        if (view.recording) {
            view.startRecord();
        }
    }
}
