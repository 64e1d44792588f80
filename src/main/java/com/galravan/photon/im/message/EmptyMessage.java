/*
 * Protobuf lite message with no fields: it serializes to zero bytes, and parsing skips every field
 * it meets. A shared, frozen default instance is the prototype for builders and for the lazily
 * created parser. dynamicMethod is the single entry point through which the lite runtime asks for
 * new instances, builders, merges, stream parsing and the parser.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class EmptyMessage extends GeneratedMessageLite<EmptyMessage, EmptyMessage.Builder> implements EmptyMessageOrBuilder {
    /**
     * Created and frozen during class initialization; GET_DEFAULT_INSTANCE, getDefaultInstance and
     * the parser all hand out this same object.
     */
    private static final EmptyMessage DEFAULT_INSTANCE = new EmptyMessage();
    /**
     * Volatile so that the double-checked creation in GET_PARSER publishes a fully built parser to
     * other threads.
     */
    private static volatile Parser<EmptyMessage> PARSER;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private EmptyMessage() {
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new EmptyMessage();
            case IS_INITIALIZED:
                // A non-null result reports the message as initialized, since there are no
                // required fields to check.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case VISIT:
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                // There is nothing to merge, because the message has no fields.
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at end of input, and skipField returns false on an
                        // end-group tag; either ends the loop, and every other field is read past
                        // and discarded.
                        int tag = input.readTag();
                        if (tag == 0 || !input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so a parse error travels
                        // wrapped in a RuntimeException that carries this partly read message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking builds the parser at most once, even when several threads
                // ask at the same time.
                if (PARSER == null) {
                    synchronized (EmptyMessage.class) {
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
        // A value of -1 means the size is not yet computed; after the first call the cached 0 is
        // returned.
        int dataSize = this.memoizedSerializedSize;
        if (dataSize != -1) {
            return dataSize;
        }
        this.memoizedSerializedSize = 0;
        return 0;
    }

    @Override // com.google.protobuf.MessageLite
    public final void writeTo(CodedOutputStream output) {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<EmptyMessage, Builder> implements EmptyMessageOrBuilder {
        private Builder() {
            super(EmptyMessage.getDefaultInstance());
        }

        /**
         * Public constructor called by NEW_BUILDER; the byte argument only selects this overload
         * over the private one.
         */
        public Builder(byte b) {
            this();
        }
    }

    public static EmptyMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<EmptyMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
