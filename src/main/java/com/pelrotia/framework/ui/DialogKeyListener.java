/*
 * Dismisses the InputTextMsgDialog when the back key is first pressed, as the dialog's key
 * listener. onKey forwards to a static helper and returns false, so the key event is never
 * reported as consumed and normal dialog handling still runs.
 */
package com.pelrotia.framework.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {

    public final InputTextMsgDialog dialog;


    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        inlineOnKey(this.dialog, dialogInterface, keyCode, event);
        return false;
    }

    public DialogKeyListener(@NonNull InputTextMsgDialog dialog) {
        this.dialog = dialog;
    }

    private static final boolean inlineOnKey(InputTextMsgDialog dialog, final DialogInterface dialogInterface, final int keyCode, KeyEvent event) {

        // Only events with repeat count 0 reach dismiss, so the auto-repeats of a held back key
        // are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dialog.dismiss();
        }

        return false;
    }
}
