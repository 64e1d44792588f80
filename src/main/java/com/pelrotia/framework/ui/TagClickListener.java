/*
 * Keeps a single selected tag in a FlowTagLayout. A click restores the normal text colour and
 * background of the tag stored in layout.tagView, then stores the clicked view there and styles it
 * through applyTagStyle. If a listener is set, it reports the tag text at position.
 */
package com.pelrotia.framework.ui;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class TagClickListener implements View.OnClickListener {
    public final FlowTagLayout layout;
    public final int position;
    public final TextView view;

    @Override
    @Instrumented
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        // restore the style of the previously selected tag
        TextView textView = this.layout.tagView;
        if (textView != null) {
            textView.setTextColor(this.layout.tagTextColor);
            // A value of 0 or less means there is no background resource, so the old background
            // stays.
            if (this.layout.tagBackground > 0) {
                this.layout.tagView.setBackgroundResource(this.layout.tagBackground);
            }
        }
        // The clicked view must be a TextView, or this cast fails.
        this.layout.tagView = (TextView) v;
        FlowTagLayout.applyTagStyle(this.layout, this.layout.tagView);
        if (this.layout.onTagClickListener != null) {
            String tag = (String) this.layout.tags.get(this.position);
            this.layout.onTagClickListener.onTagClick(tag);
        }
    }

    public TagClickListener(FlowTagLayout flowTagLayout, TextView textView, int i) {
        this.layout = flowTagLayout;
        this.view = textView;
        this.position = i;
    }
}
