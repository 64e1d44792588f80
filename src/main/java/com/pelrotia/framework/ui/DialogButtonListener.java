/*
 * Wires a dialog button to a DialogInterface listener. Each click first calls the listener with
 * the dialog and -1, the value of DialogInterface.BUTTON_POSITIVE, and then dismisses the dialog.
 * Both kind values run the same steps, so positive and negative buttons report the same which
 * value.
 */
package com.pelrotia.framework.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class DialogButtonListener implements View.OnClickListener {
    public final int kind;
    public final AppCommonDialog dialog;
    public final DialogInterface.OnClickListener listener;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                Dialog dialog = this.dialog;
                VdsAgent.lambdaOnClick(view);
                // Called with no null check, so listener must be non-null.
                this.listener.onClick(dialog, -1);
                dialog.dismiss();
                return;
            }
            default: {
                Dialog dialog = this.dialog;
                VdsAgent.lambdaOnClick(view);
                this.listener.onClick(dialog, -1);
                dialog.dismiss();
                return;
            }
        }
    }

    public DialogButtonListener(AppCommonDialog dialog, DialogInterface.OnClickListener onClickListener, int i) {
        this.kind = i;
        this.dialog = dialog;
        this.listener = onClickListener;
    }
}
