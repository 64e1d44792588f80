/*
 * Defines a protobuf-lite message that carries one boolean in field 1, together with its builder.
 * The lite runtime uses dynamicMethod to create instances and builders, merge two messages, parse
 * from a stream, and return the shared default instance and parser. Parsing and writing agree on
 * the wire form: the flag travels as tag 8 followed by a varint. False is never written, so a
 * parsed message with no field 1 reads as false. The serialized size is computed once and then
 * cached.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class EnableMessage
extends GeneratedMessageLite<EnableMessage, EnableMessage.EnableMessageBuilder>
implements EnableMessageOrBuilder {
    /**
     * Field number of the flag. With varint wire type 0, its tag is 1 << 3 | 0 = 8.
     */
    public static final int ENABLE_FIELD_NUMBER = 1;
    private static final EnableMessage DEFAULT_INSTANCE;
    private static volatile Parser<EnableMessage> PARSER;
    /**
     * Defaults to false, and false also counts as absent when merging and writing.
     */
    private boolean enable_;

    static {
        EnableMessage enableMessage = new EnableMessage();
        DEFAULT_INSTANCE = enableMessage;
        enableMessage.makeImmutable();
    }

    private EnableMessage() {
    }

    public static Parser<EnableMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static EnableMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object first, Object second) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new EnableMessage();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new EnableMessageBuilder((byte) 0);
            case VISIT:
                Visitor visitor = (Visitor) first;
                EnableMessage enableMessage = (EnableMessage) second;
                boolean enable = this.enable_;
                boolean otherEnable = enableMessage.enable_;
                // Each value serves as its own presence flag. With a merge visitor, a true in the
                // other message overwrites this one, while a false leaves this value as it was:
                // merging false into true keeps true.
                this.enable_ = visitor.visitBoolean(enable, enable, otherEnable, otherEnable);
                MergeFromVisitor mergeVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) first;
                boolean done = false;
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        // Tag 0 marks the end of input and tag 8 is field 1. Other fields are
                        // skipped, and a false from skipField, which happens at an end-group tag,
                        // ends the loop.
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 8) {
                            // A repeated field 1 overwrites the earlier value, so the last
                            // occurrence wins.
                            this.enable_ = codedInputStream.readBool();
                        } else if (!codedInputStream.skipField(readTag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (EnableMessage.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Only the stream-merge case falls through to this line.
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        int memoized = this.memoizedSerializedSize;
        if (memoized != -1) {
            return memoized;
        }
        boolean enable = this.enable_;
        // A true flag takes 2 bytes, one for tag 8 and one for the value. A false flag takes 0
        // bytes.
        int size = enable ? 0 + CodedOutputStream.computeBoolSize(1, enable) : 0;
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        boolean enable = this.enable_;
        // Skipping false keeps the output in step with getSerializedSize.
        if (enable) {
            codedOutputStream.writeBool(1, enable);
        }
    }

    public static final class EnableMessageBuilder extends GeneratedMessageLite.Builder<EnableMessage, EnableMessageBuilder> implements EnableMessageOrBuilder {
        private EnableMessageBuilder() {
            super(EnableMessage.getDefaultInstance());
        }

        /**
         * The byte argument is ignored. This constructor is the one that NEW_BUILDER calls.
         */
        public EnableMessageBuilder(byte b) {
            this();
        }
    }
}
