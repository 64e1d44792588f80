/*
 * Carries two strings and a 64-bit time value as a protobuf lite message on fields 1 to 3. Builder
 * setters copy-on-write the wrapped instance and then call the private setters, which reject null
 * strings. dynamicMethod supplies the instance, builder, merge, stream-parse and parser operations
 * that the lite runtime requests. writeTo writes only fields that differ from their defaults, in
 * field order, and getSerializedSize repeats those checks and caches the result.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Objects;

public  final class RoomMessage extends
        GeneratedMessageLite<
        RoomMessage, RoomMessage.Builder> implements
        RoomMessageOrBuilder {
  /**
   * Empty-string defaults keep the isEmpty checks in VISIT, writeTo and getSerializedSize from
   * meeting null.
   */
  private RoomMessage() {
    id_ = "";
    roomId_ = "";
  }
  public static final int ID_FIELD_NUMBER = 1;
  private String id_;

  private void setId(
          String value) {
    Objects.requireNonNull(value);
    id_ = value;
  }

  public static final int ROOMID_FIELD_NUMBER = 2;
  private String roomId_;

  private void setRoomId(
          String value) {
    Objects.requireNonNull(value);
    roomId_ = value;
  }

  public static final int TIME_FIELD_NUMBER = 3;
  /**
   * Encoded as a signed int64 varint, so a negative value takes ten bytes on the wire.
   */
  private long time_;

  private void setTime(long value) {

    time_ = value;
  }


  /**
   * Builders start from the values of the empty, frozen default instance.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Parser<RoomMessage> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static RoomMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final RoomMessage DEFAULT_INSTANCE;
  static {
    RoomMessage defaultInstance = new RoomMessage();
    DEFAULT_INSTANCE = defaultInstance;
    // The MAKE_IMMUTABLE branch has nothing to lock, because every field is a String or a
    // primitive.
    defaultInstance.makeImmutable();
  }

  public static final class Builder extends
          GeneratedMessageLite.Builder<RoomMessage, Builder> implements
          RoomMessageOrBuilder {
    // Construct using com.galravan.photon.im.message.RoomMessage.newBuilder()
    private Builder() {
      super(com.galravan.photon.im.message.RoomMessage.getDefaultInstance());
    }

    public Builder setTime(long value) {
      // copyOnWrite gives the builder its own mutable instance before the change, so messages
      // already built are left as they are.
      copyOnWrite();
      ((com.galravan.photon.im.message.RoomMessage) instance).setTime(value);
      return this;
    }

    public Builder setId(
            String value) {
      copyOnWrite();
      ((com.galravan.photon.im.message.RoomMessage) instance).setId(value);
      return this;
    }

    public Builder setRoomId(
            String value) {
      copyOnWrite();
      ((com.galravan.photon.im.message.RoomMessage) instance).setRoomId(value);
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
        return new com.galravan.photon.im.message.RoomMessage();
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
        RoomMessage other = (RoomMessage) arg1;
        // Empty strings and a zero time count as unset when the visitor chooses each resulting
        // value.
        id_ = visitor.visitString(!id_.isEmpty(), id_,
                !other.id_.isEmpty(), other.id_);
        roomId_ = visitor.visitString(!roomId_.isEmpty(), roomId_,
                !other.roomId_.isEmpty(), other.roomId_);
        time_= visitor.visitLong(time_ != 0L, time_, other.time_ != 0L, other.time_);
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
                (com.google.protobuf.CodedInputStream) arg0;
        boolean done = false;
        // The loop stops on tag 0 at the end of input, or when skipField meets an end-group tag.
        // Unknown fields are dropped.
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
              // Tags 10 and 18 are fields 1 and 2, length-delimited strings. Invalid UTF-8 throws.
              case 10: {
                String s = input.readStringRequireUtf8();

                id_ = s;
                break;
              }
              case 18: {
                String s = input.readStringRequireUtf8();

                roomId_ = s;
                break;
              }
              // Tag 24 is field 3, a varint read as a signed 64-bit value.
              case 24: {

                time_ = input.readInt64();
                break;
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Wraps the error together with the partly read message, so a caller sees how far
            // parsing got.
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
        // Double-checked locking on the volatile field creates the parser once, even under
        // concurrent first calls.
        if (PARSER == null) {
          synchronized (RoomMessage.class) {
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

  private static volatile com.google.protobuf.Parser<RoomMessage> PARSER;

  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    if (!id_.isEmpty()) {
      output.writeString(1, id_);
    }
    if (!roomId_.isEmpty()) {
      output.writeString(2, roomId_);
    }
    // A zero time is not written, so after parsing it cannot be told apart from a time that was
    // never set.
    if (time_ != 0L) {
      output.writeInt64(3, time_);
    }

  }

  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    // A value of -1 marks the size as not yet computed.
    if (size != -1) return size;

    size = 0;
    if (!id_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(1, id_);
    }
    if (!roomId_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(2, roomId_);
    }
    if (time_ != 0L) {
      // For example, a time of 1000 needs a two-byte varint plus one tag byte, 3 bytes. With the
      // id "m1" (1 tag byte, 1 length byte and 2 data bytes, so 4) and an empty room id, the total
      // is 7.
      size += CodedOutputStream.computeInt64Size(3, time_);
    }
    memoizedSerializedSize = size;
    return size;
  }

}
