/*
 * Defines a protobuf-lite message with no fields, together with its builder. The lite runtime
 * drives the message through dynamicMethod, which creates instances and builders, merges, parses,
 * and hands out the shared default instance and parser. Parsing reads and discards every field it
 * meets, so any input leaves the message empty. Serialization writes nothing and reports a size of
 * zero. The static initializer builds and freezes the default instance once, and every builder and
 * the parser are created from that instance.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class EmptyMessage4 extends GeneratedMessageLite<EmptyMessage4, EmptyMessage4.EmptyMessageBuilder> implements EmptyMessageOrBuilder4 {
    /**
     * Shared frozen instance, used as the prototype for the parser and for every builder.
     */
    private static final EmptyMessage4 DEFAULT_INSTANCE;
    private static volatile Parser<EmptyMessage4> PARSER;

    static {
        EmptyMessage4 emptyMessage = new EmptyMessage4();
        DEFAULT_INSTANCE = emptyMessage;
        // Freezing the shared instance keeps callers from changing the one object that all
        // builders start from.
        emptyMessage.makeImmutable();
    }

    private EmptyMessage4() {
    }

    public static Parser<EmptyMessage4> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static EmptyMessage4 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object first, Object second) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new EmptyMessage4();
            case IS_INITIALIZED:
                // The message has no required fields, so any non-null result here reports it as
                // initialized.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new EmptyMessageBuilder((byte) 0);
            case VISIT:
                // There are no fields to compare or merge, so visiting returns this unchanged.
                MergeFromVisitor mergeVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream codedInputStream = (CodedInputStream) first;
                boolean done = false;
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        // readTag returns 0 at the end of input, and skipField returns false at an
                        // end-group tag. Either one stops the loop, and every other field is
                        // thrown away.
                        if (readTag == 0 || !codedInputStream.skipField(readTag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The checked exception is wrapped as unchecked so the caller can unwrap
                        // it, with the partly read message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on the volatile field creates at most one parser, built
                // from the default instance.
                if (PARSER == null) {
                    synchronized (EmptyMessage4.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Only the stream-merge case falls out of the switch and reaches this line.
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        int memoized = this.memoizedSerializedSize;
        // A value of -1 means the size has not been computed yet. An empty message always measures
        // 0 bytes, which is then cached.
        if (memoized != -1) {
            return memoized;
        }
        this.memoizedSerializedSize = 0;
        return 0;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) {
    }

    public static final class EmptyMessageBuilder extends GeneratedMessageLite.Builder<EmptyMessage4, EmptyMessageBuilder> implements EmptyMessageOrBuilder4 {
        private EmptyMessageBuilder() {
            super(EmptyMessage4.getDefaultInstance());
        }

        /**
         * The byte argument is ignored. This constructor is the one that NEW_BUILDER calls.
         */
        public EmptyMessageBuilder(byte b) {
            this();
        }
    }
}
