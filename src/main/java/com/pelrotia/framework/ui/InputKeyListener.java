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

    /**
     * Acts on delete key-down only. Returning true suppresses the default one-character delete.
     */
    private static final boolean inlineOnKey(InputTextMsgDialog $it, final View view, int keyCode, KeyEvent event ) {
        event.getCharacters();
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            String content = $it.inputEditText.getText().toString();
            int startScorllLength = $it.inputEditText.getSelectionEnd();
            // Only content ending exactly at the cursor triggers the removal.
            String curContent = content.substring(0, startScorllLength);

            // Deleting right after the inserted text removes it in one step
            boolean needDel = ((!StringUtils.isEmpty($it.content)) && curContent.endsWith($it.content));
            if(needDel) {
                // Only the occurrence right before the
                // cursor is removed.
                String newString = content.substring(0, startScorllLength - $it.content.length()) + content.substring(startScorllLength);
                $it.inputEditText.setText(newString);
                // The cursor moves back by the content length: 10 minus 3 gives 7.
                $it.inputEditText.setSelection(startScorllLength - $it.content.length());
                return true;
            }
        }

        return false;
    }
}
