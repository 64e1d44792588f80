/*
 * Click handler that passes the click to VdsAgent and then asks the BubbleManager to dismiss the
 * bubble stored under its key. A null or empty key dismisses nothing.
 */
package com.pelrotia.framework.ui.bubble;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class BubbleDismissListener implements View.OnClickListener {
    public final BubbleManager manager;

    public final String key;

    public BubbleDismissListener(BubbleManager bubbleManager, String str) {
        this.manager = bubbleManager;
        this.key = str;
    }

    @Override
    @Instrumented
    public final void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.manager.dismiss(this.key);
    }
}
