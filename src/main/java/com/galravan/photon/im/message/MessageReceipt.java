/*
 * Carries a receipt as a protobuf-lite message: an id, a time, two further strings in fr_ and to_,
 * and a repeated list of message IDs. Builders copy the frozen default instance before their first
 * write, then forward to static setters that fill the public fields. The ID list starts as an
 * immutable empty list and is swapped for a mutable copy on the first add. dynamicMethod serves
 * parsing, merging, freezing and parser lookup for the base class. writeTo and getSerializedSize
 * skip default scalars and emit one tagged entry per list item.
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

public final class MessageReceipt extends GeneratedMessageLite<MessageReceipt, MessageReceipt.Builder> implements MessageReceiptOrBuilder {
    /**
     * Field numbers; parse tags are the number * 8 + wire type, so field 3 (a string) arrives as
     * tag 26 and field 5 as tag 42.
     */
    public static final int FR_FIELD_NUMBER = 3;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int MSGIDS_FIELD_NUMBER = 5;
    public static final int TIME_FIELD_NUMBER = 2;
    public static final int TO_FIELD_NUMBER = 4;
    private static final MessageReceipt DEFAULT_INSTANCE = new MessageReceipt();
    private static volatile Parser<MessageReceipt> PARSER;
    /**
     * Only merging touches this field, ORing in the other message's bits.
     */
    private int bitField0_;
    public String fr_ = "";
    public String id_ = "";
    /**
     * Starts as the shared empty list, which cannot be modified. Each path that adds to it checks
     * isModifiable and swaps in a mutable copy first.
     */
    public Internal.ProtobufList<String> msgIds_ = emptyProtobufList();
    public long time_;
    public String to_ = "";

    private MessageReceipt() {
    }

    /**
     * Each setter calls copyOnWrite so edits land on a private copy; addAllMsgIds appends to any
     * IDs already present rather than replacing them.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<MessageReceipt, Builder> implements MessageReceiptOrBuilder {
        private Builder() {
            super(MessageReceipt.defaultInstance());
        }

        /**
         * Public so the NEW_BUILDER case of dynamicMethod can create builders; the byte argument
         * is ignored.
         */
        public Builder(byte b) {
            this();
        }

        public final Builder setId(String str) {
            this.copyOnWrite();
            MessageReceipt.setId(this.instance, str);
            return this;
        }

        public final Builder setTime(long j) {
            this.copyOnWrite();
            MessageReceipt.setTime(this.instance, j);
            return this;
        }

        public final Builder setFr(String str) {
            this.copyOnWrite();
            MessageReceipt.setFr(this.instance, str);
            return this;
        }

        public final Builder setTo(String str) {
            this.copyOnWrite();
            MessageReceipt.setTo(this.instance, str);
            return this;
        }

        public final Builder addAllMsgIds(Iterable<String> iterable) {
            this.copyOnWrite();
            MessageReceipt.addAllMsgIds(this.instance, iterable);
            return this;
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Null throws NullPointerException; an empty id is kept but then counts as unset when writing
     * or merging.
     */
    public static void setId(MessageReceipt messageReceipt, String str) {
        Objects.requireNonNull(str);
        messageReceipt.id_ = str;
    }

    /**
     * A time of 0 counts as unset and is left out of the encoding.
     */
    public static void setTime(MessageReceipt messageReceipt, long j) {
        messageReceipt.time_ = j;
    }

    public static void setFr(MessageReceipt messageReceipt, String str) {
        Objects.requireNonNull(str);
        messageReceipt.fr_ = str;
    }

    public static void setTo(MessageReceipt messageReceipt, String str) {
        Objects.requireNonNull(str);
        messageReceipt.to_ = str;
    }

    /**
     * Appends in iteration order and keeps duplicates. The copy step means a list that is frozen
     * or shared with the default instance is never changed in place.
     */
    public static void addAllMsgIds(MessageReceipt messageReceipt, Iterable iterable) {
        if (!messageReceipt.msgIds_.isModifiable()) {
            messageReceipt.msgIds_ = GeneratedMessageLite.mutableCopy(messageReceipt.msgIds_);
        }
        AbstractMessageLite.addAll(iterable, messageReceipt.msgIds_);
    }

    static {
        // Freezes the default instance, including its ID list through MAKE_IMMUTABLE, so builders
        // must copy it before writing.
        DEFAULT_INSTANCE.makeImmutable();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new MessageReceipt();
            // A non-null result tells the base class the message is initialized, which always
            // holds because no field is required.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Freezes the ID list so a built message's list cannot grow; later adds go through a
            // fresh mutable copy.
            case MAKE_IMMUTABLE:
                this.msgIds_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            // Reads until tag 0 or an end-group tag that skipField refuses. Scalar fields keep the
            // last value seen, while each tag 42 appends one ID, so three such entries on the wire
            // give three list items in wire order.
            case MERGE_FROM_STREAM:
                boolean z = false;
                while (!z) {
                    try {
                        int readTag = ((CodedInputStream) obj).readTag();
                        if (readTag != 0) {
                            if (readTag == 10) {
                                this.id_ = ((CodedInputStream) obj).readStringRequireUtf8();
                                continue;
                            } else if (readTag == 16) {
                                this.time_ = ((CodedInputStream) obj).readInt64();
                                continue;
                            } else if (readTag == 26) {
                                // Tag 26 is field 3 as a length-delimited string: 3 * 8 + 2.
                                this.fr_ = ((CodedInputStream) obj).readStringRequireUtf8();
                                continue;
                            } else if (readTag == 34) {
                                this.to_ = ((CodedInputStream) obj).readStringRequireUtf8();
                                continue;
                            } else if (readTag == 42) {
                                String readStringRequireUtf8 = ((CodedInputStream) obj).readStringRequireUtf8();
                                // The list may still be the immutable default or a frozen list, so
                                // it is copied before the first add.
                                if (!this.msgIds_.isModifiable()) {
                                    this.msgIds_ = GeneratedMessageLite.mutableCopy(this.msgIds_);
                                }
                                this.msgIds_.add(readStringRequireUtf8);
                                continue;
                            } else if (((CodedInputStream) obj).skipField(readTag)) {
                                continue;
                            }
                        }
                        z = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are rethrown unchecked with the partly read message
                        // attached, including any IDs already appended.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O failures are wrapped in InvalidProtocolBufferException first,
                        // so callers see one error type either way.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            // With the merge visitor, non-default scalars from messageReceipt win and its IDs are
            // appended after this message's own, e.g. merging [b] into [a] gives [a, b].
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                MessageReceipt messageReceipt = (MessageReceipt) obj2;
                this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, !messageReceipt.id_.isEmpty(), messageReceipt.id_);
                long j = this.time_;
                boolean z2 = j != 0;
                long j2 = messageReceipt.time_;
                this.time_ = visitor.visitLong(z2, j, j2 != 0, j2);
                this.fr_ = visitor.visitString(!this.fr_.isEmpty(), this.fr_, !messageReceipt.fr_.isEmpty(), messageReceipt.fr_);
                this.to_ = visitor.visitString(!this.to_.isEmpty(), this.to_, !messageReceipt.to_.isEmpty(), messageReceipt.to_);
                this.msgIds_ = visitor.visitList(this.msgIds_, messageReceipt.msgIds_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= messageReceipt.bitField0_;
                }
                return this;
            // Double-checked lazy creation: the outer check skips the lock once set, and the inner
            // check stops two threads from both building a parser.
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (MessageReceipt.class) {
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

    public static MessageReceipt defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Writes scalars only when they are non-default, then each ID under field 5 in list order.
     * Empty IDs are written too, so an empty ID still takes two bytes on the wire.
     */
    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (!this.id_.isEmpty()) {
            codedOutputStream.writeString(1, this.id_);
        }
        long j = this.time_;
        if (j != 0) {
            codedOutputStream.writeInt64(2, j);
        }
        if (!this.fr_.isEmpty()) {
            codedOutputStream.writeString(3, this.fr_);
        }
        if (!this.to_.isEmpty()) {
            codedOutputStream.writeString(4, this.to_);
        }
        for (int i = 0; i < this.msgIds_.size(); i++) {
            codedOutputStream.writeString(5, (String) this.msgIds_.get(i));
        }
    }

    @Override
    public final int getSerializedSize() {
        // The cache holds -1 until the first call. After that the stored total is returned, so
        // fields must not be changed through the static setters afterwards.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        int computeStringSize = this.id_.isEmpty() ? 0 : CodedOutputStream.computeStringSize(1, this.id_) + 0;
        long j = this.time_;
        if (j != 0) {
            computeStringSize += CodedOutputStream.computeInt64Size(2, j);
        }
        if (!this.fr_.isEmpty()) {
            computeStringSize += CodedOutputStream.computeStringSize(3, this.fr_);
        }
        if (!this.to_.isEmpty()) {
            computeStringSize += CodedOutputStream.computeStringSize(4, this.to_);
        }
        // IDs are sized without tags, then one byte per entry is added for tag 42, which fits in a
        // single varint byte. For IDs "a" and "bc": (1+1) + (1+2) = 5 bytes of length and data,
        // plus 2 tag bytes, gives 7.
        int i2 = 0;
        for (int i3 = 0; i3 < this.msgIds_.size(); i3++) {
            i2 += CodedOutputStream.computeStringSizeNoTag((String) this.msgIds_.get(i3));
        }
        int size = computeStringSize + i2 + (this.msgIds_.size() * 1);
        this.memoizedSerializedSize = size;
        return size;
    }

    public static MessageReceipt getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Goes through getParserForType, which reaches GET_PARSER and shares its lazily made parser.
     */
    public static Parser<MessageReceipt> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
