/*
 * Showing a page hands it to a setup or update runnable once the page has a size.
 * onCalculatorReady then expects draggableCalculator to be set, loads the thumbnail, and either
 * animates in or jumps to the target. Taps go to DraggableImageClickListener instances, the scale
 * callback fades the black background, and the drag callback ends in exitListener. Touch handling
 * takes a downward vertical drag away from the pager and feeds its offsets to the calculator until
 * release.
 */
package com.pelrotia.avatar.imageview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelrotia.avatar.R;
import com.pelrotia.framework.ui.photoview.PhotoView;
import com.pelrotia.imageloaderx.ImageLoaderX;

import imageview.draggable.DraggableCalculator;
import imageview.draggable.DraggableImageClickListener;
import imageview.draggable.DraggableInfo;
import imageview.draggable.DraggableSetupRunnable;
import imageview.draggable.DraggableUpdateRunnable;
import imageview.model.ParamsInfo;

/**
 * One page of the image viewer: a zoomable image on a black background that grows out of the
 * thumbnail it was opened from, shrinks back into it on a tap, and can be dragged down to leave.
 * The layout is view_draggable_simple_image (a PhotoView, mDraggableImageViewPhotoView).
 */
public class DraggableImageView extends FrameLayout {

    /** The flag a page starts with: no image shown yet, nothing animating. */
    public static final int DEFAULT_FLAG = 0;

    /** Views found by id, kept so each lookup runs once. */
    private final SparseArray<View> cachedViews = new SparseArray<>();

    public boolean imageWiderThanView;
    public float viewWhRatio;
    public DraggableCalculator draggableCalculator;
    /**
     * Set by every show method before anything else, so onCalculatorReady and showOrigin read the
     * info of the image being shown.
     */
    public ParamsInfo paramsInfo;
    /** Runs when the page has been left (after the exit animation): the viewer closes. */
    public Runnable exitListener;

    /**
     * Background alpha follows the scale percent, clamped to 0..1: 0.5 gives alpha 128 (127.5
     * rounded), a half-transparent black.
     */
    public final DraggableCalculator.ScaleListener scaleListener = percent ->
            setBackgroundColor(Color.argb(Math.round(255 * Math.max(0f, Math.min(1f, percent))), 0, 0, 0));

    /**
     * Used both at the end of a drag-out and for a tap with no thumbnail to go back into.
     */
    public final DraggableCalculator.DragListener dragListener = () -> {
        if (exitListener != null) {
            exitListener.run();
        }
    };

    /**
     * Minimum downward travel, in pixels, before a move counts as a drag.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public DraggableImageView(Context context) {
        this(context, null);
    }

    public DraggableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater.from(context).inflate(R.layout.view_draggable_simple_image, this, true);
        setBackgroundColor(Color.BLACK);
        final View.OnClickListener photoClick = new DraggableImageClickListener(this, 0);
        PhotoView photoView = photoView();
        // PhotoView takes the taps itself and reports them as view taps.
        photoView.setOnViewTapListener((view, x, y) -> photoClick.onClick(view));
        setOnClickListener(new DraggableImageClickListener(this, 1));
    }

    public View findCachedViewById(int id) {
        View view = cachedViews.get(id);
        if (view == null) {
            view = findViewById(id);
            cachedViews.put(id, view);
        }
        return view;
    }

    private PhotoView photoView() {
        return (PhotoView) findCachedViewById(R.id.mDraggableImageViewPhotoView);
    }

    /** Shows the page the viewer opened on, growing it out of its thumbnail once laid out. */
    public void showImageWithAnimator(ParamsInfo paramsInfo) {
        this.paramsInfo = paramsInfo;
        // Without valid thumbnail geometry there is nothing to grow from, so the page fills at
        // once and has no calculator.
        if (!paramsInfo.getDraggableInfo().isValid()) {
            showWithoutDraggable(paramsInfo);
            return;
        }
        runWhenLaidOut(new DraggableSetupRunnable(this, paramsInfo.getDraggableInfo().getScaledViewWhRadio(), paramsInfo, true));
    }

