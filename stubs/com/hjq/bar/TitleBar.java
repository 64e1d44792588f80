/*
 * Stand-in for getActivity's TitleBar view (com.github.getActivity:TitleBar, served only by JitPack):
 * a bar with a left view, a centred title and a right view, each a TextView that can carry an icon,
 * and an OnTitleBarListener told which of the three was clicked. A layout gives the texts as
 * android:title and the library's leftTitle and rightTitle attributes (res/values/framework_attrs.xml).
 */
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout implements View.OnClickListener {

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        leftView = newItem(context, Gravity.START | Gravity.CENTER_VERTICAL, padding);
        titleView = newItem(context, Gravity.CENTER, padding);
        rightView = newItem(context, Gravity.END | Gravity.CENTER_VERTICAL, padding);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        addView(titleView);
        addView(leftView);
        addView(rightView);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
            titleView.setText(a.getText(0));
            a.recycle();
            leftView.setText(text(context, attrs, "leftTitle"));
            rightView.setText(text(context, attrs, "rightTitle"));
        }
    }

    private static CharSequence text(Context context, AttributeSet attrs, String attr) {
        int id = context.getResources().getIdentifier(attr, "attr", context.getPackageName());
        if (id == 0) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        CharSequence text = a.getText(0);
        a.recycle();
        return text;
    }

    private TextView newItem(Context context, int gravity, int padding) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, 0, padding, 0);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setCompoundDrawablePadding(padding / 2);
        view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == leftView) {
            listener.onLeftClick(this);
        } else if (v == titleView) {
            listener.onTitleClick(this);
        } else if (v == rightView) {
            listener.onRightClick(this);
        }
    }

    public OnTitleBarListener getOnTitleBarListener() {
        return listener;
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getRightView() {
        return rightView;
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int stringId) {
        setTitle(getResources().getString(stringId));
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public CharSequence getRightTitle() {
        return rightView.getText();
    }

    public void setRightTitle(CharSequence title) {
        rightView.setText(title);
    }

    public void setRightTitleColor(int color) {
        rightView.setTextColor(color);
    }

    public void setLeftIcon(int drawableId) {
        leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable(drawableId), null, null, null);
    }

    public void setRightIcon(int drawableId) {
        rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable(drawableId), null);
    }

    private Drawable drawable(int drawableId) {
        return drawableId == 0 ? null : getContext().getDrawable(drawableId);
    }
}
