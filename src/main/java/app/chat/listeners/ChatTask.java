/*
 * Runs one deferred action on a chat activity, chosen by the type fixed at construction, so that
 * callers can post it to a main-thread executor. ChatClickListener posts type 1 here 200 ms after
 * opening the keyboard.
 */
package app.chat.listeners;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.pelrotia.avatar.im.view.ChatActivity;

import org.aspectj.lang.JoinPoint;

import kotlin.jvm.internal.Intrinsics;

/**
 * @Description 异步
 */
public final class ChatTask implements Runnable {
    public final /* synthetic */ int type;
    public final /* synthetic */ ChatActivity activity;

    public /* synthetic */ ChatTask(ChatActivity chatActivity, int type) {
        this.type = type;
        this.activity = chatActivity;
    }

    /**
     * The type selects the action: 0 restores a DefaultItemAnimator, 1 scrolls to the bottom, and
     * any other value redraws the message list.
     */
    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ChatActivity chatActivity = this.activity;
                JoinPoint.StaticPart staticPart = ChatActivity.openCameraAudioJoinPoint;
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                // A fresh DefaultItemAnimator replaces whatever animator the list has when the
                // task runs.
                chatActivity.getBinding().recyclerView.setItemAnimator(new DefaultItemAnimator());
                return;
            case 1:
                ChatActivity chatActivity2 = this.activity;
                JoinPoint.StaticPart staticPart2 = ChatActivity.openCameraAudioJoinPoint;
                Intrinsics.checkNotNullParameter(chatActivity2, "this$0");
                chatActivity2.scrollToBottom();
                return;
            default:
                ChatActivity chatActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(chatActivity3, "this$0");
                // The redraw is skipped once the activity is destroyed, since a posted task can
                // run after the screen has closed.
                if (!chatActivity3.isDestroyed()) {
                    chatActivity3.getAdapter().notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
