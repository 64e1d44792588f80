/*
 * Holds the single font resource ID, 0x7f080000, for resource lookups.
 */
package com.pelrotia.avatar;

public final class R$font {
  public static final int live_time_lcd = 0x7f080000;

  private R$font() {}
}
