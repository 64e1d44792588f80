/*
 * Modal loading dialog built in code from a Builder: a vertical, centred LinearLayout holding a
 * ProgressBar and, when the builder has a title, a TextView under it.
 */
package com.pelrotia.framework.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrotia.framework.R;

/**
 * A small modal "loading" dialog: a spinning progress bar with an optional title under it.
 */
public class CommonProgressBarDialog extends Dialog {

    public final Builder builder;

    public CommonProgressBarDialog(Context context, Builder builder) {
        super(context, R.style.Alerts_Dialog);
        this.builder = builder;
        float density = context.getResources().getDisplayMetrics().density;
        // 20 dp of padding on every side, for example 60 px at density 3; the title sits half of
        // that, 30 px, below the bar.
        int padding = Math.round(20 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An empty or null title adds no text view at all, so the dialog shows only the bar.
        if (!TextUtils.isEmpty(builder.title)) {
            TextView titleView = new TextView(context);
            titleView.setText(builder.title);
            titleView.setPadding(0, padding / 2, 0, 0);
            layout.addView(titleView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(layout);
        setCancelable(builder.cancelable);
        // A colour of 0, or a dialog without a window, keeps the Alerts_Dialog theme background.
        if (builder.colorRes != 0 && getWindow() != null) {
            getWindow().setBackgroundDrawableResource(builder.colorRes);
        }
        // Back cancels only when builder.cancelable is true, but a touch outside never cancels,
        // whatever the builder says.
        setCanceledOnTouchOutside(false);
    }

    public static class Builder {
        public final Context context;
        public CharSequence title;
        public boolean cancelable = true;
        /** Colour resource of the window behind the dialog; 0 keeps the theme's. */
        public int colorRes;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
