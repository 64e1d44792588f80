/*
 * Builds a friend-request dialog with a title, a text input and cancel and send buttons, sized to
 * 85% of the display width. The constructor finds the views and gives the negative button a
 * default handler. The chained setters then make views visible, set fixed Chinese texts and
 * replace the button handlers, returning the dialog each time.
 */
package com.pelrotia.framework.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.feed2.ClickDispatcher;
import callback.Callback;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.pelrotia.framework.R;

public final class InputDialog extends Dialog {
    public static final int NONE;
    public final TextView titleView;
    public final EditText inputView;
    public final TextView negativeView;
    public final TextView sureView;

    static {
        NONE = 0;
    }

    public InputDialog(Activity activity) {
        super(activity, R.style.Alerts_Dialog);
        setContentView(R.layout.dialog_input_common);
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // -2 is WRAP_CONTENT, and a 720 px wide display yields a width of 612 px.
        attributes.height = -2;
        attributes.width = (int) (((double) defaultDisplay.getWidth()) * 0.85d);
        getWindow().setAttributes(attributes);
        this.titleView = (TextView) findViewById(R.id.title);
        this.inputView = (EditText) findViewById(R.id.input);
        this.negativeView = (TextView) findViewById(R.id.negative);
        this.sureView = (TextView) findViewById(R.id.sure);
        this.negativeView.setOnClickListener(new androidx.navigation.ViewClickHandler(this, 21));
    }

    public final InputDialog setInputHint() {
        // The input field is shown only through this call.
        View view = this.inputView;
        view.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(view, View.VISIBLE);
        // In English the hint reads: introduce yourself briefly (optional).
        this.inputView.setHint("简单介绍下自己（选填）");
        return this;
    }

    public final InputDialog setNegativeButton(DialogInterface.OnClickListener onClickListener) {
        this.negativeView.setText("取消");
        // Always replaces the default handler from the constructor, even when onClickListener is
        // null.
        this.negativeView.setOnClickListener(new ClickDispatcher(this, onClickListener, 5));
        return this;
    }

    public final InputDialog setSendButton(Callback callback) {
        View view = this.sureView;
        view.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(view, View.VISIBLE);
        this.sureView.setText("发送申请");
        // The send button takes a Callback rather than a DialogInterface listener, and each is
        // handed to ClickDispatcher with its own code.
        this.sureView.setOnClickListener(new ClickDispatcher(this, callback, 6));
        return this;
    }

    public final InputDialog setFriendRequestTitle() {
        View view = this.titleView;
        view.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(view, View.VISIBLE);
        this.titleView.setText("好友申请");
        return this;
    }
}
