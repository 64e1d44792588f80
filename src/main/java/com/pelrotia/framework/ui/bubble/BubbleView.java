/*
 * Draws a bubble with an arrow as a FrameLayout, whose size is set by measureBubble and whose
 * position is set by locateBubble. measureBubble measures the builder's content view against the
 * width left over, sets its margins and derives the bubble and body sizes. locateBubble centres
 * the bubble on the anchor, clamps it to the available width and moves the arrow back over the
 * anchor. After layout, the scale pivot is placed on the arrow's edge, and a click dismisses the
 * bubble through BubbleManager when the builder allows it.
 */
package com.pelrotia.framework.ui.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Bubble sized as content plus padding, side margins and arrow strip. Its sizes stay 0 until
 * measureBubble runs.
 */
class BubbleView extends FrameLayout implements View.OnClickListener {
	public BubbleBuilder builder;
	public AutoDismissTask dismissTask;
	public Paint paint;
	public String bubbleKey;
	public Path bubblePath;
	public int positionY;
	public int positionX;
	public int contentWidth;
	public int contentHeight;
	public int bubbleWidth = 0;
	public int bubbleHeight = 0;
	public int offsetLeft;
	public int offsetRight;
	/**
	 * measureBubble sets arrowWidth and arrowHeight to the content's measured width and height.
	 */
	public int arrowWidth;
	public int arrowHeight;
	/**
	 * The arrow's x within the bubble: the body centre from measureBubble, or the clamped value
	 * from locateBubble.
	 */
	public int arrowX;
	public static final int sharedState;
	/**
	 * Set by locateBubble; until then the pivot's x falls back to half the width.
	 */
	public boolean positioned;

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's specs are ignored; only bubbleWidth and bubbleHeight from measureBubble
		// feed the measured size.
		this.setMeasuredDimension(MeasureSpec.makeMeasureSpec( this.bubbleWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(bubbleHeight, MeasureSpec.AT_MOST));
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing extra is drawn until a builder and a bubble path are both set.
		if(this.builder != null && this.bubblePath != null) {
			canvas.drawPath(this.bubblePath, this.paint);
		}
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The pivot is recomputed on every layout, so scale animations use the current width,
		// offsets and arrowX.
		float[] pivot = this.getPivotPoint();
		setPivotX(pivot[0]);
		setPivotY(pivot[1]);
	}

	public final float[] getPivotPoint() {
		float[] result = new float[2];
		if(this.builder == null) {
			if(this.positioned) {
				result[0] = this.arrowX;
			} else {
				// getWidth() / 2 is integer division, so a width of 101 gives 50.
				result[0] = this.getWidth() / 2;
			}

			result[1] = this.getHeight();
		} else {
			// With the default angle 75, this is 75/180 × π/2, about 0.65, added to the arrow's
			// offset from the side.
			float arrowWidth = (float) ((double)this.builder.arrowAngle / 180.0D * Math.PI / 2.0D);
			// Gravity bit 1 puts the pivot on the top edge and bit 0x1000 on the bottom edge. With
			// a builder and neither bit set, both coordinates stay 0.
			if((this.builder.gravity & 1) == 1) {
				result[1] = 0.0F;
				// Bit 0x10 pins the pivot near the left: padding 0, offsetLeft 5 and arrowMargin
				// 14 give 19.65. Bit 0x100 mirrors this from the right edge.
				if((this.builder.gravity & 0x10) == 0x10) {
					result[0] = (float)(this.builder.padding + this.offsetLeft + this.builder.arrowMargin) + arrowWidth;
				} else if((this.builder.gravity & 0x100) == 0x100) {
					result[0] = (float)this.getWidth() - (arrowWidth + (float)(this.builder.padding + this.offsetRight + this.builder.arrowMargin));
				} else if(this.positioned) {
					result[0] = this.arrowX;
				} else {
					result[0] = this.getWidth() / 2;
				}
			} else if((this.builder.gravity & 0x1000) == 0x1000) {
				result[1] = (float)this.getHeight();
				if((this.builder.gravity & 0x10) == 0x10) {
					result[0] = (float)(this.builder.padding + this.offsetLeft + this.builder.arrowMargin) + arrowWidth;
				} else if((this.builder.gravity & 0x100) == 0x100) {
					result[0] = (float)this.getWidth() - (arrowWidth + (float)(this.builder.padding + this.offsetRight + this.builder.arrowMargin));
				} else if(this.positioned) {
					result[0] = this.arrowX;
				} else {
					result[0] = this.getWidth() / 2;
				}
			}
		}

		return result;
	}

	@Override
	@Instrumented
	public final void onClick(View view) {
		VdsAgent.onClick(this, view);
		BubbleManager manager = BubbleManager.instance;
		String key = bubbleKey;
		// Dismissal needs a non-empty key, an entry still held by the manager and a dismissible
		// builder; without all three, the click does nothing.
		boolean needDismiss = builder.dismissible;

		if(!TextUtils.isEmpty(key)) {
			BubbleManager.BubbleEntry entry = (BubbleManager.BubbleEntry)manager.bubbles.get(key);
			if(entry != null) {
				if(needDismiss) {
					manager.dismiss(key);
				}
			}
		}
	}

