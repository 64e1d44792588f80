/*
 * TextView used as a countdown button. Its attributes give the two colours (both defaulting to the
 * current text colour), the format (default %ds) and the length (default 60 s). startCountDown
 * saves the current text and runs a one-second CountDownTimer that rewrites the label.
 * stopCountDown runs at the timer's end or when the caller invokes it; it cancels the timer,
 * restores the text and re-enables the button.
 */
package com.pelrotia.framework.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelrotia.framework.R;

/**
 * The "get code" button of the phone login: once started it counts down secondInFuture seconds,
 * showing the seconds left through {@code format} in countColor and staying disabled, then shows
 * its own text again in normalColor.
 */
public class CountDownButton extends AppCompatTextView {

    /** Whether a countdown should run; startCountDown does nothing while it is false. */
    public boolean countDown;

    private final int countColor;
    private final int normalColor;
    private final String format;
    private final int secondInFuture;
    private CharSequence normalText;
    private CountDownTimer timer;

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CountDownButton);
        countColor = array.getColor(R.styleable.CountDownButton_countColor, getCurrentTextColor());
        normalColor = array.getColor(R.styleable.CountDownButton_normalColor, getCurrentTextColor());
        String f = array.getString(R.styleable.CountDownButton_format);
        format = f != null ? f : "%ds";
        secondInFuture = array.getInt(R.styleable.CountDownButton_secondInFuture, 60);
        array.recycle();
        setTextColor(normalColor);
    }

    public void startCountDown() {
        // A running timer also blocks a second start, so repeated taps cannot stack timers.
        if (!countDown || timer != null) {
            return;
        }
        normalText = getText();
        setEnabled(false);
        setTextColor(countColor);
        // The full length shows at once, before the first tick, for example 60s with the defaults.
        setText(String.format(format, secondInFuture));
        timer = new CountDownTimer(secondInFuture * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding up keeps the label from reaching 0 early: 1500 ms left shows 2s and 400
                // ms shows 1s.
                setText(String.format(format, (int) Math.ceil(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                stopCountDown();
            }
        };
        timer.start();
    }

    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(normalText);
        }
        // countDown is cleared on every stop, so the caller must set it again before the next
        // startCountDown.
        countDown = false;
        setEnabled(true);
        setTextColor(normalColor);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            // Only the timer is stopped here; the text, the colour and the disabled state stay as
            // the countdown left them.
            timer.cancel();
            timer = null;
        }
    }
}
