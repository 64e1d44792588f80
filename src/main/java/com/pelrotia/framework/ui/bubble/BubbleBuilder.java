/*
 * Carries the settings for one bubble: content, text style, colours, arrow shape, gravity, timing
 * and dismissal flags. The constructor fills in defaults. It converts the pixel sizes through
 * DimenUtils and reads a colours array and the overlay background colour from resources.
 */
package com.pelrotia.framework.ui.bubble;

import android.content.Context;
import android.view.View;

import androidx.annotation.ColorInt;

import com.pelrotia.framework.R;
import com.pelrotia.framework.ui.DimenUtils;

public class BubbleBuilder {
	public CharSequence text;
	public int anchorFlags;
	public int gravity;
	public View contentView;
	public int arrowHeight;
	public int arrowMargin;
	public int padding;
	@ColorInt
	public int textColor;
	public int[] colors;
	public int arrowAngle;
	public long duration;
	public int shadowSize;
	public int cornerRadius;
	public boolean horizontalGradient;
	public boolean dismissible;
	@ColorInt
	public int backgroundColor;
	public float textSize;
	public boolean visible;
	public boolean clickToDismiss;

	public BubbleBuilder(Context context) {
		this.anchorFlags = -1;
		this.gravity = 1048577;
		// Arrow height, shadow and corner radius are pixels, converted from 7, 2 and 6 dp at the
		// current density.
		this.arrowHeight = DimenUtils.toPx(7.0f);
		this.shadowSize = DimenUtils.toPx(2.0f);
		this.cornerRadius = DimenUtils.toPx(6.0f);
		this.arrowMargin = DimenUtils.dp14;
		// Padding 0 places the content directly inside the shadow and the arrow strip.
		this.padding = 0;
		this.arrowAngle = 75;
		this.duration = -1L;
		this.dismissible = false;
		this.colors = new int[]{context.getResources().getColor(R.color.common_orange)};
		// -1 as a colour int is opaque white text.
		this.textColor = -1;
		this.backgroundColor = context.getResources().getColor(R.color.common_bubble_window_bg);

		// textSize is stored as the bare number 16; no unit conversion is applied here.
		this.textSize = 16.0f;
		this.visible = true;
	}
}
