/*
 * Lists three XML resource IDs, all under the upper half 0x7f14.
 */
package com.pelrotia.avatar;

public final class R$xml {
  public static final int backup_rules = 0x7f140000;
  public static final int data_extraction_rules = 0x7f140001;
  public static final int file_paths = 0x7f140002;

  private R$xml() {}
}
