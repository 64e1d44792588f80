/*
 * Stores a coordinate-system number, two doubles for longitude and latitude, and two address
 * strings as a protobuf lite message on fields 1 to 5. Builder setters copy-on-write the wrapped
 * instance and then call the private setters, which reject null enum values and null strings.
 * Parsing runs through dynamicMethod's MERGE_FROM_STREAM branch, which maps wire tags to fields
 * and skips unknown ones. writeTo and getSerializedSize apply the same rules for leaving out
 * default values, so the counted size matches the bytes written. The size is cached after it is
 * first computed.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Objects;

public  final class LocationContent extends
        GeneratedMessageLite<
                LocationContent, LocationContent.Builder> implements
        GeoLocationOrBuilder {
  /**
   * Strings start empty rather than null, which the isEmpty checks in VISIT, writeTo and
   * getSerializedSize depend on.
   */
  private LocationContent() {
    coordinateSystem_ = 0;
    address_ = "";
    detailedAddress_ = "";
  }
  public static final int COORDINATESYSTEM_FIELD_NUMBER = 1;
  /**
   * Holds the raw enum number, so a number read from the wire that matches no CoordinateSystem
   * constant is kept unchanged.
   */
  public int coordinateSystem_;

  private void setCoordinateSystem(CoordinateSystem value) {
    // A null argument throws NullPointerException before the field changes. The address setters
    // follow the same rule.
    Objects.requireNonNull(value);
    coordinateSystem_ = value.getNumber();
  }

  public static final int LNG_FIELD_NUMBER = 2;
  public double lng_;

  private void setLng(double value) {

    lng_ = value;
  }

  public static final int LAT_FIELD_NUMBER = 3;
  public double lat_;

  private void setLat(double value) {

    lat_ = value;
  }

  public static final int ADDRESS_FIELD_NUMBER = 4;
  public String address_;

  private void setAddress(
          String value) {
    Objects.requireNonNull(value);
    address_ = value;
  }

  public static final int DETAILEDADDRESS_FIELD_NUMBER = 5;
  public String detailedAddress_;

  private void setDetailedAddress(
          String value) {
    Objects.requireNonNull(value);
    detailedAddress_ = value;
  }


  /**
   * The builder starts from the values of the shared default instance.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static LocationContent defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Parser<LocationContent> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static LocationContent getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final LocationContent DEFAULT_INSTANCE;
  static {
    LocationContent defaultInstance = new LocationContent();
    DEFAULT_INSTANCE = defaultInstance;
    defaultInstance.makeImmutable();
  }

  public static final class Builder extends
          GeneratedMessageLite.Builder<LocationContent, Builder> implements
          GeoLocationOrBuilder {
    // Construct using com.galravan.photon.im.message.LocationContent.newBuilder()
    private Builder() {
      super(LocationContent.getDefaultInstance());
    }

    public Builder setCoordinateSystem(CoordinateSystem value) {
      // copyOnWrite gives the builder a mutable instance of its own before the private setter
      // changes it, so a message already returned by build stays unchanged.
      copyOnWrite();
      ((LocationContent) instance).setCoordinateSystem(value);
      return this;
    }

    public Builder setLng(double value) {
      copyOnWrite();
      ((LocationContent) instance).setLng(value);
      return this;
    }

    public Builder setLat(double value) {
      copyOnWrite();
      ((LocationContent) instance).setLat(value);
      return this;
    }

    public Builder setAddress(
            String value) {
      copyOnWrite();
      ((LocationContent) instance).setAddress(value);
      return this;
    }

    public Builder setDetailedAddress(
            String value) {
      copyOnWrite();
      ((LocationContent) instance).setDetailedAddress(value);
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new LocationContent();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        LocationContent other = (LocationContent) arg1;
        // A field counts as set only when it is nonzero or nonempty, and the visitor picks each
        // result from those flags. A zero or an empty string is therefore treated the same as a
        // field never set.
        coordinateSystem_ = visitor.visitInt(
                coordinateSystem_ != 0,
                coordinateSystem_,
                other.coordinateSystem_ != 0,
                other.coordinateSystem_);
        lng_= visitor.visitDouble(lng_ != 0D, lng_, other.lng_ != 0D, other.lng_);
        lat_= visitor.visitDouble(lat_ != 0D, lat_, other.lat_ != 0D, other.lat_);
        address_ = visitor.visitString(!address_.isEmpty(), address_,
                !other.address_.isEmpty(), other.address_);
        detailedAddress_ = visitor.visitString(!detailedAddress_.isEmpty(), detailedAddress_,
                !other.detailedAddress_.isEmpty(), other.detailedAddress_);
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
                (com.google.protobuf.CodedInputStream) arg0;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tag 8 is field 1 encoded as a varint. The number is stored without checking it
              // against the known constants.
              case 8: {
                int rawValue = input.readEnum();

                coordinateSystem_ = rawValue;
                break;
              }
              // Tags 17 and 25 are fields 2 and 3 with wire type 1, fixed eight-byte doubles.
              case 17: {

                lng_ = input.readDouble();
                break;
              }
              case 25: {

                lat_ = input.readDouble();
                break;
              }
              // Tags 34 and 42 are fields 4 and 5, length-delimited strings that must be valid
              // UTF-8.
              case 34: {
                String s = input.readStringRequireUtf8();

                address_ = s;
                break;
              }
              case 42: {
                String s = input.readStringRequireUtf8();

                detailedAddress_ = s;
                break;
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Both kinds of failure surface as a RuntimeException that wraps an
            // InvalidProtocolBufferException carrying this partly read message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                    new com.google.protobuf.InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // The parse loop falls through into this case, so MERGE_FROM_STREAM returns the default
      // instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        if (PARSER == null) {
          synchronized (LocationContent.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  private static volatile com.google.protobuf.Parser<LocationContent> PARSER;

  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    // Field 1 is left off the wire when it equals WGS84's number. A reader that finds no field 1
    // keeps the constructor's 0.
    if (coordinateSystem_ != CoordinateSystem.WGS84.getNumber()) {
      output.writeEnum(1, coordinateSystem_);
    }
    // Zero doubles are not written, so a coordinate of exactly 0 reads back as the default 0.
    if (lng_ != 0D) {
      output.writeDouble(2, lng_);
    }
    if (lat_ != 0D) {
      output.writeDouble(3, lat_);
    }
    if (!address_.isEmpty()) {
      output.writeString(4, address_);
    }
    if (!detailedAddress_.isEmpty()) {
      output.writeString(5, detailedAddress_);
    }

  }

  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    // A value of -1 means the size has not been computed yet. Once computed, the size is reused.
    if (size != -1) return size;

    size = 0;
    if (coordinateSystem_ != CoordinateSystem.WGS84.getNumber()) {
      size += CodedOutputStream.computeEnumSize(1, coordinateSystem_);
    }
    // Each double present costs 9 bytes, one tag byte plus eight. With both coordinates set, the
    // coordinate system equal to WGS84 and both addresses empty, the total is 18.
    if (lng_ != 0D) {
      size += CodedOutputStream.computeDoubleSize(2, lng_);
    }
    if (lat_ != 0D) {
      size += CodedOutputStream.computeDoubleSize(3, lat_);
    }
    if (!address_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(4, address_);
    }
    if (!detailedAddress_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(5, detailedAddress_);
    }
    memoizedSerializedSize = size;
    return size;
  }

}
