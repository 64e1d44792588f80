/*
 * Keeps one process-wide manager that turns a text into a styled bubble view and shows it through
 * SimplePushBubble. It remembers the last bubble that appeared so the next one can dismiss it.
 * show(Context, String) builds the view, sized by the screen density. It then passes the view to
 * show(SimplePushBubble, boolean), which does the replacing.
 */
package com.pelrotia.framework.ui.pushbubble;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows push bubbles one at a time: a new bubble takes the place of the one on screen.
 */
public class PushBubbleManager {

    private static final PushBubbleManager INSTANCE = new PushBubbleManager();

    private SimplePushBubble current;

    public static PushBubbleManager getInstance() {
        return INSTANCE;
    }

    private PushBubbleManager() {
    }

    /**
     * Shows a short text at the top of the screen. Without an activity to show it on, the text
     * becomes a toast.
     */
    public void show(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (!(context instanceof Activity)) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            return;
        }
        Activity activity = (Activity) context;
        // Sizes below are dp scaled to pixels; at density 3 the padding is 36 px, the side and
        // bottom margins 30 px and the top margin 90 px.
        float density = activity.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        int padding = Math.round(12 * density);
        textView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6323333);
        background.setCornerRadius(10 * density);
        textView.setBackground(background);
        FrameLayout container = new FrameLayout(activity);
        int margin = Math.round(10 * density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin, margin * 3, margin, margin);
        container.addView(textView, lp);

        SimplePushBubble.PushBubbleBuilder builder = new SimplePushBubble.PushBubbleBuilder(activity, container);
        // duration is left at the builder's default.
        builder.tag = text;
        show(new SimplePushBubble(builder), false);
    }

    /**
     * Shows the bubble. With keepCurrent false the bubble on screen is dismissed first; with true
     * it stays and the new one is shown over it.
     */
    public void show(SimplePushBubble bubble, boolean keepCurrent) {
        if (bubble == null) {
            return;
        }
        // Asking to show the bubble already on screen does not dismiss it first.
        if (!keepCurrent && current != null && current != bubble) {
            current.dismiss();
        }
        // current changes only when show succeeds; after keepCurrent true the older bubble is no
        // longer tracked, so later calls won't dismiss it.
        if (bubble.show()) {
            current = bubble;
        }
    }
}
