/*
 * Holds a recall record as a protobuf-lite message and converts it to and from the proto3 wire
 * format. Builders from newBuilder start at the frozen default instance, copy it on first write
 * and change fields through the static setters. The protobuf runtime drives creation, merging,
 * parsing and parser lookup through dynamicMethod. getSerializedSize and writeTo must agree field
 * by field on what is emitted. Every field uses proto3 presence, so an empty string or a zero is
 * treated as absent when sizing, writing and merging.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Protobuf lite message with eight proto3 fields; field numbers 1–8 are fixed by the wire format
 * and must not be reused.
 */
public final class RecallMessage extends GeneratedMessageLite<RecallMessage, RecallMessage.Builder> implements RecallMessageOrBuilder {
  /**
   * Shared empty message, assigned and frozen in the static block at the end of the class.
   * newBuilder, the parser, GET_DEFAULT_INSTANCE and IS_INITIALIZED all return it or start from
   * it.
   */
  private static final RecallMessage DEFAULT_INSTANCE;
  public static final int DATATYPE_FIELD_NUMBER = 7;
  public static final int FR_FIELD_NUMBER = 3;
  public static final int ID_FIELD_NUMBER = 1;
  public static final int MSGID_FIELD_NUMBER = 5;
  public static final int NOTICE_FIELD_NUMBER = 6;
  public static final int ORIGINMSGTIME_FIELD_NUMBER = 8;
  /**
   * Built on first GET_PARSER. It is volatile so that a thread that sees a non-null value also
   * sees a fully constructed parser.
   */
  private static volatile Parser<RecallMessage> PARSER = null;
  public static final int TIME_FIELD_NUMBER = 2;
  public static final int TO_FIELD_NUMBER = 4;
  /**
   * dataType_ and originMsgTime_ are private and have no setter here, so only MERGE_FROM_STREAM
   * and VISIT ever assign them.
   */
  private int dataType_;
  /**
   * String fields start as empty strings, and the static setters reject null, so the isEmpty
   * checks in sizing, writing and merging have a value to test.
   */
  public String fr_ = "";
  public String id_ = "";
  public String msgId_ = "";
  public String notice_ = "";
  private long originMsgTime_;
  /**
   * Zero is the unset value: 0 is neither sized nor written, and a merge does not copy it over a
   * non-zero time.
   */
  public long time_;
  public String to_ = "";

  private RecallMessage() {
  }

  /**
   * Works on a private copy of the message held in the inherited instance field. Each setter calls
   * copyOnWrite and then delegates to the matching static setter of the outer class.
   */
  public static final class Builder extends GeneratedMessageLite.Builder<RecallMessage, Builder> implements RecallMessageOrBuilder {
    /**
     * The byte argument is ignored; it only gives the outer class a non-private way to construct a
     * Builder.
     */
    public Builder(byte b) {
      this();
    }

    /**
     * Begins by pointing at the frozen default instance, so no field may be written before
     * copyOnWrite has swapped in a mutable copy.
     */
    private Builder() {
      super(RecallMessage.defaultInstance());
    }

    public final Builder setTime(long value) {
      // copyOnWrite makes sure the builder holds its own mutable copy before the field is changed,
      // so messages already built stay unchanged.
      copyOnWrite();
      RecallMessage.setTime(this.instance, value);
      return this;
    }

    /**
     * A null id throws NullPointerException from RecallMessage.setId after copyOnWrite has run, so
     * the builder still holds its own unchanged copy.
     */
    public final Builder setId(String value) {
      copyOnWrite();
      RecallMessage.setId(this.instance, value);
      return this;
    }

    public final Builder setFr(String value) {
      copyOnWrite();
      RecallMessage.setFr(this.instance, value);
      return this;
    }

    public final Builder setTo(String value) {
      copyOnWrite();
      RecallMessage.setTo(this.instance, value);
      return this;
    }

    public final Builder setMsgId(String value) {
      copyOnWrite();
      RecallMessage.setMsgId(this.instance, value);
      return this;
    }
  }