	public final void locateBubble(@NonNull Rect anchorRect, int largestContentWidth, int displayHeight, int offsetLeft, int offsetRight) {
		this.offsetLeft = offsetLeft;
		this.offsetRight = offsetRight;
		// Measuring first sets bubbleWidth, bubbleHeight and the default arrowX that the steps
		// below use.
		this.measureBubble(largestContentWidth,displayHeight,offsetLeft,offsetRight);
		int anchorCenterX = (anchorRect.right+anchorRect.left)/2;
		// positionX starts as the left edge that centres the bubble on the anchor. An anchor
		// spanning 100 to 200 with width 230 gives 150 - 115 = 35.
		int bubbleCenterX = anchorCenterX - this.bubbleWidth/2;
		this.positionX = bubbleCenterX;
		// Gravity bit 1 places the bubble below the anchor; otherwise the bubble's bottom meets
		// the anchor's top.
		if ((this.builder.gravity & 1) == 1) {
			this.positionY = anchorRect.bottom;
		} else {
			this.positionY = anchorRect.top - this.bubbleHeight;
		}
		// Keep the bubble inside the width and move the arrow back over the anchor
		if(anchorCenterX > largestContentWidth/2) {
			// Take width 1080, anchor centre 1000, bubble width 230, padding 0 and offsetLeft 5.
			// Since 1115 exceeds 1080, positionX becomes 850 and arrowX becomes 1000 - 850 - 5 =
			// 145.
			if(anchorCenterX + this.bubbleWidth/2 > largestContentWidth) {
				arrowX = anchorCenterX - (largestContentWidth - this.bubbleWidth) - this.builder.padding - offsetLeft;
				// The cap keeps arrowX no larger than the width less padding and arrowMargin.
				arrowX = Math.min(largestContentWidth-this.builder.padding - this.builder.arrowMargin, this.arrowX);
				this.positionX = largestContentWidth - this.bubbleWidth;
			}
		} else {
			// In the left half, a negative left edge pins the bubble at 0. With anchor centre 60,
			// offsetLeft 5 and no padding, arrowX becomes 55, and never less than padding plus
			// arrowMargin.
			if(bubbleCenterX < 0) {
				arrowX = anchorCenterX - this.builder.padding - offsetLeft;
				arrowX = Math.max(builder.padding + builder.arrowMargin, this.arrowX);
				this.positionX = 0;
			}
		}
		this.positioned = true;
	}

	public final void measureBubble(int largestContentWidth, int displayHeight, int offsetLeft, int offsetRight) {
		// Content may use the width left after shadow and padding on both sides and both margins.
		int shadow = this.builder.shadowSize;
		this.builder.contentView.measure(MeasureSpec.makeMeasureSpec(largestContentWidth - this.builder.padding *2 - shadow * 2 - offsetLeft - offsetRight,MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(displayHeight,MeasureSpec.AT_MOST));
		this.contentWidth = this.builder.contentView.getMeasuredWidth();
		this.contentHeight = this.builder.contentView.getMeasuredHeight();
		int measuredWidth = this.contentWidth;
		// Existing layout params are cast to FrameLayout.LayoutParams, so the content view must
		// carry that type or none.
		android.view.ViewGroup.LayoutParams layoutParams = this.builder.contentView.getLayoutParams();
		FrameLayout.LayoutParams params;
		if(layoutParams != null) {
			params = (FrameLayout.LayoutParams)layoutParams;
		} else {
			params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		}

		// With 0x1000 the arrow is below, so content starts at shadow plus padding. Otherwise it is
		// pushed down by the arrow strip.
		if((this.builder.gravity & 0x1000) == 0x1000) {
			params.topMargin = shadow + this.builder.padding;
			// The left margin also adds offsetLeft, keeping the content clear of the left side
			// margin.
			params.leftMargin = shadow + this.builder.padding + this.offsetLeft;
		} else {
			params.topMargin = shadow + this.builder.arrowHeight + this.builder.padding;
			params.leftMargin = shadow + this.builder.padding + this.offsetLeft;
		}

		// The measured size is fixed into the params, so later layouts keep this size instead of
		// re-wrapping the content.
		params.width = measuredWidth;
		params.height = this.contentHeight;
		this.builder.contentView.setLayoutParams(params);
		// For example, no shadow, padding 10, content 200x80, arrow strip 20 and margins of 5
		// give 120 high and 230 wide.
		this.bubbleHeight = this.builder.padding*2 + shadow * 2 + this.contentHeight + this.builder.arrowHeight;
		this.bubbleWidth = this.builder.padding*2 + shadow * 2 + measuredWidth + offsetLeft + offsetRight;
		this.arrowWidth = measuredWidth;
		this.arrowHeight = this.contentHeight;
		// From here on contentWidth and contentHeight are the body the bubble outline is drawn
		// around: the content and its padding.
		this.contentWidth = measuredWidth + this.builder.padding * 2;
		this.contentHeight += this.builder.padding * 2;
		// The default arrow position is the body centre. locateBubble overrides it only when
		// clamping.
		this.arrowX = this.contentWidth / 2;
	}

	/**
	 * Dismisses this view's bubble through the shared manager whenever it is run.
	 */
	public final class AutoDismissTask implements Runnable {
		@Override
		public final void run() {
			BubbleManager.instance.dismiss(bubbleKey);
		}
	}

	public BubbleView(Context context) {
		this(context, null);
	}

	public BubbleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// FrameLayout skips onDraw by default, so without this the bubble path would never be
		// drawn.
		super.setWillNotDraw(false);
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		// Green is the paint's starting colour, and the bubble path is drawn with this paint.
		this.paint.setColor(Color.GREEN);
		this.setLayerType(View.LAYER_TYPE_NONE, this.paint);
	}

	static {
		sharedState = 0;
	}
}
