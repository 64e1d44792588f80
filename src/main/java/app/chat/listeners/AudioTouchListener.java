/*
 * Gates the chat's hold-to-talk button, then drives the recording overlay from raw touch events.
 * On ACTION_DOWN it first requires record-audio permission, plus camera permission on the very
 * first press when the guide flag is still unset. It also requires a present, fully cached 3D
 * model for the current user. When a requirement fails it starts a permission request or shows a
 * toast or a download dialog, and returns false. Once past the gate, events update shared state on
 * the activity's SessionAudioRecordView: the active pointer, the start y, the cancel flag and the
 * recording flag. Together these decide whether release finishes or cancels the clip.
 */
package app.chat.listeners;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.hjq.permissions.XXPermissions;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;
import com.mm.mmutil.task.MomoMainThreadExecutor;
import com.mm.mmutil.toast.Toaster;
import com.pelrotia.avatar.R;
import com.pelrotia.avatar.im.view.ChatActivity;
import com.pelrotia.avatar.im.widget.SessionAudioRecordView;
import com.pelrotia.commonuitl.ext.ViewKt;
import com.pelrotia.framework.aop.Permissions;
import com.pelrotia.framework.aop.PermissionsAspect;
import com.pelrotia.framework.domain.User;
import com.pelrotia.framework.player.AlphaVideoView;
import com.pelrotia.framework.ui.AppCommonDialog;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Objects;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import kotlin.jvm.internal.Intrinsics;
import app.chat.item.ChatDialogClickListener;
import ui.items.OfflineResourceManager;
import app.player.VideoViewHolder;
import prefs.AccountPreferences;
import record.AudioRecordListener;
import app.session.ActivityTracker;
import app.common.UiUtils;
import app.util.AppUtils;

/**
 * @Description 录音
 */
public final class AudioTouchListener implements View.OnTouchListener {
    /**
     * Activity whose binding supplies the record view and message list, and whose static
     * join-point and annotation fields are reused for the permission requests.
     */
    public final /* synthetic */ ChatActivity activity;

