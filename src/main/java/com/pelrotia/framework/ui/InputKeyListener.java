/*
 * Makes backspace remove the dialog's inserted content string as a whole. On a delete key press,
 * if the text before the cursor ends with dialog.content, that whole string is cut out and the
 * cursor is placed where the string began. In every other case the event is left to default
 * handling.
 */
package com.pelrotia.framework.ui;

import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.mm.mmutil.StringUtils;

public final class InputKeyListener implements View.OnKeyListener {

    public final InputTextMsgDialog dialog;


    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        return inlineOnKey(dialog, view, keyCode, event);
    }

    public InputKeyListener(@NonNull InputTextMsgDialog dialog) {
        this.dialog = dialog;
    }

    private static final boolean inlineOnKey(InputTextMsgDialog dialog, final View view, int keyCode, KeyEvent event ) {
        event.getCharacters();
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            String content = dialog.inputEditText.getText().toString();
            // The selection end is taken as the cursor, and only the text before it is checked for
            // the inserted string.
            int startScorllLength = dialog.inputEditText.getSelectionEnd();
            String curContent = content.substring(0, startScorllLength);

            // Deleting right after the inserted text removes it in one step
            boolean needDel = ((!StringUtils.isEmpty(dialog.content)) && curContent.endsWith(dialog.content));
            if(needDel) {
                // Only the occurrence right before the cursor is removed.
                String newString = content.substring(0, startScorllLength - dialog.content.length()) + content.substring(startScorllLength);
                // For example, text "ab@xy cd" with content "@xy" and the cursor at 5 becomes "ab
                // cd", with the cursor at 2.
                dialog.inputEditText.setText(newString);
                dialog.inputEditText.setSelection(startScorllLength - dialog.content.length());
                // Returning true consumes the key, so the default delete does not also remove a
                // character.
                return true;
            }
        }

        return false;
    }
}
