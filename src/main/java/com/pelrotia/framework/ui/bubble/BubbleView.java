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
 * measureContent runs.
 */
class BubbleView extends FrameLayout implements View.OnClickListener {
	public BubbleBuilder builder;
	public HideBubbleTask dismissTask;
	public Paint paint;
	public String bubbleKey;
	public Path path;
	public int top;
	public int left;
	public int contentWidth;
	public int contentHeight;
	public int totalWidth = 0;
	public int totalHeight = 0;
	public int marginLeft;
	public int marginRight;
	public int arrowWidth;
	public int arrowHeight;
	public int arrowOffsetX;
	public static final int DEFAULT_FLAGS;
	public boolean positioned;

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.setMeasuredDimension(MeasureSpec.makeMeasureSpec( this.totalWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(totalHeight, MeasureSpec.AT_MOST));
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(this.builder != null && this.path != null) {
			canvas.drawPath(this.path, this.paint);
		}
	}

	@Override
	public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The pivot sits where the arrow meets the bubble, so scaling grows from the arrow.
		float[] pivot = this.computeArrowPivot();
		setPivotX(pivot[0]);
		setPivotY(pivot[1]);
	}

	public final float[] computeArrowPivot() {
		float[] result = new float[2];
		if(this.builder == null) {
			if(this.positioned) {
				result[0] = this.arrowOffsetX;
			} else {
				result[0] = this.getWidth() / 2;
			}

			result[1] = this.getHeight();
		} else {
			// This is half the arrow angle in radians, not pixels: 75 degrees gives about 0.654.
			float arrowWidth = (float) ((double)this.builder.arrowAngle / 180.0D * 3.141592653589793D / 2.0D);
			// Bit 1 puts the pivot on the top edge and 0x1000 on the bottom. 0x10 or 0x100 pin it
			// near the left or right end. With neither edge bit the pivot stays at 0,0.
			if((this.builder.flags & 1) == 1) {
				result[1] = 0.0F;
				if((this.builder.flags & 0x10) == 0x10) {
					result[0] = (float)(this.builder.padding + this.marginLeft + this.builder.arrowMargin) + arrowWidth;
				} else if((this.builder.flags & 0x100) == 0x100) {
					result[0] = (float)this.getWidth() - (arrowWidth + (float)(this.builder.padding + this.marginRight + this.builder.arrowMargin));
				} else if(this.positioned) {
					result[0] = this.arrowOffsetX;
				} else {
					result[0] = this.getWidth() / 2;
				}
			} else if((this.builder.flags & 0x1000) == 0x1000) {
				result[1] = (float)this.getHeight();
				if((this.builder.flags & 0x10) == 0x10) {
					result[0] = (float)(this.builder.padding + this.marginLeft + this.builder.arrowMargin) + arrowWidth;
				} else if((this.builder.flags & 0x100) == 0x100) {
					result[0] = (float)this.getWidth() - (arrowWidth + (float)(this.builder.padding + this.marginRight + this.builder.arrowMargin));
				} else if(this.positioned) {
					result[0] = this.arrowOffsetX;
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
		// Dismisses only when dismissible is set and the key is still registered.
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

	public final void layoutBubble(@NonNull Rect anchorRect, int largestContentWidth, int displayHeight, int marginLeft, int marginRight) {
		this.marginLeft = marginLeft;
		this.marginRight = marginRight;
		this.measureContent(largestContentWidth,displayHeight,marginLeft,marginRight);
		// bubbleCenterX holds the left edge that centres the bubble on the anchor.
		int anchorCenterX = (anchorRect.right+anchorRect.left)/2;
		int bubbleCenterX = anchorCenterX - this.totalWidth/2;
		this.left = bubbleCenterX;
		// Bit 1 places the bubble below the anchor; otherwise it sits above by its full height.
		if ((this.builder.flags & 1) == 1) {
			this.top = anchorRect.bottom;
		} else {
			this.top = anchorRect.top - this.totalHeight;
		}
		// Keep the bubble inside the width and move the arrow back over the anchor
		if(anchorCenterX > largestContentWidth/2) {
			if(anchorCenterX + this.totalWidth/2 > largestContentWidth) {
				// For example, width 1080, bubble 400, anchor centre 1000, no padding or margin:
				// left becomes 680 and the arrow sits 320 in.
				arrowOffsetX = anchorCenterX - (largestContentWidth - this.totalWidth) - this.builder.padding - marginLeft;
				arrowOffsetX = Math.min(largestContentWidth-this.builder.padding - this.builder.arrowMargin, this.arrowOffsetX);
				this.left = largestContentWidth - this.totalWidth;
			}
		} else {
			if(bubbleCenterX < 0) {
				// For example, anchor centre 100 with a 400-wide bubble: left becomes 0 and the
				// arrow sits 100 in, but never nearer the edge than padding plus arrowMargin.
				arrowOffsetX = anchorCenterX - this.builder.padding - marginLeft;
				arrowOffsetX = Math.max(builder.padding + builder.arrowMargin, this.arrowOffsetX);
				this.left = 0;
			}
		}
		this.positioned = true;
	}

	public final void measureContent(int largestContentWidth, int displayHeight, int marginLeft, int marginRight) {
		// Content may use the width left after padding on both sides and both margins.
		this.builder.contentView.measure(MeasureSpec.makeMeasureSpec(largestContentWidth - this.builder.padding *2 - marginLeft - marginRight,MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(displayHeight,MeasureSpec.AT_MOST));
		this.contentWidth = this.builder.contentView.getMeasuredWidth();
		this.contentHeight = this.builder.contentView.getMeasuredHeight();
		int measuredWidth = this.contentWidth;
		android.view.ViewGroup.LayoutParams layoutParams = this.builder.contentView.getLayoutParams();
		FrameLayout.LayoutParams params;
		if(layoutParams != null) {
			params = (FrameLayout.LayoutParams)layoutParams;
		} else {
			params = new FrameLayout.LayoutParams(-2,-2);
		}

		// With 0x1000 the arrow is below, so content starts at padding. Otherwise it is pushed
		// down by the arrow strip.
		if((this.builder.flags & 0x1000) == 0x1000) {
			params.topMargin = this.builder.padding;
			params.leftMargin = this.builder.padding + this.marginLeft;
		} else {
			params.topMargin = this.builder.arrowWidth + this.builder.padding;
			params.leftMargin = this.builder.padding + this.marginLeft;
		}

		params.width = measuredWidth;
		params.height = this.contentHeight;
		this.builder.contentView.setLayoutParams(params);
		// For example, padding 10, content 200x80, arrow strip 20 and margins of 5 give 120 high
		// and 230 wide.
		this.totalHeight = this.builder.padding*2 + this.contentHeight + this.builder.arrowWidth;
		this.totalWidth = this.builder.padding*2 + measuredWidth + marginLeft + marginRight;
		this.arrowWidth = measuredWidth;
		this.arrowHeight = this.contentHeight;
		// The default arrow position is the content centre. layoutBubble overrides it only when
		// clamping.
		this.arrowOffsetX = measuredWidth / 2;
	}

	public final class HideBubbleTask implements Runnable {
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
		// FrameLayout skips onDraw unless this is cleared, and the path would never be drawn.
		super.setWillNotDraw(false);
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setColor(Color.GREEN);
		this.setLayerType(View.LAYER_TYPE_NONE, this.paint);
	}

	static {
		DEFAULT_FLAGS = 0;
	}
}
