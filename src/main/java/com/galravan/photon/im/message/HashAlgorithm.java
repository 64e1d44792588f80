/*
 * Maps the protobuf enum numbers 0 to 3 to hash algorithm constants and back. getNumber gives a
 * constant's number, forNumber looks a constant up by number, and internalValueMap sends its
 * lookups through forNumber.
 */
package com.galravan.photon.im.message;

public enum HashAlgorithm implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>NONE = 0;</code>
   */
  NONE(0),
  /**
   * <code>MD5 = 1;</code>
   */
  MD5(1),
  /**
   * <code>SHA1 = 2;</code>
   */
  SHA1(2),
  /**
   * <code>SHA256 = 3;</code>
   */
  SHA256(3),
  UNRECOGNIZED(-1),
  ;

  @java.lang.Override
  public final int getNumber() {
    return value;
  }

  /**
   * Returns null for any number outside 0 to 3, -1 included, so UNRECOGNIZED is never produced
   * here and callers must handle null.
   */
  public static HashAlgorithm forNumber(int value) {
    switch (value) {
      case 0: return NONE;
      case 1: return MD5;
      case 2: return SHA1;
      case 3: return SHA256;
      default: return null;
    }
  }

  private static final com.google.protobuf.Internal.EnumLiteMap<
      HashAlgorithm> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<HashAlgorithm>() {
          public HashAlgorithm findValueByNumber(int number) {
            return HashAlgorithm.forNumber(number);
          }
        };

  private final int value;

  private HashAlgorithm(int value) {
    this.value = value;
  }
}
