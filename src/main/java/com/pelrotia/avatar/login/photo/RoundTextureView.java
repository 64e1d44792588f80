/*
 * TextureView clipped to the outline from RoundOutlineProvider that turns two-finger pinches into
 * camera zoom steps. On ACTION_POINTER_DOWN it records the spacing between the two pointers; on
 * each ACTION_MOVE it compares the new spacing with the last one and calls zoom(true) when it grew
 * or zoom(false) when it shrank. setCameraHelper must be called before any pinch, because the move
 * branch uses mCameraHelper directly.
 */
package com.pelrotia.avatar.login.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;

import camera.CameraHelper;
import camera.RoundOutlineProvider;

public class RoundTextureView extends TextureView {

    public int radius = 0;
    /**
     * 对相机的操作
     */
    public CameraHelper mCameraHelper;
    public float beforeLenght;

    public RoundTextureView(Context context) {
        this(context, null);
    }

    public RoundTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        // Clipping to the outline is what applies the provider's shape to the drawn content.
        setOutlineProvider(new RoundOutlineProvider());
        setClipToOutline(true);
    }

    /**
     * Euclidean distance between pointers 0 and 1, for example 5 for points (0,0) and (3,4). It
     * requires at least two pointers.
     */
    public static float getPointerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        //单指
        if(event.getPointerCount() == 1) {
            // Single-finger events are consumed here and never reach the superclass.
            return true;
        }
        //多指
        if(event.getPointerCount() == 2) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN: {
                    beforeLenght = getPointerSpacing(event);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    float afterLenght = getPointerSpacing(event);
                    // Each move is compared with the previous move, not the initial spacing: 100
                    // then 110 then 105 gives zoom in, then zoom out. Equal spacing does nothing.
                    if(afterLenght > beforeLenght) {
                        mCameraHelper.zoom(true);
                    } else if(afterLenght < beforeLenght) {
                        mCameraHelper.zoom(false);
                    }

                    // The stored spacing advances on every move, so each zoom step reacts to the
                    // latest change only.
                    beforeLenght = afterLenght;
                    //阻止父容器拦截双指事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setCameraHelper(CameraHelper cameraHelper) {
        this.mCameraHelper = cameraHelper;
    }
}
