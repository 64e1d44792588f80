/*
 * Holds an image's url, thumbnail url and width-to-height ratio as a protobuf-lite message and
 * encodes it to and from the binary wire format. dynamicMethod answers the runtime's requests: it
 * creates instances and builders, merges one message into another through a visitor, and parses
 * fields from a CodedInputStream. getSerializedSize and writeTo both skip fields left at their
 * defaults (empty string, 0.0F), so the two must change together. One immutable DEFAULT_INSTANCE
 * backs the parser, newBuilder and every Builder, whose setters hand off to the static setters.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.GeneratedMessageLite;

public final class ImageContent extends
        GeneratedMessageLite<
                ImageContent, ImageContent.Builder> implements
        ImageInfoOrBuilder {
  /**
   * Strings start empty rather than null, and getSerializedSize, writeTo and the VISIT branch rely
   * on that when they call isEmpty.
   */
  private ImageContent() {
    url_ = "";
    thumbUrl_ = "";
  }
  public static final int WHRATIO_FIELD_NUMBER = 3;
  public float whRatio_;

  public static final int URL_FIELD_NUMBER = 1;

  public String url_;

  public static final int THUMBURL_FIELD_NUMBER = 2;

  public String thumbUrl_;

  @java.lang.Override
  public final Object dynamicMethod(
                                                                   MethodToInvoke method,
                                                                   Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ImageContent();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new com.galravan.photon.im.message.ImageContent.Builder();
      }
      // Each field is passed with flags telling whether this and other hold a non-default value,
      // and the visitor picks the value to keep. An explicit empty string or 0 counts as unset.
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        com.galravan.photon.im.message.ImageContent other = (ImageContent) arg1;
        url_ = visitor.visitString(
            !url_.isEmpty(),
            url_,
            !other.url_.isEmpty(),
            other.url_);
        thumbUrl_ = visitor.visitString(
            !thumbUrl_.isEmpty(),
            thumbUrl_, !other.thumbUrl_.isEmpty(),
            other.thumbUrl_);
        whRatio_ = visitor.visitFloat(whRatio_ != 0, whRatio_, other.whRatio_ != 0, other.whRatio_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        boolean done = false;
        while (!done) {
          try {
            // A tag is field number*8 plus wire type: 10 is field 1 length-delimited, 18 is field
            // 2 length-delimited and 29 is field 3 fixed32. readTag returns 0 at the end of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped. skipField returns false on an end-group tag, which
                // also ends the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                String s = input.readStringRequireUtf8();

                // When a field number appears more than once, each read overwrites the last, so
                // the final value in the stream wins.
                url_ = s;
                break;
              }
              case 18: {
                String s = input.readStringRequireUtf8();

                thumbUrl_ = s;
                break;
              }
              case 29: {
                whRatio_ = input.readFloat();
                break;
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Parse errors are rethrown unchecked and carry this partly filled message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // MERGE_FROM_STREAM falls through to here once its loop ends, so a finished parse returns
      // the default instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER creates the parser once, even when first
        // calls run at the same time.
        if (PARSER == null) {
          synchronized (ImageContent.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  @java.lang.Override
  public final int getSerializedSize() {
    // The first computed size is cached in memoizedSerializedSize and returned on later calls, so
    // it reflects the field values at that first call.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // For url "abc" this adds 5 bytes: one tag byte, one length byte and three characters. A ratio
    // of 1.5 adds 5 more, one tag byte and four float bytes.
    if (!url_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
          .computeStringSize(1, url_);
    }
    if (!thumbUrl_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, thumbUrl_);
    }
    if (whRatio_ != 0.0F) {
      size += com.google.protobuf.CodedOutputStream
          .computeFloatSize(3, whRatio_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @java.lang.Override
  public final void writeTo(com.google.protobuf.CodedOutputStream output)
      throws java.io.IOException {
    // Fields are written in number order and under the same conditions as getSerializedSize, so
    // the written bytes match the reported size.
    if (!url_.isEmpty()) {
      output.writeString(1, url_);
    }
    if (!thumbUrl_.isEmpty()) {
      output.writeString(2, thumbUrl_);
    }
    if (whRatio_ != 0.0F) {
      output.writeFloat(3, whRatio_);
    }
  }

  private static final com.galravan.photon.im.message.ImageContent DEFAULT_INSTANCE;
  static {
    // Created once at class load and made immutable; each Builder and the parser start from it.
    DEFAULT_INSTANCE = new com.galravan.photon.im.message.ImageContent();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static com.galravan.photon.im.message.ImageContent getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<ImageContent> PARSER;

  public static com.google.protobuf.Parser<ImageContent> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static com.galravan.photon.im.message.ImageContent defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
          com.galravan.photon.im.message.ImageContent, Builder>
      implements
      com.galravan.photon.im.message.ImageInfoOrBuilder {

    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string url = 1;</code>
     * @param value The url to set.
     * @return This builder for chaining.
     */
    public Builder setUrl(
        String value) {
      // copyOnWrite gives the builder its own instance before the change, so the default instance
      // it started from is never modified.
      copyOnWrite();
      com.galravan.photon.im.message.ImageContent.setUrl(instance, value);
      return this;
    }
    /**
     * <code>string thumbUrl = 2;</code>
     * @param value The thumbUrl to set.
     * @return This builder for chaining.
     */
    public Builder setThumbUrl(
        String value) {
      copyOnWrite();
      com.galravan.photon.im.message.ImageContent.setThumbUrl(instance, value);
      return this;
    }

    /**
     * <code>float whRatio = 3;</code>
     * @param value The whRatio to set.
     * @return This builder for chaining.
     */
    public Builder setWhRatio(
        float value) {
      copyOnWrite();
      com.galravan.photon.im.message.ImageContent.setWhRatio(instance, value);
      return this;
    }
  }

  public static void setWhRatio(
      com.galravan.photon.im.message.ImageContent instance, float value) {
    instance.whRatio_ = value;
  }
  /**
   * <code>string url = 1;</code>
   * @param value The url to set.
   */
  public static void setUrl(
      com.galravan.photon.im.message.ImageContent instance,
      String value) {
    // Null is rejected with NullPointerException. An empty string is accepted and means the field
    // is not written.
    if (value == null) {
      throw new NullPointerException();
    }
    instance.url_ = value;
  }

  /**
   * <code>string thumbUrl = 2;</code>
   * @param value The thumbUrl to set.
   */
  public static void setThumbUrl(
      com.galravan.photon.im.message.ImageContent instance,
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    instance.thumbUrl_ = value;
  }
  public static com.galravan.photon.im.message.ImageContent.Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
}
