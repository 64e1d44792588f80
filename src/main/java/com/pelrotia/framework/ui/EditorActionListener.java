/*
 * Handles editor actions from the message dialog's input field. The soft keyboard's send or done
 * action, or an Enter key event, submits the text through send, and a back key event dismisses the
 * dialog. send checks the length against the dialog's maxLength, then either passes the trimmed
 * text to the dialog's listener, hides the keyboard and dismisses, or shows a warning toast.
 * Returning true marks the action as handled.
 */
package com.pelrotia.framework.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    public final InputTextMsgDialog dialog;


    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

        return inlineOnEditorAction(this.dialog, textView, actionId, keyEvent);
    }

    public EditorActionListener(@NonNull InputTextMsgDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The soft keyboard's send or done action comes without a key event; a hardware key comes with
     * one.
     */
    private static final boolean inlineOnEditorAction(InputTextMsgDialog dialog, TextView view, int actionId, KeyEvent event) {

        if (event == null) {
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                send(dialog);
                return true;
            }
            return false;
        } else {
            int keyCode = event.getKeyCode();
            boolean result;
            // A hardware key event is matched by its key code only; the action id is not consulted
            // on this path.
            switch(keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    dialog.dismiss();
                    // Back dismisses but still returns false, so the event is not reported as
                    // consumed.
                    result = false;
                    break;
                default:
                    switch(keyCode) {
                        case 6:

                        // Enter submits exactly as the keyboard's send action does.
                        case KeyEvent.KEYCODE_ENTER:
                            send(dialog);

                            result = true;
                            break;
                        default:
                            result = false;
                    }
            }
            return result;
        }
    }

    /**
     * Sends the typed text to the dialog's listener and closes the dialog, or warns when the text
     * is empty or too long. Used by the keyboard's send action and the Send button.
     */
    static void send(InputTextMsgDialog dialog) {
        // The limit is checked on the untrimmed text, so trailing spaces count toward maxLength.
        if (dialog.inputEditText.getText().length() > dialog.maxLength) {
            Toast toast = Toast.makeText(dialog.context, "超过最大字数限制", Toast.LENGTH_LONG);
            toast.show();
            // After the toast is shown, it is also reported to the VdsAgent instrumentation hook.
            VdsAgent.showToast(toast);
        } else if (dialog.inputEditText.getText().length() > 0 || dialog.sendEnabled) {
            String content = dialog.inputEditText.getText().toString().trim();
            dialog.listener.submitComment(content);
            // The window token is read from the input field before dismiss runs, and that token is
            // used to hide the keyboard.
            dialog.inputMethodManager.hideSoftInputFromWindow(dialog.inputEditText.getWindowToken(), 0);
            dialog.dismiss();
        } else {
            Toast toast = Toast.makeText(dialog.context, "请输入文字", Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }
}

