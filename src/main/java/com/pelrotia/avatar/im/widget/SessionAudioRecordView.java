/*
 * State holder and view for voice recording. Its public fields are written by the touch handling
 * outside this class. The CountDownTimer, started by startRecord and cancelled by stopRecord,
 * updates duration and the tv_time label once a second, up to MAX_SECONDS. Child views are looked
 * up once and cached by id.
 */
package com.pelrotia.avatar.im.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrotia.avatar.R;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;

import record.AudioRecordListener;

/**
 * The chat screen's hold-to-talk overlay. app.chat.listeners.AudioTouchListener drives it from the
 * talk button's touches: it keeps the pointer, the recording state and the cancel hint here, and
 * {@link #timer} counts the recording's seconds into {@link #duration} and the time label.
 */
public class SessionAudioRecordView extends FrameLayout {
    /** The longest recording, in seconds. */
    private static final int MAX_SECONDS = 60;

    public boolean recording;
    /**
     * Starts at -1, MotionEvent's invalid pointer id, meaning no pointer is tracked yet.
     */
    public int activePointerId = -1;
    /**
     * The y of the touch that started the gesture.
     */
    public float downY;
    /** Seconds recorded so far. */
    public long duration;
    public boolean willCancel;
    public boolean firstRecord = true;
    /** 0: "slide up to cancel" shows; 1: "release to cancel" shows. */
    public int hintState;
    public AudioRecordListener listener;
    /**
     * Counts down the full allowed length in one-second ticks.
     */
    public final CountDownTimer timer = new CountDownTimer(MAX_SECONDS * 1000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Turns the remaining time into whole elapsed seconds: 60000 total and 57400 remaining
            // gives 2600 ms, shown as 2.
            duration = (MAX_SECONDS * 1000L - millisUntilFinished) / 1000L;
            ((TextView) findCachedView(R.id.tv_time)).setText(duration + "\"");
        }

        @Override
        public void onFinish() {
            // onFinish sets the full length itself, because the ticks stop before the remaining
            // time reaches zero.
            duration = MAX_SECONDS;
            ((TextView) findCachedView(R.id.tv_time)).setText(duration + "\"");
        }
    };
    private final SparseArray<View> cachedViews = new SparseArray<>();

    public SessionAudioRecordView(Context context) {
        this(context, null);
    }

    public SessionAudioRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_session_audio_record, this, true);
    }

    public void setRecordListener(AudioRecordListener listener) {
        this.listener = listener;
    }

    /**
     * An id that is not found is looked up again on each call, since a cached null reads the same
     * as no entry.
     */
    public View findCachedView(int id) {
        View view = cachedViews.get(id);
        if (view == null) {
            view = findViewById(id);
            cachedViews.put(id, view);
        }
        return view;
    }

    /** Starts counting a recording that has begun. */
    public void startRecord() {
        // Zeroed first, so a restart never shows the previous recording's seconds before the first
        // tick.
        duration = 0L;
        timer.start();
    }

    public void stopRecord() {
        // Cancelling leaves duration at the last counted value for anyone who reads it after the
        // release.
        timer.cancel();
        ((MomoSVGAImageView) findCachedView(R.id.audioIcon)).stopAnimCompletely();
    }

    public void resetHint() {
        // Only a change away from state 1 touches the views; resetting a hint that is already
        // reset does nothing.
        if (hintState != 0) {
            hintState = 0;
            ((TextView) findCachedView(R.id.tv_hint)).setText(R.string.chat_audio_slide_cancel);
            ((LinearLayout) findCachedView(R.id.layout_second)).setSelected(false);
        }
    }
}
