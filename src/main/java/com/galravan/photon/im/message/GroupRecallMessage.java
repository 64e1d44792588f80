/*
 * Encodes and decodes a proto3 protobuf-lite message made of five strings (fields 1, 3, 4, 5, 6),
 * two int64 values (2, 8) and one int32 (7). Callers fill it through Builder: each Builder setter
 * first calls copyOnWrite and then goes through the public static setters that assign the field.
 * The runtime handles parsing, merging, builder creation and prototype lookup through
 * dynamicMethod. getSerializedSize and writeTo go through the fields in number order and apply the
 * same non-empty and non-zero tests, so the memoized size always matches the bytes written.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Objects;

/**
 * Protobuf-lite message with eight proto3 fields; empty strings and zero numbers are treated as
 * unset and never written.
 */
public  final class GroupRecallMessage extends GeneratedMessageLite<GroupRecallMessage, GroupRecallMessage.Builder> implements GroupRecallMessageOrBuilder {
    /**
     * Each wire tag is field number << 3 | wire type; field 7 as a varint therefore has tag 56,
     * the value MERGE_FROM_STREAM tests for.
     */
    public static final int DATATYPE_FIELD_NUMBER = 7;
    /**
     * Shared immutable prototype that builders and the parser start from.
     */
    private static final GroupRecallMessage DEFAULT_INSTANCE = new GroupRecallMessage();
    public static final int FR_FIELD_NUMBER = 3;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int MSGID_FIELD_NUMBER = 5;
    public static final int NOTICE_FIELD_NUMBER = 6;
    public static final int ORIGINMSGTIME_FIELD_NUMBER = 8;
    /**
     * Created lazily in GET_PARSER; volatile so that a parser assigned under the lock is seen
     * whole by other threads.
     */
    private static volatile Parser<GroupRecallMessage> PARSER = null;
    public static final int TIME_FIELD_NUMBER = 2;
    public static final int TO_FIELD_NUMBER = 4;
    /**
     * dataType_ and notice_ have no setters here, so they are only filled by parsing or merging.
     */
    private int dataType_;
    /**
     * Field 8; 0 counts as unset, so it is left out of the output and reads back as 0.
     */
    private long originMsgTime_;
    /**
     * The string fields start empty instead of null, which the isEmpty tests in VISIT,
     * getSerializedSize and writeTo depend on.
     */
    public String id_ = "";
    public String fr_ = "";
    public String to_ = "";
    public String msgId_ = "";
    public String notice_ = "";
    /**
     * Field 2; a time of 0 is indistinguishable from an unset time on the wire.
     */
    public long time_;

    /**
     * Private, so instances come only from NEW_MUTABLE_INSTANCE, the parser and builder copies.
     */
    private GroupRecallMessage() {
    }

    static {
        // Frozen at class load, before any builder can copy from it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Assigns field 3; an empty string is accepted and simply leaves the field off the wire.
     */
    public static void setFr(GroupRecallMessage paramChatMessage3, String paramString) {
        // Proto3 strings cannot be null, so null is rejected before the field is assigned.
        Objects.requireNonNull(paramString);
        paramChatMessage3.fr_ = paramString;
    }

    /**
     * A null argument throws NullPointerException before any assignment, so the earlier id stays
     * in place.
     */
    public static void setId(GroupRecallMessage paramChatMessage3, String paramString) {
        Objects.requireNonNull(paramString);
        paramChatMessage3.id_ = paramString;
    }

    public static void setMsgId(GroupRecallMessage paramChatMessage3, String paramString) {
        Objects.requireNonNull(paramString);
        paramChatMessage3.msgId_ = paramString;
    }

    /**
     * Mutates the given instance directly; only call it on a mutable copy, as the Builder does.
     */
    public static void setOriginMsgTime(GroupRecallMessage paramChatMessage3, long paramLong) {
        paramChatMessage3.originMsgTime_ = paramLong;
    }

    /**
     * Any long is accepted; passing 0 has the same effect as clearing field 2.
     */
    public static void setTime(GroupRecallMessage paramChatMessage3, long paramLong) {
        paramChatMessage3.time_ = paramLong;
    }

    public static void setTo(GroupRecallMessage paramChatMessage3, String paramString) {
        Objects.requireNonNull(paramString);
        paramChatMessage3.to_ = paramString;
    }

    /**
     * toBuilder gets a Builder through NEW_BUILDER and merges the prototype into it, so every
     * field starts empty or zero.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static GroupRecallMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<GroupRecallMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Each setter calls copyOnWrite first so that built messages and the default instance stay
     * unchanged.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<GroupRecallMessage, Builder> implements GroupRecallMessageOrBuilder {
        /**
         * Starts from the shared prototype; copyOnWrite swaps in a private copy before the first
         * change.
         */
        private Builder() {
            super(GroupRecallMessage.defaultInstance());
        }

        /**
         * The byte argument is ignored; it exists so dynamicMethod can create a builder.
         */
        public Builder(byte b) {
            this();
        }

        public final Builder setTime(long paramLong) {
            copyOnWrite();
            GroupRecallMessage.setTime(instance, paramLong);
            return this;
        }

        public final Builder setId(String paramString) {
            copyOnWrite();
            GroupRecallMessage.setId(instance, paramString);
            return this;
        }

        public final Builder setFr(String paramString) {
            copyOnWrite();
            GroupRecallMessage.setFr(instance, paramString);
            return this;
        }

        public final Builder setTo(String paramString) {
            copyOnWrite();
            GroupRecallMessage.setTo(instance, paramString);
            return this;
        }

        public final Builder setMsgId(String paramString) {
            copyOnWrite();
            GroupRecallMessage.setMsgId(instance, paramString);
            return this;
        }

        public final Builder setOriginMsgTime(long paramLong) {
            copyOnWrite();
            GroupRecallMessage.setOriginMsgTime(instance, paramLong);
            return this;
        }
    }

