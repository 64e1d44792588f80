/*
 * Video layer stacked under a cover image. The constructor puts an MxVideoView and a full-size
 * ImageView in the frame, adding the image last so it sits on top. play and setCoverUrl show the
 * cover and hand the url on. Every ending path goes through release: completion, error, onDestroy,
 * and detaching while a player is open.
 */
package com.pelrotia.framework.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.player.Action;
import app.player.AlphaVideoFrameListener;

/**
 * A video on a transparent background with a cover image over it: the cover shows until the first
 * frame arrives (AlphaVideoFrameListener) and again once playback is released. Playback ends,
 * fails or is released through {@link #release}, which tells the release listener.
 */
public class AlphaVideoView extends FrameLayout {

    public MxVideoView videoView;
    public ImageView coverView;
    /** True while the cover hides the video. */
    public boolean coverVisible = true;
    private Action releaseListener;

    public AlphaVideoView(Context context) {
        this(context, null);
    }

    public AlphaVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new MxVideoView(context);
        // The texture view is non-opaque so the transparent parts of the video show whatever lies
        // behind this view.
        videoView.setOpaque(false);
        videoView.frameListener = new AlphaVideoFrameListener(this);
        videoView.errorListener = view -> onPlaybackError();
        // A finished video releases the player and brings the cover back, so the release listener
        // also hears of normal completion.
        videoView.completionListener = mp -> release();
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setCoverUrl(String url) {
        showCover();
        if (!TextUtils.isEmpty(url)) {
            // An empty url keeps whatever image the cover already had; only its visibility
            // changes.
            Glide.with(coverView).load(url).into(coverView);
        }
    }

    public void setReleaseListener(Action releaseListener) {
        this.releaseListener = releaseListener;
    }

    /** Plays the video at url; the cover stays until its first frame is drawn. */
    public void play(String url) {
        showCover();
        videoView.setDataSource(url);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void release() {
        videoView.release();
        showCover();
        // Runs on every release, even a second one after the player is gone, since
        // videoView.release and showCover can both be repeated.
        if (releaseListener != null) {
            releaseListener.execute();
        }
    }

    /** The screen holding this view is going away: stops playback and frees the player. */
    public void onDestroy() {
        release();
    }

    public void onPlaybackError() {
        release();
    }

    private void showCover() {
        coverView.setVisibility(View.VISIBLE);
        coverVisible = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases only while a player is open, so a view that was already released does not tell
        // the release listener again.
        if (videoView.mediaPlayer != null) {
            release();
        }
    }
}
