/*
 * Handles a click on one of the two buttons of an Alerts dialog, with kind picking the branch.
 * Both branches test and then set the handled flag of the shared Alerts, so only the first click
 * on either button acts and any later click does nothing. The positive branch dismisses only when
 * autoDismiss is set, while the negative one always dismisses. Each branch then passes the view to
 * its stored listener if one exists.
 */
package com.pelrotia.framework.ui;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class AlertButtonListener implements View.OnClickListener {
    // 0 handles the positive button, any other value the negative one
    public final int kind;
    public final Alerts alerts;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                Alerts alerts = this.alerts;
                VdsAgent.lambdaOnClick(view);
                if (!alerts.handled) {
                    alerts.handled = true;
                    if (alerts.autoDismiss) {
                        alerts.dialog.dismiss();
                    }
                    View.OnClickListener g = alerts.positiveListener;
                    if (g != null) {
                        // When autoDismiss is set, the dialog is already dismissed by the time the
                        // positive listener runs.
                        g.onClick(view);
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                Alerts alerts = this.alerts;
                VdsAgent.lambdaOnClick(view);
                if (!alerts.handled) {
                    alerts.handled = true;
                    alerts.dialog.dismiss();
                    View.OnClickListener h = alerts.negativeListener;
                    if (h != null) {
                        h.onClick(view);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    public AlertButtonListener(Alerts alerts, int kind) {
        this.kind = kind;
        this.alerts = alerts;
    }
}