    /**
     * Returns the same object as getDefaultInstance; the Builder constructor gets the prototype
     * through this method.
     */
    public static GroupRecallMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke paramMethodToInvoke, Object paramObject1, Object paramObject2) {
        // Only the MERGE_FROM_STREAM loop uses this flag.
        boolean done = false;
        switch (paramMethodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new GroupRecallMessage();
            // A non-null result reports the message as initialized; there are no required fields
            // to check.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                // Passes a dummy byte to reach the public Builder constructor.
                return new Builder((byte) 0);
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) paramObject1;
                GroupRecallMessage other = (GroupRecallMessage) paramObject2;
                // A string counts as set only when non-empty, so merging an empty string keeps
                // this message's value.
                this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, !other.id_.isEmpty(), other.id_);
                // Zero counts as unset: merging time 5 into a message with time 0 gives 5, merging
                // 0 into 5 keeps 5, and merging 7 into 5 gives 7.
                this.time_ = visitor.visitLong(this.time_ != 0L, this.time_, other.time_ != 0L, other.time_);
                this.fr_ = visitor.visitString(!this.fr_.isEmpty(), this.fr_, !other.fr_.isEmpty(), other.fr_);
                this.to_ = visitor.visitString(!this.to_.isEmpty(), this.to_, !other.to_.isEmpty(), other.to_);
                this.msgId_ = visitor.visitString(!this.msgId_.isEmpty(), this.msgId_, !other.msgId_.isEmpty(), other.msgId_);
                this.notice_ = visitor.visitString(!this.notice_.isEmpty(), this.notice_, !other.notice_.isEmpty(), other.notice_);
                this.dataType_ = visitor.visitInt(this.dataType_ != 0, this.dataType_, other.dataType_ != 0, other.dataType_);
                this.originMsgTime_ = visitor.visitLong(this.originMsgTime_ != 0L, this.originMsgTime_, other.originMsgTime_ != 0L, other.originMsgTime_);
                GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) paramObject1;
                // Each recognised field ends in continue, so the next tag is read; only tag 0 or a
                // failed skip reaches done = true.
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            // tag 0 marks the end of the input
                            if (tag != 0) {
                                // Tags 10, 26, 34, 42, 50 are fields 1, 3, 4, 5, 6 with
                                // length-delimited wire type 2 (for example 4<<3|2 = 34); 16, 56,
                                // 64 are varint fields 2, 7, 8.
                                if (tag == 10) {
                                    // Input that is not valid UTF-8 is rejected with
                                    // InvalidProtocolBufferException, as proto3 strings require.
                                    this.id_ = input.readStringRequireUtf8();
                                    continue;
                                }
                                if (tag == 16) {
                                    // If tag 16 appears twice, the later value overwrites the
                                    // earlier one; every field in this loop follows the same
                                    // last-one-wins rule.
                                    this.time_ = input.readInt64();
                                    continue;
                                }
                                if (tag == 26) {
                                    this.fr_ = input.readStringRequireUtf8();
                                    continue;
                                }
                                if (tag == 34) {
                                    this.to_ = input.readStringRequireUtf8();
                                    continue;
                                }
                                if (tag == 42) {
                                    this.msgId_ = input.readStringRequireUtf8();
                                    continue;
                                }
                                if (tag == 50) {
                                    this.notice_ = input.readStringRequireUtf8();
                                    continue;
                                }
                                if (tag == 56) {
                                    // readInt32 accepts the ten-byte sign-extended varint that
                                    // writeInt32 produces for negative values.
                                    this.dataType_ = input.readInt32();
                                    continue;
                                }
                                if (tag == 64) {
                                    // Tag 64 is 8 << 3 with wire type 0, so originMsgTime is read
                                    // as a plain varint.
                                    this.originMsgTime_ = input.readInt64();
                                    continue;
                                }
                                // Unrecognised fields are skipped and not kept; skipField
                                // returning false ends the loop.
                                if (input.skipField(tag)) {
                                    continue;
                                }
                            }
                            // Reached on tag 0 at the end of input, or when skipField returns
                            // false for an end-group tag.
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // Rethrown unchecked because dynamicMethod declares no checked
                            // exceptions; the partial message is attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // A plain I/O failure is turned into InvalidProtocolBufferException so
                            // that callers always see the same wrapped type.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                break;
            }
            // Falls through to the final return, which hands back the prototype.
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking, so only one parser is ever published.
                if (PARSER == null) {
                    synchronized (GroupRecallMessage.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached after GET_DEFAULT_INSTANCE and after a stream merge; the merge has already
        // written its fields into this instance.
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        // -1 marks the size as not computed; once computed it is reused, so the message must not
        // change afterwards.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        // Adds each field's tag, length and payload only when the field is set, using i and j in
        // turn as the running total.
        i = 0;
        if (!this.id_.isEmpty()) {
            // computeStringSize counts UTF-8 bytes rather than chars, so "é" adds 1 tag + 1 length
            // + 2 data = 4.
            i = 0 + CodedOutputStream.computeStringSize(1, this.id_);
        }
        long l = this.time_;
        int j = i;
        // For example, time 1 adds 1 tag byte and 1 value byte, so id "ab" plus time 1 totals 6.
        if (l != 0) {
            // int64 is a plain varint, so a negative time costs 10 value bytes plus 1 tag byte.
            j = i + CodedOutputStream.computeInt64Size(2, l);
        }
        i = j;
        if (!this.fr_.isEmpty()) {
            i = j + CodedOutputStream.computeStringSize(3, this.fr_);
        }
        j = i;
        if (!this.to_.isEmpty()) {
            j = i + CodedOutputStream.computeStringSize(4, this.to_);
        }
        i = j;
        if (!this.msgId_.isEmpty()) {
            i = j + CodedOutputStream.computeStringSize(5, this.msgId_);
        }
        j = i;
        if (!this.notice_.isEmpty()) {
            j = i + CodedOutputStream.computeStringSize(6, this.notice_);
        }
        i = j;
        int k = this.dataType_;
        if (k != 0) {
            // For example, dataType 150 adds 1 tag byte and 2 varint bytes, which is 3 in all.
            i = j + CodedOutputStream.computeInt32Size(7, k);
        }
        long l2 = this.originMsgTime_;
        k = i;
        if (l2 != 0) {
            // For example, a value of 1000 needs 2 varint bytes, so with its 1 tag byte this field
            // adds 3.
            k = i + CodedOutputStream.computeInt64Size(8, l2);
        }
        // The sum includes tag bytes; for example id "ab" alone gives 1 tag + 1 length + 2 data =
        // 4.
        this.memoizedSerializedSize = k;
        return k;
    }

    @Override
    public final void writeTo(CodedOutputStream paramCodedOutputStream) throws IOException {
        // Applies the same tests in the same order as getSerializedSize; if one counted a field
        // the other skipped, an enclosing length prefix would no longer match the bytes.
        if (!this.id_.isEmpty()) {
            paramCodedOutputStream.writeString(1, this.id_);
        }
        long l = this.time_;
        if (l != 0) {
            paramCodedOutputStream.writeInt64(2, l);
        }
        if (!this.fr_.isEmpty()) {
            paramCodedOutputStream.writeString(3, this.fr_);
        }
        if (!this.to_.isEmpty()) {
            paramCodedOutputStream.writeString(4, this.to_);
        }
        if (!this.msgId_.isEmpty()) {
            paramCodedOutputStream.writeString(5, this.msgId_);
        }
        if (!this.notice_.isEmpty()) {
            paramCodedOutputStream.writeString(6, this.notice_);
        }
        int i = this.dataType_;
        if (i != 0) {
            // A negative int32 is written as a ten-byte varint, the same width that
            // computeInt32Size counted.
            paramCodedOutputStream.writeInt32(7, i);
        }
        long l2 = this.originMsgTime_;
        if (l2 != 0) {
            paramCodedOutputStream.writeInt64(8, l2);
        }
    }
}
