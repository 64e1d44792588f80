/*
 * Holds the settings of one alert dialog, fixed at construction, together with the views built for
 * it. Builder carries the defaults: cancelable and canceled-on-outside-touch true, and theme
 * Alerts_Dialog.
 */
package com.pelrotia.framework.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelrotia.framework.R;

/**
 * A title, a text and up to two buttons in a rounded dialog (layout common_view_alerts). The
 * caller builds the views into {@link #dialog} and wires the buttons with AlertButtonListener.
 */
public class Alerts {

    /**
     * Null until the caller builds the dialog; the view fields below stay null until the caller
     * fills them too.
     */
    public AlertDialog dialog;
    public TextView titleView;
    public TextView contentView;
    public TextView rightButton;
    public TextView leftButton;
    public View divider;

    /**
     * The texts and listeners are final, so changing them needs a new Alerts.
     */
    public final CharSequence title;
    public final CharSequence content;
    public final CharSequence rightText;
    public final CharSequence leftText;
    public final boolean cancelable;
    public final boolean canceledOnTouchOutside;
    public final View.OnClickListener positiveListener;
    public final View.OnClickListener negativeListener;
    public final int themeResId;
    public final int options;
    public final Context context;

    /** Set by the first button click, so a second tap runs no listener. */
    public boolean handled;
    /** Whether the positive (right) button closes the dialog; the negative one always does. */
    public boolean autoDismiss = true;

    public Alerts(CharSequence title, CharSequence content, CharSequence rightText, CharSequence leftText,
                  boolean cancelable, boolean canceledOnTouchOutside,
                  View.OnClickListener positiveListener, View.OnClickListener negativeListener,
                  int themeResId, int options, Context context) {
        // Copies every argument as given; no defaults or checks apply here, since defaults live
        // only in Builder's field values.
        this.title = title;
        this.content = content;
        this.rightText = rightText;
        this.leftText = leftText;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        this.themeResId = themeResId;
        this.options = options;
        this.context = context;
    }

    /**
     * Builder keeps only the context and the basic switches; its title, theme and options start as
     * null, Alerts_Dialog and 0.
     */
    public static class Builder {
        public final Context context;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        public CharSequence title;
        public int themeResId = R.style.Alerts_Dialog;
        public int options;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
