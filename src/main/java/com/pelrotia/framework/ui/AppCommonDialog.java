/*
 * Builds a custom dialog with a title, description, icon and two text buttons, sized to 85% of the
 * display width. The constructor inflates the layout, looks up the views and installs a default
 * handler on the negative button. The chained setters then show and fill individual views, each
 * returning the dialog so calls can be strung together before show.
 */
package com.pelrotia.framework.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.mmutil.StringUtils;
import com.pelrotia.framework.R;

public final class AppCommonDialog extends Dialog {
    public static final int NONE;
    public final TextView titleView;
    public final TextView descView;
    public final TextView negativeView;
    public final TextView sureView;
    public final ImageView iconView;

    static {
        NONE = 0;
    }

    public AppCommonDialog(Activity activity) {
        super(activity, R.style.Alerts_Dialog);
        setContentView(R.layout.dialog_app_common);
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // -2 is WRAP_CONTENT, so height follows the content, and a 1080 px wide display gives a
        // width of 918 px.
        attributes.height = -2;
        attributes.width = (int) (((double) defaultDisplay.getWidth()) * 0.85d);
        getWindow().setAttributes(attributes);
        this.titleView = (TextView) findViewById(R.id.title);
        this.descView = (TextView) findViewById(R.id.desc);
        this.negativeView = (TextView) findViewById(R.id.negative);
        this.sureView = (TextView) findViewById(R.id.sure);
        this.iconView = (ImageView) findViewById(R.id.icon);
        // Default handler, so the negative button responds even if setNegativeButton is never
        // called or is given a null listener.
        this.negativeView.setOnClickListener(new androidx.navigation.ViewClickHandler(this, 20));
    }

    public final AppCommonDialog setDesc(CharSequence charSequence) {
        // Visibility changes only for non-empty text, while the text is set either way, so empty
        // text keeps whatever visibility the view already had.
        if (!StringUtils.isEmpty(charSequence)) {
            View view = this.descView;
            view.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(view, View.VISIBLE);
        }
        this.descView.setText(charSequence);
        return this;
    }

    public final AppCommonDialog setNegativeButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        this.negativeView.setText(charSequence);
        if (onClickListener != null) {
            // Replaces the default handler only when a listener is given; a click then notifies
            // the listener and dismisses the dialog.
            this.negativeView.setOnClickListener(new DialogButtonListener(this, onClickListener, 0));
        }
        return this;
    }

    public final AppCommonDialog setSureButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        View view = this.sureView;
        view.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(view, View.VISIBLE);
        this.sureView.setText(charSequence);
        this.sureView.setOnClickListener(new DialogButtonListener(this, onClickListener, 1));
        return this;
    }

    public final AppCommonDialog setTitle(String str) {
        View view = this.titleView;
        view.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(view, View.VISIBLE);
        this.titleView.setText(str);
        return this;
    }
}
