/*
 * Maps three numbered coordinate-system values to enum constants and back for protobuf-lite:
 * getNumber gives a constant's wire number, and forNumber performs the reverse lookup.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.Internal;

public enum CoordinateSystem implements Internal.EnumLite {
  /**
   * WGS84 = 0;
   */
  WGS84(0),
  /**
   * GCJ02 = 1;
   */
  GCJ02(1),
  /**
   * BD09 = 2;
   */
  BD09(2),
  /**
   * UNRECOGNIZED carries -1, which forNumber does not map back, so forNumber returns null for -1
   * and for any other unknown number.
   */
  UNRECOGNIZED(-1),
  ;


  @Override
  public final int getNumber() {
    return value;
  }

  public static CoordinateSystem forNumber(int value) {
    switch (value) {
      case 0: return WGS84;
      case 1: return GCJ02;
      case 2: return BD09;
      default: return null;
    }
  }

  private static final Internal.EnumLiteMap<
      CoordinateSystem> internalValueMap =
        new Internal.EnumLiteMap<CoordinateSystem>() {
          @Override
          public CoordinateSystem findValueByNumber(int number) {
            return CoordinateSystem.forNumber(number);
          }
        };


  private final int value;

  private CoordinateSystem(int value) {
    this.value = value;
  }

}
