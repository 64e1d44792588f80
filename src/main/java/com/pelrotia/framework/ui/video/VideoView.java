/*
 * Plays a video through a TextureView and a single MediaPlayer. A source call creates or resets
 * the player, and play starts it on the Surface wrapped from the view's SurfaceTexture. The
 * surface and the player can become ready in either order, so each side hands the Surface to the
 * player when it finds the other present. Video size changes drive updateTransform, which turns
 * scaleType into a transform Matrix through ScaleCalculator. release, called on detach by default,
 * stops and frees the player so that the next source call builds a new one.
 */
package com.pelrotia.framework.ui.video;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

import geometry.Size;

import scale.ScaleCalculator;

/**
 * Describe 使用TextureView播放视频
 */
public class VideoView extends TextureView implements TextureView.SurfaceTextureListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener  {
	public MediaPlayer player;
	public Surface surface;

	public StateListener stateListener;

	public void setStateListener(StateListener listener) {
		stateListener = listener;
	}

	public VideoListener videoListener;

	public VideoScaleListener scaleListener;

	public void setVideoListener(VideoListener listener) {
		videoListener = listener;
	}
	/**
	 * Selects the branch in updateTransform. The default of 25 maps to cropMatrix(5), and values
	 * with no case leave the current transform unchanged.
	 */
	public int scaleType = 25;

	/**
	 * When true, detaching from the window frees the player. Any later playback then needs a new
	 * source call.
	 */
	public boolean releaseOnDetach = true;

    public VideoView(Context context) {
        this(context, null);
		setSurfaceTextureListener(this);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
		setSurfaceTextureListener(this);
    }

