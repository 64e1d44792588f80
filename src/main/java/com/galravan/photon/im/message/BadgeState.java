/*
 * Holds a single integer badge value as a protobuf-lite message, encoded as field 1 by writeTo and
 * getSerializedSize. dynamicMethod answers the runtime's requests for new instances, builders,
 * merging, stream parsing and the parser. BadgeStateBuilder changes its own copy through the
 * static setCurrentBadge. A zero badge is the default and is never written, so it parses back as
 * zero. The frozen DEFAULT_INSTANCE built in the static block is the template that builders and
 * the parser start from.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class BadgeState extends GeneratedMessageLite<
    BadgeState, BadgeState.BadgeStateBuilder> implements
    BadgeStateOrBuilder {
  private BadgeState() {
  }
  public static final int CURRENTBADGE_FIELD_NUMBER = 1;
  private int currentBadge_;

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Zero is skipped so the default costs no bytes; a badge of 5 encodes as tag 8 followed by
    // varint 5, two bytes in all.
    if (this.currentBadge_ != 0) {
      output.writeInt32(1, this.currentBadge_);
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // memoizedSerializedSize holds -1 until the first call; after that the cached count is
    // returned, so the size is only correct if fields do not change once it has been taken.
    if (size != -1) return size;

    size = 0;
    if (this.currentBadge_ != 0) {
      // A negative badge needs a ten-byte varint, so -1 sizes to 11 bytes including the one-byte
      // tag.
      size += CodedOutputStream.computeInt32Size(1, this.currentBadge_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static final class BadgeStateBuilder extends
      GeneratedMessageLite.Builder<
        BadgeState, BadgeStateBuilder> implements
      BadgeStateOrBuilder {
    // Construct using com.galravan.photon.im.message.BadgeState.newBuilder()
    private BadgeStateBuilder() {
      super(BadgeState.getDefaultInstance());
    }

    public BadgeStateBuilder setCurrentBadge(int value) {
      // copyOnWrite has to run first so that a message already returned by build() is not altered
      // by later setter calls.
      copyOnWrite();
      BadgeState.setCurrentBadge(instance, value);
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
        return new BadgeState();
      }
      case NEW_BUILDER: {
        return new BadgeStateBuilder();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        BadgeState other = (BadgeState) arg1;
        // Under a merge the visitor takes the other value when it is non-zero and keeps this one
        // otherwise, so merging in a zero never clears an existing badge.
        currentBadge_ = visitor.visitInt(currentBadge_ != 0, currentBadge_,
            other.currentBadge_ != 0, other.currentBadge_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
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
              // Tag 8 is field 1 with varint wire type (1 << 3 | 0); any other non-zero tag is
              // skipped, and tag 0 or a failed skip ends the loop.
              case 8: {

                currentBadge_ = input.readInt32();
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
        // Double-checked locking on the volatile PARSER creates a single parser lazily, even when
        // callers arrive concurrently.
        if (PARSER == null) {
          synchronized (BadgeState.class) {
            if (PARSER == null) {
              PARSER =
                  new DefaultInstanceBasedParser<BadgeState>(
                      DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      case MAKE_IMMUTABLE: {
        // There is nothing to freeze, because the only field is a primitive int.
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final BadgeState DEFAULT_INSTANCE;

  private static volatile Parser<BadgeState> PARSER;

  public static com.google.protobuf.Parser<BadgeState> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static BadgeState getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static {
    DEFAULT_INSTANCE = new BadgeState();
    // Frozen because every builder and parser starts from this one shared instance.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static void setCurrentBadge(
    BadgeState instance, int value) {
    
    // Writes the field in place without copying, so a caller such as the builder must call
    // copyOnWrite first.
    instance.currentBadge_=value;
  }

  public static BadgeStateBuilder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

}
