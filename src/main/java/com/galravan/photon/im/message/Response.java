/*
 * Encodes and decodes a server response as a protobuf-lite message holding an int error code
 * (field 1), an error message (field 2), an API path (field 3) and a string-to-string extra map
 * (field 4). Fields are filled by MERGE_FROM_STREAM parsing or by a merge VISIT from another
 * Response; getEc and getEm return the code and the message. Serialization skips zero and empty
 * values and writes one nested entry per map pair. The frozen DEFAULT_INSTANCE is the starting
 * point for builders and the parser.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Response extends GeneratedMessageLite<
    Response, Response.ResponseBuilder> implements
    ResponseOrBuilder {
  private Response() {
  }
  /**
   * Changed only by a merge VISIT, which ORs in the other message's bits.
   */
  private int bitField0;
  public static final int EC_FIELD_NUMBER = 1;
  private int errorCode_;
  public static final int EM_FIELD_NUMBER = 2;
  private String errorMessage_ = "";
  public static final int AP_FIELD_NUMBER = 3;
  private String apiPath_ = "";
  public static final int EXTRA_FIELD_NUMBER = 4;
  /**
   * Starts as the shared immutable empty map and is copied before the parse path adds the first
   * entry.
   */
  private MapFieldLite<String, String> extra_ = MapFieldLite.emptyMapField();

  public int getEc() {
    return errorCode_;
  }

  public String getEm() {
    return errorMessage_;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // A zero code is not written, so a response parsed without field 1 also reports 0 from getEc.
    if (this.errorCode_ != 0) {
      output.writeInt32(1, this.errorCode_);
    }
    if (!this.errorMessage_.isEmpty()) {
      output.writeString(2, this.errorMessage_);
    }
    if (!this.apiPath_.isEmpty()) {
      output.writeString(3, this.apiPath_);
    }
    for (java.util.Map.Entry<java.lang.String, java.lang.String> entry
         : extra_.entrySet()) {
      ResponseExtraDefaults.defaultEntry.serializeTo(
          output, 4, entry.getKey(), entry.getValue());
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (this.errorCode_ != 0) {
      // A negative code takes a ten-byte varint plus the one-byte tag, 11 bytes in all.
      size += CodedOutputStream.computeInt32Size(1, this.errorCode_);
    }
    if (!this.errorMessage_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(2, this.errorMessage_);
    }
    if (!this.apiPath_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(3, this.apiPath_);
    }
    for (java.util.Map.Entry<java.lang.String, java.lang.String> entry
         : extra_.entrySet()) {
      // Field 4's tag (34) fits in one byte, so the pair a to b costs 1 tag byte, 1 length byte
      // and 6 body bytes, 8 in all.
      size += ResponseExtraDefaults.defaultEntry.computeMessageSize(
          4, entry.getKey(), entry.getValue());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static final class ResponseBuilder extends
      GeneratedMessageLite.Builder<
        Response, ResponseBuilder> implements
      ResponseOrBuilder {
    private ResponseBuilder() {
      // The builder begins from the frozen default and copies it on the first write.
      super(Response.getDefaultInstance());
    }

  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Response();
      }
      case NEW_BUILDER: {
        return new ResponseBuilder();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        Response other = (Response) arg1;
        // Under a merge, other's non-zero code and non-empty strings replace this message's
        // values; zero and empty values leave them as they are.
        errorCode_ = visitor.visitInt(errorCode_ != 0, errorCode_,
            other.errorCode_ != 0, other.errorCode_);
        errorMessage_ = visitor.visitString(!errorMessage_.isEmpty(), errorMessage_,
            !other.errorMessage_.isEmpty(), other.errorMessage_);
        apiPath_ = visitor.visitString(!apiPath_.isEmpty(), apiPath_,
            !other.apiPath_.isEmpty(), other.apiPath_);
        // A merge visit adds other's entries, and other's value wins for any key present in both
        // maps.
        extra_= visitor.visitMap(extra_, other.extra_);
        if (visitor == MergeFromVisitor.INSTANCE) {
          bitField0 |= other.bitField0;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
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
              // 8 is field 1 as a varint; 18 and 26 are fields 2 and 3 as length-delimited
              // strings, with invalid UTF-8 rejected by readStringRequireUtf8.
              case 8: {

                errorCode_ = input.readInt32();
                break;
              }
              case 18: {
                String s = input.readStringRequireUtf8();

                errorMessage_ = s;
                break;
              }
              case 26: {
                String s = input.readStringRequireUtf8();

                apiPath_ = s;
                break;
              }
              // 34 is field 4 (4 << 3 | 2); each occurrence adds one map entry, and a repeated key
              // overwrites the earlier value.
              case 34: {
                if (!extra_.isMutable()) {
                  extra_ = extra_.mutableCopy();
                }
                ResponseExtraDefaults.defaultEntry.parseInto(extra_, input, extensionRegistry);
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // The partly filled message is attached to the exception, which is wrapped in
          // RuntimeException so the runtime can unwrap it.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // A finished stream parse falls through into this case, so MERGE_FROM_STREAM also returns
      // DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER creates a single parser lazily.
        if (PARSER == null) {
          synchronized (Response.class) {
            if (PARSER == null) {
              PARSER =
                  new DefaultInstanceBasedParser<Response>(
                      DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      case MAKE_IMMUTABLE: {
        // Freezes the map so later writes must first replace it with a mutable copy.
        extra_.makeImmutable();
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final Response DEFAULT_INSTANCE;

  private static volatile Parser<Response> PARSER;

  public static com.google.protobuf.Parser<Response> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static Response getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static {
    DEFAULT_INSTANCE = new Response();
    // Freezing the shared default keeps its map from being changed through the template.
    DEFAULT_INSTANCE.makeImmutable();
  }

  /**
   * Template entry for the extra map with string keys and values; both default to the empty string
   * when a parsed entry omits them.
   */
  public static final class ResponseExtraDefaults {
    public static final com.google.protobuf.MapEntryLite<
        String, String> defaultEntry =
            com.google.protobuf.MapEntryLite.<
                String, String>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.STRING,
                "",
                com.google.protobuf.WireFormat.FieldType.STRING,
                "");
    }
}
