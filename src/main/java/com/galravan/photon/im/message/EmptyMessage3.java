/*
 * Defines a protobuf-lite message with no fields, so its encoding is always empty and any bytes
 * parsed into it are read and dropped. The runtime drives it through dynamicMethod, and a frozen
 * DEFAULT_INSTANCE from the static block backs the parser and builders.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

public final class EmptyMessage3 extends GeneratedMessageLite<EmptyMessage3, EmptyMessage3.Builder>
  implements EmptyMessageOrBuilder3 {
  private EmptyMessage3() {
  }

  public static Parser<EmptyMessage3> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<EmptyMessage3, Builder>
      implements EmptyMessageOrBuilder3 {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder(byte b) {
      this();
    }
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new EmptyMessage3();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Nothing to freeze, since there are no list or map fields.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder((byte) 0);
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        // There are no fields to copy, so the merge branch is empty and the message comes back
        // unchanged.
        if (visitor == GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Every non-zero tag is unknown here: skipField consumes it, and a false return on
                // an end-group tag ends the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors go out unchecked, with this message attached as the unfinished result.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
      }
      // The parse loop has no return, so after tag 0 or an end-group tag it falls through into
      // this case.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked lazy creation through the volatile PARSER, so concurrent callers share
        // one parser.
        if (PARSER == null) {
          synchronized (EmptyMessage3.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<EmptyMessage3>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  private static final EmptyMessage3 DEFAULT_INSTANCE;
  private static volatile Parser<EmptyMessage3> PARSER;

  static {
    DEFAULT_INSTANCE = new EmptyMessage3();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static EmptyMessage3 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public final int getSerializedSize() {
    // Always zero once computed; the memo only skips repeated work.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Writes nothing, matching the zero size.
   */
  public final void writeTo(CodedOutputStream output) {
  }
}
