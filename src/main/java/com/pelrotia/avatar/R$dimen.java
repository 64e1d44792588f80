/*
 * Maps four dimension resource names to int IDs that share the upper half 0x7f06.
 */
package com.pelrotia.avatar;

public final class R$dimen {
  public static final int fab_margin = 0x7f0600aa;
  public static final int main_list_bottom_padding = 0x7f060161;
  public static final int maintab_icon_size = 0x7f060162;
  public static final int maintabbottomtabbar = 0x7f060163;

  private R$dimen() {}
}
