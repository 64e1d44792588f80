/*
 * Lists the three menu resource IDs, all with the upper half 0x7f0d.
 */
package com.pelrotia.avatar;

public final class R$menu {
  public static final int menu_feed_publish = 0x7f0d0000;
  public static final int menu_main = 0x7f0d0001;
  public static final int menu_setting_more = 0x7f0d0002;

  private R$menu() {}
}
