/*
 * Carries a client's connection request as a protobuf-lite message. Five string fields occupy
 * numbers 1 to 5, an int version is field 6, and a string-to-string extra map is field 100.
 * writeTo and getSerializedSize emit, in field order, only the fields that differ from their empty
 * or zero defaults, followed by one nested entry per map pair. ConnectRequestBuilder mutates its
 * private copy through the static setters, and dynamicMethod serves the protobuf runtime for
 * construction, merging, parsing and freezing. The map starts as the shared empty map and is
 * replaced with a mutable copy before any write.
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
import java.util.Map;
import java.util.Objects;

public final class ConnectRequest extends GeneratedMessageLite<
    ConnectRequest, ConnectRequest.ConnectRequestBuilder> implements
    ConnectRequestOrBuilder {
  private ConnectRequest() {
  }
  /**
   * Touched only by a merge VISIT, which ORs in the other message's bits.
   */
  private int bitField0;
  public static final int APPID_FIELD_NUMBER = 1;
  private String appId_ = "";
  public static final int TOKEN_FIELD_NUMBER = 2;
  private String token_ = "";
  public static final int USERID_FIELD_NUMBER = 3;
  private String userId_ = "";
  public static final int DEVICEID_FIELD_NUMBER = 4;
  private String deviceId_ = "";
  public static final int CLIENTTYPE_FIELD_NUMBER = 5;
  private String clientType_ = "";
  public static final int VERSION_FIELD_NUMBER = 6;
  private int version_;
  public static final int EXTRA_FIELD_NUMBER = 100;
  /**
   * Starts as the shared immutable empty map; both getMutableExtra and the parse path copy it
   * before the first write.
   */
  private MapFieldLite<String, String> extra_ = MapFieldLite.emptyMapField();

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Empty strings count as unset and are skipped, so an empty app id and an absent one encode
    // identically.
    if (!this.appId_.isEmpty()) {
      output.writeString(1, this.appId_);
    }
    if (!this.token_.isEmpty()) {
      output.writeString(2, this.token_);
    }
    if (!this.userId_.isEmpty()) {
      output.writeString(3, this.userId_);
    }
    if (!this.deviceId_.isEmpty()) {
      output.writeString(4, this.deviceId_);
    }
    if (!this.clientType_.isEmpty()) {
      output.writeString(5, this.clientType_);
    }
    if (this.version_ != 0) {
      output.writeInt32(6, this.version_);
    }
    for (java.util.Map.Entry<java.lang.String, java.lang.String> entry
         : extra_.entrySet()) {
      // Each pair becomes its own field-100 entry message, with the key as field 1 and the value
      // as field 2.
      ConnectRequestExtraDefaults.defaultEntry.serializeTo(
          output, 100, entry.getKey(), entry.getValue());
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (!appId_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(1, appId_);
    }
    if (!this.token_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(2, this.token_);
    }
    if (!this.userId_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(3, this.userId_);
    }
    if (!this.deviceId_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(4, this.deviceId_);
    }
    if (!this.clientType_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(5, this.clientType_);
    }
    if (this.version_ != 0) {
      size += CodedOutputStream.computeInt32Size(6, this.version_);
    }
    for (java.util.Map.Entry<java.lang.String, java.lang.String> entry
         : extra_.entrySet()) {
      // For example, the pair a to b costs 2 bytes of tag (802 needs two varint bytes), 1 length
      // byte and 6 bytes of entry body, for 9 in all.
      size += ConnectRequestExtraDefaults.defaultEntry.computeMessageSize(
          100, entry.getKey(), entry.getValue());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public String getAppId() {
    return appId_;
  }

  public String getToken() {
    return token_;
  }

  public String getUserId() {
    return userId_;
  }

  public static final class ConnectRequestBuilder extends
      GeneratedMessageLite.Builder<
        ConnectRequest, ConnectRequestBuilder> implements
      ConnectRequestOrBuilder {
    // Construct using com.galravan.photon.im.message.ConnectRequest.newBuilder()
    private ConnectRequestBuilder() {
      super(ConnectRequest.getDefaultInstance());
    }


    /**
     * Only version_ changes; every other field keeps what the copied instance held.
     */
    public ConnectRequestBuilder setDefaultVersion() {
      copyOnWrite();
      ConnectRequest.setDefaultVersion(instance);
      return this;
    }

    public ConnectRequestBuilder setAppId(java.lang.String value) {
      copyOnWrite();
      ConnectRequest.setAppId(instance, value);
      return this;
    }

    public ConnectRequestBuilder putExtra(String key, String value) {
      // Only the value is null-checked here; putAllExtra passes the whole map to the field's
      // putAll with no check of its own.
      Objects.requireNonNull(value);
      copyOnWrite();
      ConnectRequest.getMutableExtra(this.instance).put(key, value);
      return this;
    }

    public ConnectRequestBuilder putAllExtra(Map<String, String> values) {
      copyOnWrite();
      ConnectRequest.getMutableExtra(this.instance).putAll(values);
      return this;
    }
    public ConnectRequestBuilder setToken(java.lang.String value) {
      copyOnWrite();
      ConnectRequest.setToken(instance, value);
      return this;
    }
    public ConnectRequestBuilder setUserId(java.lang.String value) {
      copyOnWrite();
      ConnectRequest.setUserId(instance, value);
      return this;
    }
    public ConnectRequestBuilder setDeviceId(java.lang.String value) {
      copyOnWrite();
      ConnectRequest.setDeviceId(instance, value);
      return this;
    }
    public ConnectRequestBuilder setClientType(java.lang.String value) {
      copyOnWrite();
      ConnectRequest.setClientType(instance, value);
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
        return new ConnectRequest();
      }
      case NEW_BUILDER: {
        return new ConnectRequestBuilder();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        ConnectRequest other = (ConnectRequest) arg1;
        // Under a merge each string is taken from other when other's is non-empty and kept
        // otherwise; version_ follows the same rule with zero.
        appId_ = visitor.visitString(!appId_.isEmpty(), appId_,
            !other.appId_.isEmpty(), other.appId_);
        token_ = visitor.visitString(!token_.isEmpty(), token_,
            !other.token_.isEmpty(), other.token_);
        userId_ = visitor.visitString(!userId_.isEmpty(), userId_,
            !other.userId_.isEmpty(), other.userId_);
        deviceId_ = visitor.visitString(!deviceId_.isEmpty(), deviceId_,
            !other.deviceId_.isEmpty(), other.deviceId_);
        clientType_ = visitor.visitString(!clientType_.isEmpty(), clientType_,
            !other.clientType_.isEmpty(), other.clientType_);
        version_ = visitor.visitInt(version_ != 0, version_,
            other.version_ != 0, other.version_);
        // A merge visit adds other's entries to this map, and other's value wins for any key
        // present in both.
        extra_= visitor.visitMap(extra_, other.extra_);
        // Presence bits are combined only for a merge visit; other visitors leave them untouched.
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
              // Each tag is the field number shifted left by 3 plus the wire type: 10, 18, 26, 34
              // and 42 are fields 1 to 5 as length-delimited (type 2), and 48 is field 6 as a
              // varint.
              case 10: {
                // Invalid UTF-8 makes readStringRequireUtf8 throw InvalidProtocolBufferException,
                // which is handled below.
                String s = input.readStringRequireUtf8();

                appId_ = s;
                break;
              }
              case 18: {
                String s = input.readStringRequireUtf8();

                token_ = s;
                break;
              }
              case 26: {
                String s = input.readStringRequireUtf8();

                userId_ = s;
                break;
              }
              case 34: {
                String s = input.readStringRequireUtf8();

                deviceId_ = s;
                break;
              }
              case 42: {
                String s = input.readStringRequireUtf8();

                clientType_ = s;
                break;
              }
              case 48: {

                version_ = input.readInt32();
                break;
              }
              // 802 is field 100 (100 << 3 | 2). The map is made mutable before the first entry is
              // added, and a repeated key overwrites the earlier value.
              case 802: {
                if (!extra_.isMutable()) {
                  extra_ = extra_.mutableCopy();
                }
                ConnectRequestExtraDefaults.defaultEntry.parseInto(extra_, input, extensionRegistry);
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // The partial message travels inside the exception, which is wrapped in RuntimeException
          // so the runtime can unwrap it.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // A completed stream parse falls through into this case and returns DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER creates a single parser even under
        // concurrent first calls.
        if (PARSER == null) {
          synchronized (ConnectRequest.class) {
            if (PARSER == null) {
              PARSER =
                  new DefaultInstanceBasedParser<ConnectRequest>(
                      DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      case MAKE_IMMUTABLE: {
        // After freezing, writes must go through getMutableExtra, which replaces the frozen map
        // with a copy.
        extra_.makeImmutable();
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final ConnectRequest DEFAULT_INSTANCE;

  private static volatile Parser<ConnectRequest> PARSER;

  public static com.google.protobuf.Parser<ConnectRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static ConnectRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static {
    DEFAULT_INSTANCE = new ConnectRequest();
    // Freezes the default's map, so the shared template cannot be changed through it.
    DEFAULT_INSTANCE.makeImmutable();
  }

  // Sets the protocol version to 2.
  public static void setDefaultVersion(ConnectRequest instance) {
    instance.version_=2;
  }
  public static void setAppId(
    ConnectRequest instance, String value) {
      // Rejecting null keeps every string field non-null, which the isEmpty checks in writeTo,
      // getSerializedSize and VISIT depend on.
      Objects.requireNonNull(value);
    
    instance.appId_=value;
  }

  /**
   * Returns the live map of this instance rather than a copy, so the builder calls copyOnWrite
   * before writing through it.
   */
  public static java.util.Map<String, String> getMutableExtra(ConnectRequest instance){
    if(!instance.extra_.isMutable()) {
      instance.extra_ = instance.extra_.mutableCopy();
    }
    return instance.extra_;
  }
  public static void setToken(
    ConnectRequest instance, String value) {
      Objects.requireNonNull(value);
    
    instance.token_=value;
  }
  public static void setUserId(
    ConnectRequest instance, String value) {
      Objects.requireNonNull(value);
    
    instance.userId_=value;
  }
  public static void setDeviceId(
    ConnectRequest instance, String value) {
      Objects.requireNonNull(value);
    
    instance.deviceId_=value;
  }
  public static void setClientType(
    ConnectRequest instance, String value) {
      Objects.requireNonNull(value);
    
    instance.clientType_=value;
  }

  public static ConnectRequestBuilder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  /**
   * Template entry for the extra map with string keys and values; a parsed entry that omits either
   * one gets the empty string.
   */
  public static final class ConnectRequestExtraDefaults {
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
