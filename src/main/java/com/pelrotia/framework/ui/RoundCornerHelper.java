/*
 * Clips a view's drawing to a rounded rectangle, with a chosen set of its corners rounded. The
 * owning view calls updateSize with its size and beforeDraw before drawing its content, then
 * restores the canvas to the returned count afterwards. setCorners changes which corners are
 * rounded and redraws the view. The radius comes from the roundRadius styled attribute when
 * attributes are given, and is otherwise 24 px.
 */
package com.pelrotia.framework.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.pelrotia.framework.R;

public final class RoundCornerHelper {
	public final RectF rect;
	public final Paint maskPaint;
	public final Paint layerPaint;
	public float radius;
	public int mCorners;
	public View view;

	/**
	 * Opens a layer with a white rounded mask, then a SRC_IN layer, so later drawing survives only
	 * inside the mask once both layers are restored; the returned count restores both.
	 */
	public final int beforeDraw(Canvas canvas) {
		int count = canvas.saveLayer(this.rect, this.layerPaint, 31);
		// With mCorners -99, no mask and no second layer are made, so content is drawn unclipped
		// into the single layer.
		if (-99 == this.mCorners) {
			return count;
		}
		// Fills the rect in opaque white with every corner rounded, which forms the mask shape.
		canvas.drawRoundRect(this.rect, this.radius, this.radius, this.layerPaint);
		// Corner bits: 1 top-left, 2 top-right, 4 bottom-left, 8 bottom-right; unset corners are drawn square
		int squareCorners = ~this.mCorners;
		// Filling a radius-sized square at a corner covers its rounded cut-out. For example,
		// mCorners 3 leaves bits 4 and 8 set in its complement, so both bottom corners are
		// squared.
		if ((squareCorners & 1) != 0) {
			canvas.drawRect(0.0F, 0.0F, this.radius, this.radius, this.layerPaint);
		}

		if ((squareCorners & 2) != 0) {
			canvas.drawRect(this.rect.right - this.radius, 0.0F, this.rect.right, this.radius, this.layerPaint);
		}

		if ((squareCorners & 4) != 0) {
			canvas.drawRect(0.0F, this.rect.bottom - this.radius, this.radius, this.rect.bottom, this.layerPaint);
		}

		if ((squareCorners & 8) != 0) {
			canvas.drawRect(this.rect.right - this.radius, this.rect.bottom - this.radius, this.rect.right, this.rect.bottom, this.layerPaint);
		}

		// Content drawn into this SRC_IN layer is kept only where the white mask below it is
		// opaque.
		canvas.saveLayer(this.rect, this.maskPaint, 31);
		return count;
	}

	public final void setCorners(int corner) {
		this.mCorners = corner;
		if (this.view != null) {
			this.view.invalidate();
		}
	}

	public final void updateSize(int width, int height) {
		// The rect starts at 0,0, so the mask is in the view's local coordinates; until this is
		// called, the rect is empty.
		this.rect.set(0, 0, width, height);
	}

	public RoundCornerHelper(@NonNull View view, @NonNull Context context, AttributeSet attrs) {
		this.rect = new RectF();
		this.radius = 24.0F;
		this.maskPaint = new Paint();
		this.layerPaint = new Paint();
		// 15 sets all four corner bits, so every corner starts rounded.
		this.mCorners = 15;
		this.view = view;
		float radius = this.radius;

		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundWidget);
			radius = typedArray.getDimension(R.styleable.RoundWidget_roundRadius, this.radius);
		}

		this.radius = radius;
		this.maskPaint.setAntiAlias(true);
		this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		this.layerPaint.setAntiAlias(true);
		// -1 is opaque white; the mask needs full alpha for SRC_IN to keep content at full
		// strength.
		this.layerPaint.setColor(-1);
	}
}
