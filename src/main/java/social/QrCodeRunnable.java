/*
 * Runnable whose type picks the work. Type 0 needs a top activity and a non-empty code that starts
 * with a fixed https prefix; it then posts a TaskRunnable for that code and activity to the
 * main-thread executor. Any other type forwards the code to UnityMessenger as a room scene path.
 */
package social;

import android.app.Activity;
import android.text.TextUtils;

import com.mm.mmutil.task.MomoMainThreadExecutor;
import com.pelrotia.avatar.unity.UnityMessenger;

import com.mm.mmutil.StringUtils;

import app.session.ActivityTracker;

public final class QrCodeRunnable implements Runnable {
    public final int type;
    public final String code;

    public QrCodeRunnable(String str, int i) {
        this.type = i;
        this.code = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                String codeStr = this.code;
                Activity activity = ActivityTracker.topActivity;
                if (activity != null && !TextUtils.isEmpty(codeStr)) {
                    if (StringUtils.startsWith(codeStr, "https://h5.app.example", false)) {
                        // Math.max(0L, 1L) is always 1, so the task is posted under the tag
                        // "Clipboard" with a delay value of 1.
                        MomoMainThreadExecutor.postDelayed("Clipboard", new androidx.constraintlayout.motion.widget.TaskRunnable(codeStr, activity, 13), Math.max(0L, 1L));
                        return;
                    }
                    return;
                }
                return;
            default:
                String script = this.code;
                UnityMessenger.postRoomScenePath(script);
                return;
        }
    }
}