	public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setSurfaceTextureListener(this);
	}

	public final void createPlayer() {
		setSurfaceTextureListener(this);
		// An existing player is reset and reused, so a new source can be set. The size and error
		// listeners are attached only on first creation.
		if (player == null) {
			player = new MediaPlayer();
			player.setOnVideoSizeChangedListener(this);
			player.setOnErrorListener(this);
		} else {
			player.reset();
		}
	}

	public final void release() {
		if (player != null) {
			try {
				// isPlaying can throw IllegalStateException in some player states. It is probed
				// separately so that reset and release still run afterwards.
				boolean isPlaying = false;
				try {
					if (player != null) {
						isPlaying = player.isPlaying();
					}
				} catch (IllegalStateException e) {
					e.getMessage();
				}
				if (isPlaying) {
					try {
						if (player != null) {
							player.stop();
						}
					} catch (IllegalStateException e) {
						e.getMessage();
					}
				}
				// The player is nulled after release so that createPlayer builds a fresh one.
				// onRelease is delivered only if every step before it succeeded.
				player.reset();
				player.release();
				player = null;
				if (stateListener != null)
					stateListener.onRelease();
			} catch (Exception e) {
				e.getMessage();
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// override
	///////////////////////////////////////////////////////////////////////////
	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (releaseOnDetach) {
			release();
		}
	}

	@Override
	public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		// If the player does not exist yet, play attaches this Surface when it runs.
		this.surface = new Surface(surface);
		if (videoListener != null) {
			videoListener.onSurfaceAvailable();
		}
		if (player != null) {
			player.setSurface(this.surface);
		}
	}

	@Override
	public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
	}

	@Override
	public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		if (videoListener != null) {
			videoListener.onSurfaceDestroyed();
		}
		if (this.surface != null) {
			this.surface.release();
			this.surface = null;
		}
		// Returning false tells TextureView that this listener owns the SurfaceTexture, so it must
		// be released here.
		surface.release();
		return false;
	}

	@Override
	public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

    @Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		if (videoListener != null) {
			videoListener.onError2();
		}
		return false;
	}

    @Override
	public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		// The scale listener is notified only when updateTransform returns true.
		if (updateTransform(width, height)) {
			if (scaleListener != null) {
				scaleListener.onScaleChanged();
			}
		}
	}

	public interface VideoListener {
		void onSurfaceAvailable();

		void onError2();

		void onSurfaceDestroyed();
	}

	public interface StateListener {
		void onStart();

		void onPause();

		void onRelease();
	}

	public interface VideoScaleListener {
		void onScaleChanged();
	}
	///////////////////////////////////////////////////////////////////////////
	// methods
	///////////////////////////////////////////////////////////////////////////

	public final boolean updateTransform(int videoWidth, int videoHeight) {

		// A zero dimension, such as the 0 x 0 reported with no player, returns early and keeps the
		// current transform.
		if (videoWidth == 0 || videoHeight == 0) {
			return false;
		}

		int viewWidth = getWidth();
		int viewHeight = getHeight();
		Size viewSize = new Size(viewWidth, viewHeight);
		Size videoSize = new Size(videoWidth, videoHeight);

		ScaleCalculator calculator = new ScaleCalculator(viewSize, videoSize);

		Matrix matrix = null;
		switch (scaleType) {
			case 1:
				// Scales by the video-to-view ratio. For example, a 1920 x 1080 video in a 960 x
				// 540 view gives factors 2 and 2.
				matrix = calculator.scaleMatrix((float) videoWidth / viewWidth,
						(float) videoHeight / viewHeight, 1);
				break;
			case 2:
				matrix = calculator.scaleMatrix(1.0F, 1.0F, 1);
				break;
			case 3:
				matrix = calculator.fitMatrix(1);
				break;
			case 4:
				matrix = calculator.fitMatrix(5);
				break;
			case 5:
				matrix = calculator.fitMatrix(9);
				break;
			case 6:
				matrix = calculator.originalMatrix(1);
				break;
			case 7:
				matrix = calculator.originalMatrix(2);
				break;
			case 8:
				matrix = calculator.originalMatrix(3);
				break;
			case 9:
				matrix = calculator.originalMatrix(4);
				break;
			case 16:
				matrix = calculator.originalMatrix(5);
				break;
			case 17:
				matrix = calculator.originalMatrix(6);
				break;
			case 18:
				matrix = calculator.originalMatrix(7);
				break;
			case 19:
				matrix = calculator.originalMatrix(8);
				break;
			case 20:
				matrix = calculator.originalMatrix(9);
				break;
			case 21:
				matrix = calculator.cropMatrix(1);
				break;
			case 22:
				matrix = calculator.cropMatrix(2);
				break;
			case 23:
				matrix = calculator.cropMatrix(3);
				break;
			case 24:
				matrix = calculator.cropMatrix(4);
				break;
			case 25:
				matrix = calculator.cropMatrix(5);
				break;
			case 32:
				matrix = calculator.cropMatrix(6);
				break;
			case 33:
				matrix = calculator.cropMatrix(7);
				break;
			case 34:
				matrix = calculator.cropMatrix(8);
				break;
			case 35:
				matrix = calculator.cropMatrix(9);
				break;
			case 36:
				// Keeps the original size only when the video fits in both dimensions. For
				// example, a 640 x 360 video in a 1080 x 1920 view uses originalMatrix(1), and any
				// larger video falls back to fitMatrix(1).
				if (videoWidth <= viewWidth && videoHeight <= viewHeight) {
					matrix = calculator.originalMatrix(1);
				} else {
					matrix = calculator.fitMatrix(1);
				}
				break;
			case 37:
				if (videoWidth <= viewWidth && videoHeight <= viewHeight) {
					matrix = calculator.originalMatrix(5);
				} else {
					matrix = calculator.fitMatrix(5);
				}
				break;
			case 38:
				if (videoWidth <= viewWidth && videoHeight <= viewHeight) {
					matrix = calculator.originalMatrix(9);
				} else {
					matrix = calculator.fitMatrix(9);
				}
				break;
			case 39:
				// Compares aspect ratios. A 1920 x 1080 video (1.78) in a 1080 x 1920 view (0.56)
				// is wider than the view, so it fits. A video narrower than the view crops
				// instead.
				if (videoWidth * 1.0F / videoHeight > viewWidth * 1.0F / viewHeight) {
					matrix = calculator.fitMatrix(5);
				} else {
					matrix = calculator.cropMatrix(5);
				}
				break;
			case 40:
				// centre crop, or show only the crop rectangle when one is set
				if (viewWidth != 0 && viewHeight != 0) {
					if (calculator.cropRect == null) {
						if (viewHeight != 0 && viewWidth != 0) {
							// This is the larger of the two view-to-video ratios, so the video
							// covers the whole view.
							float scale = Math.max((float) viewWidth / videoWidth, (float) viewHeight / videoHeight);
							matrix = new Matrix();
							Size viewArea = calculator.viewSize;
							Size videoArea = calculator.videoSize;
							// The pre operations apply to each point first: the preScale undoes
							// TextureView's stretch to the video's own pixel size, and the
							// preTranslate then centres it. After that, the postScale grows it
							// about the view centre. For example, with a 1000 x 500 view and a 500
							// x 500 video, the content becomes 500 x 500 centred at x 250, then
							// scale max(2, 1) = 2 makes it 1000 x 1000, cropping the top and
							// bottom.
							matrix.preTranslate((viewArea.width - videoArea.width) / 2, (viewArea.height - videoArea.height) / 2);
							matrix.preScale((float) videoArea.width / viewArea.width, (float) videoArea.height / viewArea.height);
							matrix.postScale(scale, scale, viewArea.width / 2, viewArea.height / 2);
						}
					} else {
						// Maps the crop rectangle, given in video pixels, onto the whole view. The
						// translate is applied first and converts the rectangle's corner into view
						// units through the ratio; the scale then stretches the rectangle's size
						// to fill the view. For example, with a 1920-wide video in a 960-wide view
						// and a rectangle from 480 to 1440, ratioX is 2, so the shift is -240, and
						// the scale of 2 maps the rectangle's left edge to 0 and its right edge to
						// 960.
						matrix = new Matrix();
						float videoW = calculator.videoSize.width;
						float ratioX = videoW / calculator.viewSize.width;
						float videoH = calculator.videoSize.height;
						float ratioY = videoH / calculator.viewSize.height;
						RectF rect = calculator.cropRect;
						matrix.preScale(videoW / (rect.right - rect.left), videoH / (rect.bottom - rect.top));
						matrix.preTranslate(0.0F - rect.left / ratioX, 0.0F - rect.top / ratioY);
					}
				}
				break;
		}

		if (matrix != null) {
			setTransform(matrix);
		}
		return 4.0f / 3 != (float) videoWidth / videoHeight;
	}

	public int getCurrentPosition() {
		try {
			// Returns 0 whenever the player is not playing, including while paused, and also on
			// any throwable.
			return player != null ? player.isPlaying() ? player.getCurrentPosition() : 0 : 0;
		} catch (Throwable ignore) {
		}
		return 0;
	}

	public int getDuration() {
		return player != null ? player.getDuration() : 0;
	}

	/**
	 * Please call this method after setDataSource(String path) or setRawSource(Uri uri)
	 * @return int VideoWidth
	 */
	public int getVideoWidth() {
		return player == null ? 0 : player.getVideoWidth();
	}

	/**
	 * Please call this method after setDataSource(String path) or setRawSource(Uri uri)
	 * @return int VideoHeight
	 */
	public int getVideoHeight() {
		return  player == null ? 0 : player.getVideoHeight();
	}

	public final void play() {
		if (player != null) {
			try {
				if (surface != null) {
					// The surface is set again in case it became available before the player
					// existed.
					player.setSurface(surface);
				}
				// start in a wrong state throws IllegalStateException. That exception is
				// swallowed, and onStart is then not delivered.
				player.start();
				if (stateListener != null) {
					stateListener.onStart();
				}
			} catch (IllegalStateException e) {
				e.getMessage();
			}
		}
	}


	public void setDataSource(final String localPath) {
		try {
			createPlayer();
			// Any failure is swallowed, leaving the player reset and without a source.
			player.setDataSource(localPath);
		} catch (Throwable ignore) {
		}
	}

	public void setRawSource(Uri uri) {
		try {
			createPlayer();
			// Only IOException is caught here. Other exceptions from setDataSource reach the
			// caller.
			player.setDataSource(getContext(), uri);
		} catch (IOException ignore) {
		}
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		// Listener setters act only on the current player, so they must be called after a source
		// call has created it.
		if (player != null) {
			player.setOnCompletionListener(listener);
		}
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		if (player != null) {
			// This replaces the view's own error listener, so onError2 stops being delivered to
			// videoListener.
			player.setOnErrorListener(listener);
		}
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
		if (player != null) {
			player.setOnBufferingUpdateListener(listener);
		}
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		if (player != null) {
			player.setOnInfoListener(listener);
		}
	}

	/**
	 * Config loop play or not
	 * @param looping <code>true</code> loop play <code>false</code> and play will stop at the end.
	 */
	public void setLooping(boolean looping) {
		if (player != null)
			player.setLooping(looping);
	}

	public void setScalableType(int type) {
		scaleType = type;
		// Reapplies the transform at once using the player's current size. Without a player the
		// size is 0 x 0, so the new type takes effect at the next size change.
		updateTransform(getVideoWidth(), getVideoHeight());
	}

	public void setOnVideoScaleListener(VideoScaleListener listener) {
		this.scaleListener = listener;
	}
}
