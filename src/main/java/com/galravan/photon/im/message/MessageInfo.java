/*
 * Carries a protobuf-lite message with a string id (field 1), an int64 time (field 2), a string
 * groupId (field 3) and repeated string msgIds (field 4). It follows proto3 rules, so empty
 * strings, zero and an empty list are not written. Callers fill it through Builder, whose setters
 * call copyOnWrite and then the static setters on the builder's own instance. The runtime parses,
 * merges and freezes it through dynamicMethod. A frozen DEFAULT_INSTANCE from the static block
 * seeds newBuilder and the parser, and writeTo emits the fields getSerializedSize counts, in the
 * same order.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.GeneratedMessageLite;

import java.util.Objects;

public final class MessageInfo extends GeneratedMessageLite<MessageInfo, MessageInfo.Builder>
  implements ImMessageOrBuilder {
  /**
   * Strings start empty rather than null, which the isEmpty checks in VISIT, getSerializedSize and
   * writeTo rely on.
   */
  private MessageInfo() {
    id_ = "";
    groupId_ = "";
    msgIds_ = GeneratedMessageLite.emptyProtobufList();
  }

  private int bitField0_;
  public static final int ID_FIELD_NUMBER = 1;
  /**
   * Must stay non-null: setId rejects null, and merge, size and write call isEmpty on it.
   */
  public String id_;
  
  public static final int TIME_FIELD_NUMBER = 2;
  public long time_;
  public static final int GROUPID_FIELD_NUMBER = 3;
  public String groupId_;
  public static final int MSGIDS_FIELD_NUMBER = 4;
  /**
   * Frozen in the default instance; ensureMsgIdsIsMutable or the parse loop copies it before any
   * add.
   */
  public com.google.protobuf.Internal.ProtobufList<String> msgIds_;
  public static com.google.protobuf.Parser<MessageInfo> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<MessageInfo, Builder>
      implements ImMessageOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder(byte b) {
      this();
    }

    public final Builder setTime(long value) {
      // copyOnWrite first gives the builder its own instance, so a message already built from it,
      // or the default instance, is left unchanged.
      copyOnWrite();
      MessageInfo.setTime(instance, value);
      return this;
    }

    public final Builder addAllMsgIds(Iterable<String> values) {
      copyOnWrite();
      // Appends rather than replaces, so existing ids stay first and new ones follow in iteration
      // order.
      MessageInfo.addAllMsgIds(instance, values);
      return this;
    }

    public final Builder setId(String value) {
      copyOnWrite();
      // A null value fails inside setId with NullPointerException before anything is stored.
      MessageInfo.setId(instance, value);
      return this;
    }

    public final Builder setGroupId(String value) {
      copyOnWrite();
      MessageInfo.setGroupId(instance, value);
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new MessageInfo();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        msgIds_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder((byte) 0);
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        com.galravan.photon.im.message.MessageInfo other = (com.galravan.photon.im.message.MessageInfo) arg1;
        // When merging, a non-empty id or groupId and a non-zero time from other overwrite this
        // message's values, while msgIds from both are joined with this message's first.
        id_ = visitor.visitString(
            !id_.isEmpty(), id_,
            !other.id_.isEmpty(), other.id_);
        time_ = visitor.visitLong(
            time_ != 0L, time_,
            other.time_ != 0L, other.time_);
        groupId_ = visitor.visitString(
            !groupId_.isEmpty(), groupId_,
            !other.groupId_.isEmpty(), other.groupId_);
        msgIds_= visitor.visitList(
            msgIds_, other.msgIds_);
        if (visitor == GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
        boolean done = false;
        while (!done) {
          try {
            // Tags are (field << 3) | wire type: 10 field 1 string, 16 field 2 varint, 26 field 3
            // string, 34 field 4 string, and 0 ends input.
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
              case 10: {
                // Invalid UTF-8 makes this throw, handled by the catch below.
                String s = input.readStringRequireUtf8();

                id_ = s;
                break;
              }
              case 16: {

                // A later occurrence of a singular field replaces the earlier value.
                time_ = input.readInt64();
                break;
              }
              case 26: {
                String s = input.readStringRequireUtf8();

                groupId_ = s;
                break;
              }
              case 34: {
                String s = input.readStringRequireUtf8();

                // The first id read onto the frozen empty list triggers a mutable copy; later ids
                // add directly.
                if (!msgIds_.isModifiable()) {
                  msgIds_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(msgIds_);
                }
                msgIds_.add(s);
                break;
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Parse errors are rethrown unchecked, with the partly filled message attached.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // The parse loop falls through into this case after it stops.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked creation with the volatile PARSER, so only one parser is kept.
        if (PARSER == null) {
          synchronized (MessageInfo.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<MessageInfo>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  private static final MessageInfo DEFAULT_INSTANCE;
  private static volatile com.google.protobuf.Parser<MessageInfo> PARSER;

  static {
    DEFAULT_INSTANCE = new MessageInfo();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static MessageInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static MessageInfo defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public final int getSerializedSize() {
    // -1 means not yet computed; afterwards the cached size is returned without re-reading the
    // fields.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Example: id "a1" is 1 + 1 + 2 = 4 bytes, time 1000 is 1 + 2 = 3, and msgIds ["x", "yz"] is
    // (2 + 3) + 2 tag bytes = 7, so 14 in all with no groupId; a negative time needs a ten-byte
    // varint.
    if (!id_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(1, id_);
    }
    if (time_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(2, time_);
    }
    if (!groupId_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(3, groupId_);
    }
    {
      int dataSize = 0;
      for (int i = 0; i < msgIds_.size(); i++) {
        dataSize += com.google.protobuf.CodedOutputStream
          .computeStringSizeNoTag(msgIds_.get(i));
      }
      size += dataSize;
      // One tag byte per id, because tag 34 fits in a single varint byte.
      size += 1 * msgIds_.size();
    }
    memoizedSerializedSize = size;
    return size;
  }

  public final void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // This uses the same order and skip rules as getSerializedSize, so a change to one needs the
    // same change to the other.
    if (!id_.isEmpty()) {
      output.writeString(1, id_);
    }
    if (time_ != 0L) {
      output.writeInt64(2, time_);
    }
    if (!groupId_.isEmpty()) {
      output.writeString(3, groupId_);
    }
    {
      for (int i = 0; i < msgIds_.size(); i++) {
        output.writeString(4, msgIds_.get(i));
      }
    }
  }

  /**
   * The static setters act on whatever instance they are given; Builder passes its copy-on-write
   * instance.
   */
  public static void setTime(
      com.galravan.photon.im.message.MessageInfo message,
      long value) {
    message.time_ = value;
  }

  public static Builder newBuilder() {
    // Starts from the frozen default, so the first setter call copies before it writes.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static void addAllMsgIds(
      com.galravan.photon.im.message.MessageInfo builder,
      java.lang.Iterable<String> values) {
    // Must run before addAll, because the default or a built message holds a frozen list.
    ensureMsgIdsIsMutable(builder);
    com.google.protobuf.AbstractMessageLite.addAll(
        values, builder.msgIds_);
  }

  public static void setId(
      com.galravan.photon.im.message.MessageInfo message,
      String value) {
    // Rejects null so that id_ stays safe for the isEmpty calls.
    Objects.requireNonNull(value);
    message.id_ = value;
  }

  public static void setGroupId(
      com.galravan.photon.im.message.MessageInfo message,
      String value) {
    Objects.requireNonNull(value);
    // Same null rule as setId, for groupId_.
    message.groupId_ = value;
  }
  
  private static void ensureMsgIdsIsMutable(com.galravan.photon.im.message.MessageInfo message) {
    // Copies only once; a list that is already modifiable is reused.
    if (!message.msgIds_.isModifiable()) {
      message.msgIds_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(message.msgIds_);
    }
  }
}
