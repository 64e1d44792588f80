/*
 * Holds integer IDs for the app's color resources as compile-time constants, all sharing the upper
 * half 0x7f05, so code hands these ints to Android's resource lookup rather than using them as
 * color values.
 */
package com.pelrotia.avatar;

public final class R$color {
  public static final int audio_recording_cancel_color = 0x7f050023;
  public static final int black = 0x7f050028;
  public static final int common_second_primary_color = 0x7f05005b;
  public static final int common_share_bg = 0x7f05005c;
  public static final int common_white_03 = 0x7f05005d;
  public static final int ic_launcher_background = 0x7f0500ae;
  public static final int login_text1 = 0x7f0500b1;
  public static final int login_text2 = 0x7f0500b2;
  public static final int login_text3 = 0x7f0500b3;
  public static final int maintab_tab_text_color = 0x7f0501f3;
  public static final int share_blue = 0x7f0502b8;
  public static final int share_green = 0x7f0502b9;
  public static final int tab_text_color = 0x7f0502c2;
  public static final int tab_text_select_color = 0x7f0502c3;
  public static final int takephoto_tip_text_color = 0x7f0502c4;
  public static final int transparent = 0x7f0502e2;
  /**
   * The field is a resource ID, not an ARGB color: 0x7f050307 is 2131034887 in decimal, so
   * painting with it directly instead of resolving it first would give an unrelated color.
   */
  public static final int white = 0x7f050307;
  public static final int white_15 = 0x7f05030b;
  public static final int white_20 = 0x7f05030c;
  public static final int white_40 = 0x7f05030e;
  public static final int white_50 = 0x7f05030f;
  public static final int white_90 = 0x7f050314;

  private R$color() {}
}
