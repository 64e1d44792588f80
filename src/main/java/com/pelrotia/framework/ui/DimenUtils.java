/*
 * Converts dp to pixels with the display density from AppContext, and keeps common sizes as static
 * pixel constants. The constants are computed once, when the class is first used.
 */
package com.pelrotia.framework.ui;

import com.mm.mmutil.app.AppContext;

public final class DimenUtils {
	public static final int dp5;
	public static final int dp8;
	public static final int dp12;
	public static final int dp14;
	public static final int dp15;
	public static final int dp16;
	public static final int dp20;
	public static final int dp24;
	public static final int dp25;
	public static final int dp32;
	public static final int dp36;
	public static final int dp40;
	public static final int dp48;
	public static final int dp55;
	public static final int dp56;
	public static final int dp64;
	public static final int dp72;

	public static int toPx(float dip) {
		// The cast truncates toward zero rather than rounding: at density 2.75, 5 dp gives 13.75
		// and so 13 px.
		return (int) (dip * AppContext.getContext().getResources().getDisplayMetrics().density);
	}

	static {
		// This block runs once at class initialisation, so AppContext must already hold a context
		// then, and every constant reflects the density at that moment.
		toPx(1.0F);
		toPx(2.0F);
		toPx(3.0F);
		toPx(4.0F);
		dp5 = toPx(5.0F);
		toPx(6.0F);
		dp8 = toPx(8.0F);
		toPx(10.0F);
		dp12 = toPx(12.0F);
		dp14 = toPx(14.0F);
		dp15 = toPx(15.0F);
		dp16 = toPx(16.0F);
		toPx(18.0F);
		dp20 = toPx(20.0F);
		toPx(22.0F);
		dp24 = toPx(24.0F);
		dp25 = toPx(25.0F);
		toPx(26.0F);
		toPx(28.0F);
		toPx(30.0F);
		toPx(31.0F);
		dp32 = toPx(32.0F);
		toPx(34.0F);
		dp36 = toPx(36.0F);
		dp40 = toPx(40.0F);
		toPx(42.0F);
		dp48 = toPx(48.0F);
		toPx(50.0F);
		toPx(54.0F);
		dp55 = toPx(55.0F);
		dp56 = toPx(56.0F);
		toPx(60.0F);
		dp64 = toPx(64.0F);
		toPx(65.0F);
		toPx(70.0F);
		dp72 = toPx(72.0F);
		toPx(80.0F);
		toPx(82.0F);
		toPx(86.0F);
		toPx(86.0F);
		toPx(90.0F);
		toPx(96.0F);
		toPx(98.0F);
		toPx(105.0F);
		toPx(120.0F);
		toPx(132.0F);
		toPx(156.0F);
		toPx(160.0F);
		toPx(176.0F);
		toPx(206.0F);
		toPx(214.0F);
		toPx(255.0F);
	}
}
