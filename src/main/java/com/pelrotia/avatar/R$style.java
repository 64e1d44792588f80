/*
 * Gives int IDs for twelve style resources under the upper half 0x7f12; as static final constants
 * they are copied into calling classes at compile time, so callers must be recompiled whenever a
 * value here changes.
 */
package com.pelrotia.avatar;

public final class R$style {
  public static final int ImageBrowserTheme = 0x7f120128;
  public static final int InputBox = 0x7f120129;
  public static final int MainTab_Text = 0x7f12012b;
  public static final int Message_Avatar = 0x7f12013f;
  public static final int ProgressBar_H = 0x7f12014f;
  public static final int ProgressBar_Scale = 0x7f120150;
  public static final int QRCode_Theme = 0x7f120151;
  public static final int Text_Bubble = 0x7f12021d;
  public static final int Theme_APPFactory_AppBarOverlay = 0x7f12021e;
  public static final int Theme_APPFactory_PopupOverlay = 0x7f12021f;
  public static final int TitleBarStyle = 0x7f1202e9;
  public static final int common_button_medium = 0x7f120453;

  private R$style() {}
}