    public /* synthetic */ AudioTouchListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    /**
     * Returns false only when the press gate stops the gesture; every other path returns true.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Wraps the whole body so that checked exceptions from getDeclaredMethod can leave
        // onTouch, which declares none, through sneakyThrow.
        try {
            boolean guideShown;
            ChatActivity chatActivity = this.activity;
            JoinPoint.StaticPart staticPart = ChatActivity.openCameraAudioJoinPoint;
            // Throws if the activity reference is null, before any state is touched.
            Intrinsics.checkNotNullParameter(chatActivity, "this$0");
            int action = motionEvent.getAction();
            boolean handled = true;
            // The gate runs only for ACTION_DOWN (0); later events of the same gesture go straight
            // to the record view.
            if (action == 0) {
                AccountPreferences.checkLogin();
                try {
                    // A read failure counts as the guide not shown, so the first-press path is
                    // taken again.
                    guideShown = AccountPreferences.userPreferences.getBoolean("guide_audio_show", false);
                } catch (Exception unused) {
                    guideShown = false;
                }
                if (!guideShown) {
                    AccountPreferences.checkLogin();
                    try {
                        // The flag is written before permissions are checked, so even a press that
                        // is then blocked uses up the first-press path; write errors are ignored.
                        SharedPreferences.Editor edit = AccountPreferences.userPreferences.edit();
                        edit.putBoolean("guide_audio_show", true);
                        edit.commit();
                    } catch (Throwable unused2) {
                    }
                    String[] strArr = {"android.permission.RECORD_AUDIO", "android.permission.CAMERA"};
                    // isGranted with both names is false when either one is missing; then both are
                    // requested through the openCameraAudioPermission join point and the press
                    // returns false.
                    if (!XXPermissions.isGranted(chatActivity, strArr[0], strArr[1])) {
                        JoinPoint joinPoint = Factory.makeJP(ChatActivity.openCameraAudioJoinPoint, chatActivity, chatActivity);
                        PermissionsAspect aspect = PermissionsAspect.aspectOf();
                        ProceedingJoinPoint proceedingJoinPoint = AppUtils.linkJoinPoint(new Object[]{chatActivity, joinPoint}, 11, 69648);
                        Annotation annotation = ChatActivity.openCameraAudioAnnotation;
                        // The Permissions annotation of openCameraAudioPermission is looked up by
                        // reflection on first need and kept in a static field on the activity for
                        // later presses.
                        if (annotation == null) {
                            annotation = ChatActivity.class.getDeclaredMethod("openCameraAudioPermission").getAnnotation(Permissions.class);
                            ChatActivity.openCameraAudioAnnotation = annotation;
                        }
                        aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
                        return false;
                    }
                }
                // Reached when the guide was already shown or both permissions were granted; from
                // here only microphone permission is required.
                String[] strArr2 = {"android.permission.RECORD_AUDIO"};
                if (!XXPermissions.isGranted(chatActivity, strArr2[0])) {
                    JoinPoint joinPoint = Factory.makeJP(ChatActivity.requestAudioJoinPoint, chatActivity, chatActivity);
                    PermissionsAspect aspect = PermissionsAspect.aspectOf();
                    ProceedingJoinPoint proceedingJoinPoint = AppUtils.linkJoinPoint(new Object[]{chatActivity, joinPoint}, 12, 69648);
                    Annotation annotation2 = ChatActivity.requestAudioAnnotation;
                    // Same lazy reflective lookup and static caching as above, here for
                    // requestAudioPermission.
                    if (annotation2 == null) {
                        annotation2 = ChatActivity.class.getDeclaredMethod("requestAudioPermission").getAnnotation(Permissions.class);
                        ChatActivity.requestAudioAnnotation = annotation2;
                    }
                    aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation2);
                    return false;
                }
                // A null or empty model list only shows a retry-later toast and leaves ready
                // false.
                List<String> list = ActivityTracker.currentUser.androidAllModel;
                boolean ready = false;
                if (list == null || list.size() == 0) {
                    Toaster.show("你的3D形象还没准备好，请稍后重试~");
                } else {
                    OfflineResourceManager offlineResourceManager = OfflineResourceManager.INSTANCE;
                    User user = ActivityTracker.currentUser;
                    Intrinsics.checkNotNullExpressionValue(user, "getAccountUser()");
                    // When models exist but are not all cached, a confirm dialog asks whether to
                    // download now; its OK button is handled by ChatDialogClickListener type 1,
                    // and ready stays false either way.
                    if (OfflineResourceManager.isFullyCached(user)) {
                        ready = true;
                    } else {
                        AppCommonDialog appCommonDialog = new AppCommonDialog(chatActivity);
                        appCommonDialog.setTitle("提示");
                        appCommonDialog.setDesc("你的3D形象还没准备好，是否现在下载？");
                        appCommonDialog.setNegativeButton("取消", null);
                        appCommonDialog.setSureButton("确定", new ChatDialogClickListener(chatActivity, 1));
                        appCommonDialog.show();
                        VdsAgent.showDialog(appCommonDialog);
                    }
                }
                // Only a ready model lets recording start: the shared AlphaVideoView is released,
                // its static holder is cleared and the message list is hidden; otherwise the press
                // returns false.
                if (ready) {
                    AlphaVideoView alphaVideoView = VideoViewHolder.videoView;
                    if (alphaVideoView != null) {
                        alphaVideoView.release();
                    }
                    VideoViewHolder.videoView = null;
                    RecyclerView recyclerView = chatActivity.getBinding().recyclerView;
                    Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.recyclerView");
                    ViewKt.beGone(recyclerView);
                } else {
                    return false;
                }
            }
            // From here on the same record-view state is updated for every action; requireNonNull
            // fails fast if the binding has no record view.
            SessionAudioRecordView sessionAudioRecordView = chatActivity.getBinding().audioRecordView;
            Objects.requireNonNull(sessionAudioRecordView);
            int actionMasked = motionEvent.getActionMasked();
            int actionIndex = motionEvent.getActionIndex();
            // ACTION_DOWN while recording is already true changes nothing; otherwise the first
            // pointer becomes active and its y becomes the swipe baseline.
            if (actionMasked == 0) {
                if (!sessionAudioRecordView.recording) {
                    sessionAudioRecordView.activePointerId = motionEvent.getPointerId(0);
                    sessionAudioRecordView.downY = motionEvent.getY(0);
                    sessionAudioRecordView.duration = 0L;
                    sessionAudioRecordView.willCancel = false;
                    sessionAudioRecordView.recording = true;
                    ((TextView) sessionAudioRecordView.findCachedView(R.id.tv_time)).setText("");
                    sessionAudioRecordView.resetHint();
                    sessionAudioRecordView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(sessionAudioRecordView, View.VISIBLE);
                    // Clearing the audioRecord tag first leaves a single pending start task from
                    // this path; the view's first recording waits 500 ms, later ones 200 ms.
                    MomoMainThreadExecutor.cancelAllRunnables("audioRecord");
                    MomoMainThreadExecutor.postDelayed("audioRecord", new androidx.appcompat.widget.RecordStartTask(sessionAudioRecordView, 10), sessionAudioRecordView.firstRecord ? 500L : 200L);
                    AudioRecordListener audioRecordListener = sessionAudioRecordView.listener;
                    if (audioRecordListener != null) {
                        audioRecordListener.onStart();
                    }
                    sessionAudioRecordView.firstRecord = false;
                }
                handled = true;
            } else if (actionMasked == 1) {
                sessionAudioRecordView.activePointerId = -1;
                sessionAudioRecordView.timer.cancel();
                sessionAudioRecordView.stopRecord();
                if (sessionAudioRecordView.willCancel) {
                    AudioRecordListener audioRecordListener2 = sessionAudioRecordView.listener;
                    if (audioRecordListener2 != null) {
                        audioRecordListener2.onCancel();
                    }
                } else {
                    long duration = sessionAudioRecordView.duration;
                    if (duration < 1L) {
                        Toaster.show("录制时间太短");
                        AudioRecordListener audioRecordListener3 = sessionAudioRecordView.listener;
                        if (audioRecordListener3 != null) {
                            audioRecordListener3.onCancel();
                        }
                    } else {
                        AudioRecordListener audioRecordListener4 = sessionAudioRecordView.listener;
                        if (audioRecordListener4 != null) {
                            audioRecordListener4.onFinish(duration);
                        }
                    }
                }
                // Hiding the overlay and clearing recording lets the next ACTION_DOWN start a new
                // clip.
                sessionAudioRecordView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(sessionAudioRecordView, View.GONE);
                sessionAudioRecordView.recording = false;
                System.currentTimeMillis();
            } else if (actionMasked != 2) {
                // ACTION_POINTER_DOWN (5): the newly pressed finger takes over, and its y becomes
                // the new baseline for the cancel swipe.
                if (actionMasked == 5) {
                    sessionAudioRecordView.activePointerId = motionEvent.getPointerId(actionIndex);
                    sessionAudioRecordView.downY = motionEvent.getY(actionIndex);
                } else if (actionMasked != 6) {
                    sessionAudioRecordView.activePointerId = -1;
                    sessionAudioRecordView.timer.cancel();
                    sessionAudioRecordView.stopRecord();
                    AudioRecordListener audioRecordListener5 = sessionAudioRecordView.listener;
                    if (audioRecordListener5 != null) {
                        audioRecordListener5.onCancel();
                    }
                    sessionAudioRecordView.onTouchEvent(motionEvent);
                } else if (sessionAudioRecordView.activePointerId == motionEvent.getPointerId(actionIndex)) {
                    sessionAudioRecordView.activePointerId = motionEvent.getPointerId(actionIndex == 0 ? 1 : 0);
                    sessionAudioRecordView.downY = motionEvent.getY(actionIndex == 0 ? 1 : 0);
                }
                handled = true;
            } else if (sessionAudioRecordView.activePointerId == -1) {
                handled = true;
            } else {
                // Moving up more than 50 dp from the baseline arms cancel; e.g. with baseline 800
                // px and 50 dp equal to 150 px, y 650 gives exactly 150, which is not greater, so
                // cancel arms only once y goes below 650.
                if (sessionAudioRecordView.downY - motionEvent.getY() > UiUtils.dipToPx(50.0f)) {
                    // hintState 1 guards the switch, so the hint text, selected state and SVGA
                    // animation start only on the first move past the line, not on every move.
                    if (sessionAudioRecordView.hintState != 1) {
                        sessionAudioRecordView.hintState = 1;
                        ((TextView) sessionAudioRecordView.findCachedView(R.id.tv_hint)).setText("松开即可取消");
                        ((LinearLayout) sessionAudioRecordView.findCachedView(R.id.layout_second)).setSelected(true);
                        ((MomoSVGAImageView) sessionAudioRecordView.findCachedView(R.id.audioIcon)).startSVGAAnim("audio_delete.svga", -1);
                    }
                    sessionAudioRecordView.willCancel = true;
                } else {
                    // Moving back below the line restores the normal hint and disarms cancel, so
                    // release will finish the clip.
                    sessionAudioRecordView.resetHint();
                    sessionAudioRecordView.willCancel = false;
                }
            }
            return handled;
        } catch (Throwable throwable) {
            // Rethrows the original throwable unchanged, unchecked as far as the compiler is
            // concerned.
            throw sneakyThrow(throwable);
        }
    }

    // 不声明受检异常而直接重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is erased, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw, and the method never
        // returns.
        throw (T) thrown;
    }
}