    /** Shows another page at its full-width place at once. */
    public void showImage(ParamsInfo paramsInfo) {
        this.paramsInfo = paramsInfo;
        runWhenLaidOut(new DraggableUpdateRunnable(this, paramsInfo.getDraggableInfo().getScaledViewWhRadio(), paramsInfo, false, false));
    }

    /** The runnables read the page's size, so they run once it has one. */
    private void runWhenLaidOut(final Runnable runnable) {
        // A page that already has a size still posts, so the runnable always runs after the
        // current call returns and never inside it.
        if (getWidth() > 0 && getHeight() > 0) {
            post(runnable);
            return;
        }
        addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Waits for a layout with a real size; a pass with zero width or height keeps the
                // listener for the next one.
                if (right - left > 0 && bottom - top > 0) {
                    // Removed before posting, so the runnable is queued only once even if layout
                    // repeats.
                    removeOnLayoutChangeListener(this);
                    post(runnable);
                }
            }
        });
    }

    /** Called once the calculator of the page has its rectangles. */
    public static void onCalculatorReady(DraggableImageView view, boolean updated, boolean animate) {
        // The thumbnail is what the page grows out of; it shows during the animation too.
        view.loadImage(view.paramsInfo.getThumbnailImg());
        if (animate) {
            view.draggableCalculator.enterWithAnimation(null);
        } else {
            view.draggableCalculator.showTarget();
        }
    }

    /** No place to grow from: the image fills the page. */
    public void showWithoutDraggable(ParamsInfo paramsInfo) {
        this.paramsInfo = paramsInfo;
        // A null calculator is what turns off dragging and makes a tap exit at once.
        draggableCalculator = null;
        PhotoView photoView = photoView();
        ViewGroup.LayoutParams params = photoView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        photoView.setLayoutParams(params);
        // Clears translations, so a page that had been positioned or dragged is not left offset.
        photoView.setTranslationX(0f);
        photoView.setTranslationY(0f);
        setBackgroundColor(Color.BLACK);
        loadImage(paramsInfo.getThumbnailImg());
    }

    /** Loads the page's original image in place of the thumbnail. */
    public void showOrigin() {
        // Does nothing before an image has been shown, or when the info has no original.
        if (paramsInfo != null && paramsInfo.hasOrigin()) {
            loadImage(paramsInfo.getOriginImg());
        }
    }

    private void loadImage(String url) {
        ImageLoaderX.load(url).into(getContext(), photoView());
    }

    /** A tap leaves the page: back into the thumbnail when there is one, else at once. */
    public void handleClick() {
        // The exit animation needs both a calculator and valid geometry; otherwise the exit runs
        // at once, with no animation.
        if (draggableCalculator != null && draggableCalculator.draggableInfo.isValid()) {
            draggableCalculator.exitWithAnimation();
        } else {
            dragListener.onExit();
        }
    }

    /** A downward drag of the unzoomed image is taken from the pager and the PhotoView. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // No drag while zoomed in, so panning a zoomed image keeps working; and no drag without a
        // calculator.
        if (draggableCalculator == null || photoView().getScale() > 1f) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates keep the offsets correct while views inside the page move
                // during the drag.
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Starts a drag only for one finger moving down more than the slop and more down
                // than sideways. With a slop of 24, dy 30 and dx 10 start a drag, while dy 30 and
                // dx 40 leave the swipe to the pager.
                if (event.getPointerCount() == 1 && dy > touchSlop && dy > Math.abs(dx)) {
                    dragging = true;
                    // Stops the parents, the pager among them, from taking the gesture back as a
                    // horizontal swipe once the drag has begun.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the PhotoView, and the later events
        // come to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events outside a drag keep FrameLayout's normal handling, including the page's click.
        if (!dragging || draggableCalculator == null) {
            return super.onTouchEvent(event);
        }
        float dx = event.getRawX() - downX;
        float dy = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Offsets are measured from the down point, not from the previous move.
                draggableCalculator.onDrag(dx, dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Release hands the total downward distance to the calculator; dragging is cleared
                // first, so the next gesture starts fresh.
                draggableCalculator.onRelease(dy);
                break;
            default:
                break;
        }
        return true;
    }
}