  /**
   * Single entry point through which the protobuf-lite runtime performs generic operations. arg0
   * and arg1 change meaning per case: a visitor and the other message for VISIT, a
   * CodedInputStream for MERGE_FROM_STREAM.
   */
  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        // Fresh instance with every string empty and every number zero, which the runtime then
        // fills by merging or parsing.
        return new RecallMessage();
      case IS_INITIALIZED:
        // IS_INITIALIZED returns a non-null value, which counts as initialized; proto3 has no
        // required fields to check.
        return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
        // Nothing to freeze: every field is a String or a primitive, and neither can be changed in
        // place.
        return null;
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case NEW_BUILDER:
        // The byte argument only selects the non-private Builder constructor.
        return new Builder((byte) 0);
      case VISIT:
        // Which value wins depends on the visitor in arg0. When merging, this.time_ 5 with
        // other.time_ 0 stays 5, while other.time_ 9 replaces it with 9.
        RecallMessage other = (RecallMessage) arg1;
        // Proto3 presence: an empty string or zero counts as unset, so merging never overwrites a
        // set value with a default.
        this.id_ = ((GeneratedMessageLite.Visitor) arg0).visitString(!this.id_.isEmpty(), this.id_, !other.id_.isEmpty(), other.id_);
        // time_ is unpacked into locals first, but the test is the same non-zero presence check
        // used inline for the other fields.
        boolean thisHasTime = this.time_ != 0;
        long thisTime = this.time_;
        boolean otherHasTime = other.time_ != 0;
        this.time_ = ((GeneratedMessageLite.Visitor) arg0).visitLong(thisHasTime, thisTime, otherHasTime, other.time_);
        this.fr_ = ((GeneratedMessageLite.Visitor) arg0).visitString(!this.fr_.isEmpty(), this.fr_, !other.fr_.isEmpty(), other.fr_);
        this.to_ = ((GeneratedMessageLite.Visitor) arg0).visitString(!this.to_.isEmpty(), this.to_, !other.to_.isEmpty(), other.to_);
        this.msgId_ = ((GeneratedMessageLite.Visitor) arg0).visitString(!this.msgId_.isEmpty(), this.msgId_, !other.msgId_.isEmpty(), other.msgId_);
        this.notice_ = ((GeneratedMessageLite.Visitor) arg0).visitString(!this.notice_.isEmpty(), this.notice_, !other.notice_.isEmpty(), other.notice_);
        this.dataType_ = ((GeneratedMessageLite.Visitor) arg0).visitInt(this.dataType_ != 0, this.dataType_, other.dataType_ != 0, other.dataType_);
        this.originMsgTime_ = ((GeneratedMessageLite.Visitor) arg0).visitLong(this.originMsgTime_ != 0, this.originMsgTime_, other.originMsgTime_ != 0, other.originMsgTime_);
        if (arg0 == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
        }
        return this;
      case MERGE_FROM_STREAM:
        // Fields may arrive in any order and more than once. A repeated tag simply overwrites the
        // earlier value, so the last occurrence wins.
        CodedInputStream codedInputStream = (CodedInputStream) arg0;
        boolean done = false;
        while (!done) {
          try {
            int readTag = codedInputStream.readTag();
            // Tag 0 means end of input, so a clean end of stream finishes the merge.
            if (readTag == 0) {
              done = true;
            } else if (readTag == 10) {
              // readStringRequireUtf8 throws InvalidProtocolBufferException on malformed UTF-8,
              // which the catch below wraps.
              this.id_ = codedInputStream.readStringRequireUtf8();
            } else if (readTag == 16) {
              this.time_ = codedInputStream.readInt64();
            } else if (readTag == 26) {
              this.fr_ = codedInputStream.readStringRequireUtf8();
            } else if (readTag == 34) {
              this.to_ = codedInputStream.readStringRequireUtf8();
            } else if (readTag == 42) {
              this.msgId_ = codedInputStream.readStringRequireUtf8();
            } else if (readTag == 50) {
              this.notice_ = codedInputStream.readStringRequireUtf8();
            } else if (readTag == 56) {
              this.dataType_ = codedInputStream.readInt32();
            } else if (readTag == 64) {
              this.originMsgTime_ = codedInputStream.readInt64();
            } else if (!codedInputStream.skipField(readTag)) {
              done = true;
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors are wrapped in RuntimeException with the partly filled message
            // attached, so a caller unwrapping it can still see what was read.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Plain I/O failures are turned into InvalidProtocolBufferException first so callers
            // see one exception type for bad input.
            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          } catch (Throwable t) {
            throw t;
          }
        }
        break;
      case GET_PARSER:
        // Double-checked locking on the volatile PARSER builds one shared parser lazily.
        if (PARSER == null) {
          synchronized (RecallMessage.class) {
            if (PARSER == null) {
              // The parser creates instances from DEFAULT_INSTANCE and fills them through the
              // MERGE_FROM_STREAM case above.
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      default:
        // Any method kind not listed above is unsupported by this message.
        throw new UnsupportedOperationException();
    }
    // MERGE_FROM_STREAM falls through to here after reading into this instance.
    return DEFAULT_INSTANCE;
  }

  /**
   * Zero clears the field: a time of 0 is not serialized.
   */
  public static void setTime(RecallMessage message, long value) {
    // Any long is accepted. A negative value is written as a ten-byte varint, so it adds eleven
    // bytes with its tag.
    message.time_ = value;
  }

  /**
   * Null is rejected with NullPointerException; use "" to clear the field, since empty is the
   * unset value and is not written.
   */
  public static void setId(RecallMessage message, String value) {
    if (value != null) {
      message.id_ = value;
      return;
    }
    throw new NullPointerException();
  }

  @Override
  public final int getSerializedSize() {
    // -1 means not yet computed; the size is cached, so the fields must not change after the first
    // call.
    int memoized = this.memoizedSerializedSize;
    if (memoized != -1) {
      return memoized;
    }
    // Fields at their default (empty or zero) are left out of the size, matching writeTo, which
    // skips the same fields.
    int size = this.id_.isEmpty() ? 0 : CodedOutputStream.computeStringSize(1, this.id_) + 0;
    if (this.time_ != 0) {
      size += CodedOutputStream.computeInt64Size(2, this.time_);
    }
    if (!this.fr_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(3, this.fr_);
    }
    if (!this.to_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(4, this.to_);
    }
    if (!this.msgId_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(5, this.msgId_);
    }
    if (!this.notice_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(6, this.notice_);
    }
    if (this.dataType_ != 0) {
      size += CodedOutputStream.computeInt32Size(7, this.dataType_);
    }
    if (this.originMsgTime_ != 0) {
      size += CodedOutputStream.computeInt64Size(8, this.originMsgTime_);
    }
    // Stored so later calls, including the one the runtime makes before writeTo, skip the recount.
    this.memoizedSerializedSize = size;
    return size;
  }

  /**
   * Returns the same frozen instance as defaultInstance(). Any change to it must go through
   * newBuilder instead.
   */
  public static RecallMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static void setFr(RecallMessage message, String value) {
    if (value != null) {
      message.fr_ = value;
      return;
    }
    throw new NullPointerException();
  }

  /**
   * Resolves through getParserForType to the GET_PARSER case, so every call shares one lazily
   * built parser.
   */
  public static Parser<RecallMessage> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  /**
   * Writes fields in ascending field-number order under exactly the conditions getSerializedSize
   * counts. If the two disagree, the size reserved for the output does not match the bytes
   * written.
   */
  @Override
  public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
    if (!this.id_.isEmpty()) {
      codedOutputStream.writeString(1, this.id_);
    }
    if (this.time_ != 0) {
      codedOutputStream.writeInt64(2, this.time_);
    }
    if (!this.fr_.isEmpty()) {
      codedOutputStream.writeString(3, this.fr_);
    }
    if (!this.to_.isEmpty()) {
      codedOutputStream.writeString(4, this.to_);
    }
    if (!this.msgId_.isEmpty()) {
      codedOutputStream.writeString(5, this.msgId_);
    }
    if (!this.notice_.isEmpty()) {
      codedOutputStream.writeString(6, this.notice_);
    }
    if (this.dataType_ != 0) {
      codedOutputStream.writeInt32(7, this.dataType_);
    }
    if (this.originMsgTime_ != 0) {
      codedOutputStream.writeInt64(8, this.originMsgTime_);
    }
  }

  /**
   * Like setId, a null value throws and leaves to_ unchanged.
   */
  public static void setTo(RecallMessage message, String value) {
    if (value != null) {
      message.to_ = value;
      return;
    }
    throw new NullPointerException();
  }

  public static RecallMessage defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static void setMsgId(RecallMessage message, String value) {
    if (value != null) {
      message.msgId_ = value;
      return;
    }
    throw new NullPointerException();
  }

  /**
   * toBuilder on the default instance goes through NEW_BUILDER, so the builder starts with every
   * field empty or zero.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  static {
    // The shared default instance is frozen so no caller can change the values every empty message
    // starts from.
    RecallMessage chatMessage4 = new RecallMessage();
    DEFAULT_INSTANCE = chatMessage4;
    chatMessage4.makeImmutable();
  }
}
