/*
 * Protobuf lite message with four single fields, id, time, fr and to (numbers 1 to 4), and two
 * repeated fields, string msgIds (5) and int32 dataType (6). Values reach an instance in two ways.
 * The Builder copies its instance and then calls the static setters, and the parser fills a fresh
 * instance from a CodedInputStream. Empty strings, a zero time and empty lists are never written,
 * so they read back as defaults. MAKE_IMMUTABLE freezes both lists, and each adding path shown
 * here copies a frozen list before appending.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Objects;

public final class MessageMeta extends GeneratedMessageLite<MessageMeta, MessageMeta.Builder> implements MessageMetaOrBuilder {
    public static final int DATATYPE_FIELD_NUMBER = 6;
    public static final int FR_FIELD_NUMBER = 3;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int MSGIDS_FIELD_NUMBER = 5;
    private static volatile Parser<MessageMeta> PARSER = null;
    public static final int TIME_FIELD_NUMBER = 2;
    public static final int TO_FIELD_NUMBER = 4;
    /**
     * Changed only by the merge branch of VISIT, which ORs in other's bits.
     */
    private int bitField0_;

    /**
     * These strings are kept non-null: the defaults are empty, and the setters reject null.
     */
    public String id_ = "";
    public long time_ = 0;

    public String fr_ = "";
    public String to_ = "";
    /**
     * Starts as the shared empty, frozen list, so it must be replaced by a mutableCopy before
     * anything is added.
     */
    public Internal.ProtobufList<String> msgIds_ = GeneratedMessageLite.emptyProtobufList();
    /**
     * Repeated int32 values. Parsing accepts both packed and unpacked form, but writeTo writes the
     * unpacked form.
     */
    private Internal.IntList dataType_ = GeneratedMessageLite.emptyIntList();

    private MessageMeta() {
    }

    /**
     * The builder is seeded from the frozen default, so it starts with every field empty.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * A frozen list is replaced by a mutable copy before appending, and values keep their
     * iteration order. Builder.addAllMsgIds calls this only after copying the message.
     */
    public static void addAllMsgIds(MessageMeta message, Iterable values) {
        if (!message.msgIds_.isModifiable()) {
            message.msgIds_ = GeneratedMessageLite.mutableCopy(message.msgIds_);
        }
        AbstractMessageLite.addAll(values, message.msgIds_);
    }

    public static void setId(MessageMeta message, String value) {
        // Null is refused here so that getSerializedSize and writeTo can call isEmpty without a
        // null check.
        Objects.requireNonNull(value);
        message.id_ = value;
    }

    public static void setFr(MessageMeta message, String value) {
        Objects.requireNonNull(value);
        message.fr_ = value;
    }

    public static void setTo(MessageMeta message, String value) {
        Objects.requireNonNull(value);
        message.to_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new MessageMeta();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Freezing both lists keeps the default instance and built messages from being
                // changed through them, so any later add must copy first.
                this.msgIds_.makeImmutable();
                this.dataType_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                MessageMeta other = (MessageMeta) arg1;
                // Under the merge visitor, a non-empty string in other replaces this one and an
                // empty one leaves it. So id "a" merged with "" stays "a", and merged with "b"
                // becomes "b"; time follows the same rule, with 0 counting as empty.
                this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, !other.id_.isEmpty(), other.id_);
                boolean z = true;
                this.time_ = visitor.visitLong(this.time_ != 0, this.time_, other.time_ != 0, other.time_);
                this.fr_ = visitor.visitString(!this.fr_.isEmpty(), this.fr_, !other.fr_.isEmpty(), other.fr_);
                this.to_ = visitor.visitString(!this.to_.isEmpty(), this.to_, !other.to_.isEmpty(), other.to_);
                // Under the merge visitor, other's entries are appended after this message's, so
                // [x] merged with [y, z] gives [x, y, z].
                this.msgIds_ = visitor.visitList(this.msgIds_, other.msgIds_);
                this.dataType_ = visitor.visitIntList(this.dataType_, other.dataType_);
                // z stays true only for the merge visitor, so the bit field is combined only when
                // merging.
                if (visitor != GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    z = false;
                }
                if (z) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        // Tags are (field << 3) | wire type. 10, 26, 34 and 42 are fields 1, 3, 4
                        // and 5 as length-delimited strings, and 16 is field 2 as a varint. 48 and
                        // 50 are field 6 as a single varint or a packed block.
                        int tag = input.readTag();
                        if (tag != 0) {
                            if (tag == 10) {
                                // readStringRequireUtf8 throws InvalidProtocolBufferException on
                                // bytes that are not valid UTF-8. A repeated single field simply
                                // overwrites the earlier value.
                                this.id_ = input.readStringRequireUtf8();
                            } else if (tag != 16) {
                                if (tag == 26) {
                                    this.fr_ = input.readStringRequireUtf8();
                                } else if (tag != 34) {
                                    if (tag == 42) {
                                        // Each occurrence of field 5 adds one entry, so wire order
                                        // becomes list order.
                                        String s = input.readStringRequireUtf8();
                                        if (!this.msgIds_.isModifiable()) {
                                            this.msgIds_ = GeneratedMessageLite.mutableCopy(this.msgIds_);
                                        }
                                        this.msgIds_.add(s);
                                    } else if (tag == 48) {
                                        if (!this.dataType_.isModifiable()) {
                                            this.dataType_ = GeneratedMessageLite.mutableCopy(this.dataType_);
                                        }
                                        this.dataType_.addInt(input.readInt32());
                                    } else if (tag == 50) {
                                        // packed encoding of dataType
                                        int length = input.pushLimit(input.readRawVarint32());
                                        // The pushed limit confines reads to the packed payload,
                                        // and the list is copied only when that payload is
                                        // non-empty. For example, bytes 50, 3, 1, 150, 1 give a
                                        // length of 3 and append the values 1 and 150.
                                        if (!this.dataType_.isModifiable() && input.getBytesUntilLimit() > 0) {
                                            this.dataType_ = GeneratedMessageLite.mutableCopy(this.dataType_);
                                        }
                                        while (input.getBytesUntilLimit() > 0) {
                                            this.dataType_.addInt(input.readInt32());
                                        }
                                        // popLimit restores the outer limit that pushLimit
                                        // returned, so parsing of later fields resumes normally.
                                        input.popLimit(length);
                                    } else if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                } else {
                                    this.to_ = input.readStringRequireUtf8();
                                }
                            } else {
                                this.time_ = input.readInt64();
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                // The parsed values are in this instance; the returned default carries none of
                // them.
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The parser is built lazily, at most once, under the class lock.
                if (PARSER == null) {
                    synchronized (MessageMeta.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // com.google.protobuf.MessageLite
    public final int getSerializedSize() {
        // A value of -1 means not yet computed. Once the size is stored, later field changes are
        // not reflected, so mutate only before the first call.
        int dataSize = this.memoizedSerializedSize;
        if (dataSize != -1) {
            return dataSize;
        }
        int size = 0;
        if (!this.id_.isEmpty()) {
            // computeStringSize counts the tag, the length varint and the UTF-8 bytes, so id "m1"
            // costs 1 + 1 + 2 = 4.
            size = 0 + CodedOutputStream.computeStringSize(1, this.id_);
        }
        long time = this.time_;
        if (time != 0) {
            size += CodedOutputStream.computeInt64Size(2, time);
        }
        if (!this.fr_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, this.fr_);
        }
        if (!this.to_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, this.to_);
        }
        int msgIdsSize = 0;
        for (int i = 0; i < this.msgIds_.size(); i++) {
            msgIdsSize += CodedOutputStream.computeStringSizeNoTag(this.msgIds_.get(i));
        }
        // A field-5 tag fits in one byte, so each entry adds 1. For ["ab", "c"] that gives (1 + 2)
        // + (1 + 1) = 5, plus 2 tag bytes, for 7.
        int sizeWithMsgIds = size + msgIdsSize + (this.msgIds_.size() * 1);
        int dataTypeSize = 0;
        for (int i = 0; i < this.dataType_.size(); i++) {
            dataTypeSize += CodedOutputStream.computeInt32SizeNoTag(this.dataType_.getInt(i));
        }
        // This counts one tag byte per element, matching the unpacked form writeTo uses. [1, 200]
        // gives 1 + 2 = 3, plus 2 tag bytes, for 5; a negative entry costs 10 varint bytes.
        int totalSize = sizeWithMsgIds + dataTypeSize + (this.dataType_.size() * 1);
        this.memoizedSerializedSize = totalSize;
        return totalSize;
    }

    @Override // com.google.protobuf.MessageLite
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Computes and caches the size before any bytes go out.
        getSerializedSize();
        if (!this.id_.isEmpty()) {
            output.writeString(1, this.id_);
        }
        long time = this.time_;
        if (time != 0) {
            output.writeInt64(2, time);
        }
        if (!this.fr_.isEmpty()) {
            output.writeString(3, this.fr_);
        }
        if (!this.to_.isEmpty()) {
            output.writeString(4, this.to_);
        }
        for (int i = 0; i < this.msgIds_.size(); i++) {
            // Each id is written as its own field-5 string, in list order.
            output.writeString(5, this.msgIds_.get(i));
        }
        // Each dataType value goes out as its own field-6 varint behind tag 48, not as one packed
        // block; the parser reads either form.
        for (int i = 0; i < this.dataType_.size(); i++) {
            output.writeInt32(6, this.dataType_.getInt(i));
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<MessageMeta, Builder> implements MessageMetaOrBuilder {
        private Builder() {
            super(MessageMeta.getDefaultInstance());
        }

        public Builder(byte b) {
            this();
        }

        /**
         * copyOnWrite gives the builder its own instance before mutating, so messages already
         * built from it stay unchanged.
         */
        public final Builder addAllMsgIds(Iterable<String> values) {
            copyOnWrite();
            MessageMeta.addAllMsgIds(instance, values);
            return this;
        }

        /**
         * A null value throws NullPointerException after the copy has been made.
         */
        public final Builder setId(String value) {
            copyOnWrite();
            MessageMeta.setId(instance, value);
            return this;
        }

        public final Builder setFr(String value) {
            copyOnWrite();
            MessageMeta.setFr(instance, value);
            return this;
        }

        public final Builder setTo(String value) {
            copyOnWrite();
            MessageMeta.setTo(instance, value);
            return this;
        }
    }

    /**
     * Frozen in the static block below and shared by builders, getDefault, getDefaultInstance and
     * the parser.
     */
    private static final MessageMeta DEFAULT_INSTANCE = new MessageMeta();

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Returns the same object as getDefaultInstance.
     */
    public static MessageMeta getDefault() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<MessageMeta> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static MessageMeta getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
