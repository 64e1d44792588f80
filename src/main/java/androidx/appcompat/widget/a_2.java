package androidx.appcompat.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.pelrotia.avatar.im.widget.SessionAudioRecordView;

import social.ClipboardHelper;

/**
 * Deferred actions the app posts, picked by kind (the target comes first and the kind second):
 * 9 reads the clipboard once the resumed activity b has window focus and hands the text to the
 * invite-link check (ActivityLifecycleListener); 10 starts the recording timer of the talk
 * button b if it is still held down (AudioTouchListener).
 */
public final class a_2 implements Runnable {
    public final Object b;
    public final int a;

    public a_2(Object target, int kind) {
        this.b = target;
        this.a = kind;
    }

    @Override
    public void run() {
        switch (a) {
            case 9: {
                Activity activity = (Activity) b;
                ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = manager == null ? null : manager.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) {
                    CharSequence text = clip.getItemAt(0).coerceToText(activity);
                    ClipboardHelper.INSTANCE.handleClipboardCode(activity, text.toString(), 0L);
                }
                break;
            }
            default: {
                SessionAudioRecordView view = (SessionAudioRecordView) b;
                if (view.recording) {
                    view.startRecord();
                }
                break;
            }
        }
    }
}
