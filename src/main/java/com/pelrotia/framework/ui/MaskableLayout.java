/*
 * Renders its children into an offscreen layer, then draws a cached bitmap of the mask drawable
 * over them with a configurable PorterDuff mode. The mode decides which child pixels survive. The
 * bitmap is built lazily at the layout's size in dispatchDraw. setMask and onSizeChanged drop it,
 * so it is rebuilt on the next frame for the new mask or size.
 */
package com.pelrotia.framework.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelrotia.framework.R;

/**
 * A FrameLayout whose children are drawn through a mask drawable: the drawable is stretched over the
 * layout and combined with the children by the porterduffxfermode blend mode (DST_IN keeps the
 * children where the mask is opaque). With no mask it draws like a plain FrameLayout.
 */
public class MaskableLayout extends FrameLayout {

    private Drawable mask;
    private final Paint maskPaint = new Paint();
    /**
     * Null until the first masked draw and again after any size or mask change.
     */
    private Bitmap maskBitmap;

    public MaskableLayout(Context context) {
        this(context, null);
    }

    public MaskableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaskableLayout, defStyleAttr, 0);
        mask = array.getDrawable(R.styleable.MaskableLayout_mask);
        maskPaint.setAntiAlias(array.getBoolean(R.styleable.MaskableLayout_anti_aliasing, false));
        // The attribute holds an index into PorterDuff.Mode.values(); the default is DST_IN's
        // ordinal.
        int mode = array.getInt(R.styleable.MaskableLayout_porterduffxfermode, PorterDuff.Mode.DST_IN.ordinal());
        array.recycle();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.values()[mode]));
        setWillNotDraw(false);
    }

    public void setMask(Drawable mask) {
        this.mask = mask;
        maskBitmap = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maskBitmap = null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Masking is skipped at zero size because a bitmap can't be created with a zero dimension.
        if (mask == null || getWidth() <= 0 || getHeight() <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        if (maskBitmap == null) {
            maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            mask.setBounds(0, 0, getWidth(), getHeight());
            // The mask is drawn into the bitmap only here; later frames reuse the bitmap without
            // drawing the mask again.
            mask.draw(new Canvas(maskBitmap));
        }
        // The offscreen layer makes the mode blend the mask with the children alone; without it
        // the mask would also cut into whatever the parent drew beneath.
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        // Restoring composites the masked layer onto the real canvas.
        canvas.restoreToCount(save);
    }
}
