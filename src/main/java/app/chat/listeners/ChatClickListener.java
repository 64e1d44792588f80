/*
 * Handles the chat screen's input-bar clicks, with the type given at construction choosing the
 * action. Type 0 sends the typed text, 1 switches to the text keyboard, 2 switches back to the
 * mixed input bar, and any other value starts image selection through a permission aspect. Each
 * branch works on the same ChatActivity, reading its binding and view model. The keyboard branch
 * also posts a ChatTask to scroll the list. Checked exceptions from the reflective annotation
 * lookup are rethrown unchecked.
 */
package app.chat.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.mmutil.app.AppContext;
import com.mm.mmutil.task.MomoMainThreadExecutor;
import com.pelrotia.avatar.im.view.ChatActivity;
import com.pelrotia.commonuitl.ext.Args;
import com.pelrotia.commonuitl.ext.ViewKt;
import com.pelrotia.framework.aop.Permissions;
import com.pelrotia.framework.aop.PermissionsAspect;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import kotlin.jvm.internal.Intrinsics;
import app.im.message.TextMessage;
import app.common.UiUtils;
import app.util.AppUtils;

public final class ChatClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; only 0, 1 and 2 have their own cases.
     */
    public final /* synthetic */ int type;
    public final /* synthetic */ ChatActivity activity;

    public /* synthetic */ ChatClickListener(ChatActivity chatActivity, int type) {
        this.type = type;
        this.activity = chatActivity;
    }

    @Override
    public final void onClick(View view) {
        try {
            switch (this.type) {
                case 0:
                    VdsAgent.lambdaOnClick(view);
                    ChatActivity chatActivity = this.activity;
                    JoinPoint.StaticPart staticPart = ChatActivity.openCameraAudioJoinPoint;
                    Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                    String text = chatActivity.getBinding().inputEditText.getText().toString();
                    // An empty string sends nothing and leaves the input as it is.
                    if (text.length() == 0) {
                        return;
                    }
                    // The field is cleared before the recipient is checked, so with null chat args
                    // or a null chatWith the text is discarded and no message is sent.
                    chatActivity.getBinding().inputEditText.setText("");
                    TextMessage textMessage = new TextMessage();
                    textMessage.setText(text);
                    textMessage.setReadState(0);
                    // Progress is the message kind (0 text), as the other senders set it; left at
                    // -1 the own row showed "unsupported".
                    textMessage.setProgress(0);
                    Args.ChatArgs chatArgs = chatActivity.getChatArgs();
                    if (chatArgs != null) {
                        String chatWith = chatArgs.getChatWith();
                        if (chatWith != null) {
                            // Sending goes through the activity's view model, addressed to the
                            // chatWith peer.
                            chatActivity.getViewModel().sendMessage(textMessage, 1, chatWith);
                            return;
                        }
                        return;
                    }
                    return;
                case 1:
                    VdsAgent.lambdaOnClick(view);
                    ChatActivity chatActivity2 = this.activity;
                    JoinPoint.StaticPart staticPart2 = ChatActivity.openCameraAudioJoinPoint;
                    Intrinsics.checkNotNullParameter(chatActivity2, "this$0");
                    // Type 1 hides the mixed bar and shows the text bar before focusing, so the
                    // field is visible when the soft keyboard is requested.
                    LinearLayout linearLayout = chatActivity2.getBinding().mixInputLayout;
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.mixInputLayout");
                    ViewKt.beGone(linearLayout);

                    LinearLayout linearLayout2 = chatActivity2.getBinding().textInputLayout;
                    Intrinsics.checkNotNullExpressionValue(linearLayout2, "binding.textInputLayout");
                    ViewKt.beVisible(linearLayout2);

                    chatActivity2.getBinding().inputEditText.requestFocus();
                    EditText editText = chatActivity2.getBinding().inputEditText;
                    // The input method service comes from the application context; if it is
                    // unavailable the keyboard is not requested, but the scroll task is still
                    // posted.
                    InputMethodManager inputMethodManager = (InputMethodManager) AppContext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(editText, 0);
                    }
                    // After 200 ms, ChatTask type 1 scrolls the list to the bottom; the task is
                    // tagged with the activity's hashCode in the main-thread executor.
                    MomoMainThreadExecutor.postDelayed(chatActivity2.hashCode(), new ChatTask(chatActivity2, 1), 200L);
                    return;
                case 2:
                    VdsAgent.lambdaOnClick(view);
                    ChatActivity chatActivity3 = this.activity;
                    JoinPoint.StaticPart staticPart3 = ChatActivity.openCameraAudioJoinPoint;
                    Intrinsics.checkNotNullParameter(chatActivity3, "this$0");
                    // Type 2 undoes type 1: the mixed bar returns, the text bar is hidden and the
                    // keyboard is closed, with no scroll posted.
                    LinearLayout linearLayout3 = chatActivity3.getBinding().mixInputLayout;
                    Intrinsics.checkNotNullExpressionValue(linearLayout3, "binding.mixInputLayout");
                    ViewKt.beVisible(linearLayout3);
                    LinearLayout linearLayout4 = chatActivity3.getBinding().textInputLayout;
                    Intrinsics.checkNotNullExpressionValue(linearLayout4, "binding.textInputLayout");
                    ViewKt.beGone(linearLayout4);
                    UiUtils.hideKeyboard(chatActivity3.getBinding().inputEditText);
                    return;
                // Every other type, negatives included, builds the join point for selectImageSend
                // and hands it, with that method's Permissions annotation, to the around advice of
                // PermissionsAspect.
                default:
                    VdsAgent.lambdaOnClick(view);
                    ChatActivity chatActivity4 = this.activity;
                    JoinPoint.StaticPart staticPart4 = ChatActivity.openCameraAudioJoinPoint;
                    Intrinsics.checkNotNullParameter(chatActivity4, "this$0");

                    JoinPoint joinPoint = Factory.makeJP(ChatActivity.selectImageJoinPoint, chatActivity4, chatActivity4);
                    PermissionsAspect aspect = PermissionsAspect.aspectOf();
                    ProceedingJoinPoint proceedingJoinPoint = AppUtils.linkJoinPoint(new Object[]{chatActivity4, joinPoint}, 13, 69648);
                    Annotation annotation = ChatActivity.selectImageAnnotation;
                    // The Permissions annotation of method selectImageSend is looked up reflectively only once
                    // and then cached in a static field for later clicks.
                    if (annotation == null) {
                        annotation = ChatActivity.class.getDeclaredMethod("selectImageSend").getAnnotation(Permissions.class);
                        ChatActivity.selectImageAnnotation = annotation;
                    }
                    aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
                    return;
            }
        } catch (Throwable throwable) {
            // Rethrows a reflective lookup failure without declaring it.
            throw sneakyThrow(throwable);
        }
    }

    // 不声明受检异常而直接重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the original throwable propagates and the method
        // never returns normally.
        throw (T) thrown;
    }
}
