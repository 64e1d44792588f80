package com.pelrotia.framework.ui;

import android.view.KeyEvent;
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
     * Actions that arrive without a key event are left unhandled.
     */
    private static final boolean inlineOnEditorAction(InputTextMsgDialog $it, TextView view, int actionId, KeyEvent event) {

        if (event == null) {
            return false;
        } else {
            int keyCode = event.getKeyCode();
            boolean result;
            switch(keyCode) {
                case 4:
                    // Back dismisses but returns false, so the event is not consumed.
                    $it.dismiss();
                    result = false;
                    break;
                default:
                    switch(keyCode) {
                        // Both key codes share the send handling below.
                        case 6:

                        case 66:
                            // Over the limit, warn and keep the dialog open with the text intact.
                            if ($it.inputEditText.getText().length() > $it.maxLength) {
                                Toast toast = Toast.makeText($it.context, (CharSequence)"超过最大字数限制", Toast.LENGTH_LONG);
                                toast.show();
                                VdsAgent.showToast(toast);
                            } else if ($it.inputEditText.getText().length() > 0 || $it.sendEnabled) {
                                String content = $it.inputEditText.getText().toString().trim();
                                $it.listener.submitComment(content);
                                $it.inputMethodManager.hideSoftInputFromWindow($it.inputEditText.getWindowToken(), 0);
                                $it.dismiss();
                            } else {
                                Toast toast = Toast.makeText($it.context, (CharSequence)"请输入文字", Toast.LENGTH_LONG);
                                toast.show();
                                VdsAgent.showToast(toast);
                            }

                            // Every branch here consumes the event, including the two warnings.
                            result = true;
                            break;
                        default:
                            result = false;
                    }
            }
            return result;
        }
    }
}
