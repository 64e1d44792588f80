/*
 * Defines a protobuf-lite message that carries one int32 level in field 1, together with its
 * builder. The lite runtime uses dynamicMethod to create instances and builders, merge, parse from
 * a stream, and return the shared default instance and parser. A level of zero is treated as unset
 * throughout: it is skipped when writing, ignored as a merge source, and assumed when field 1 is
 * absent from the input. getSerializedSize caches its result in the inherited memo field, and
 * writeTo emits exactly the bytes that size counts.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class LevelMessage
extends GeneratedMessageLite<LevelMessage, LevelMessage.LevelMessageBuilder>
implements LevelMessageOrBuilder {
    private static final LevelMessage DEFAULT_INSTANCE;
    /**
     * Field number of the level. As a varint field, its wire tag is 1 << 3 | 0 = 8.
     */
    public static final int LEVEL_FIELD_NUMBER = 1;
    private static volatile Parser<LevelMessage> PARSER;
    /**
     * Zero serves as the unset value: it is neither written nor treated as present when merging.
     */
    private int level_;

    static {
        LevelMessage levelMessage = new LevelMessage();
        DEFAULT_INSTANCE = levelMessage;
        levelMessage.makeImmutable();
    }

    private LevelMessage() {
    }

    public static Parser<LevelMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static LevelMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object first, Object second) {
        // Starts true and is cleared below when this message's level is 0.
        boolean hasLevel = true;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new LevelMessage();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new LevelMessageBuilder((byte) 0);
            case VISIT:
                Visitor visitor = (Visitor) first;
                LevelMessage levelMessage = (LevelMessage) second;
                int level = this.level_;
                if (level == 0) {
                    hasLevel = false;
                }
                int otherLevel = levelMessage.level_;
                // With a merge visitor, the other level replaces this one only when it is nonzero.
                // For example, merging 0 into 7 keeps 7, and merging 4 into 7 gives 4.
                this.level_ = visitor.visitInt(hasLevel, level, otherLevel != 0, otherLevel);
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
                        // stops the loop.
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag == 8) {
                            // A repeated field 1 overwrites the earlier value, so the last
                            // occurrence wins.
                            this.level_ = codedInputStream.readInt32();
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
                    synchronized (LevelMessage.class) {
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
        // A value of -1 means the size has not been computed yet.
        if (memoized != -1) {
            return memoized;
        }
        int level = this.level_;
        // The size is one tag byte plus the varint. A level of 5 gives 2 bytes and 300 gives 3.
        // Any negative value is sign-extended to a 10-byte varint, giving 11.
        int size = level != 0 ? 0 + CodedOutputStream.computeInt32Size(1, level) : 0;
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        int level = this.level_;
        // Skipping zero keeps the output in step with getSerializedSize.
        if (level != 0) {
            codedOutputStream.writeInt32(1, level);
        }
    }

    public static final class LevelMessageBuilder extends GeneratedMessageLite.Builder<LevelMessage, LevelMessageBuilder> implements LevelMessageOrBuilder {
        private LevelMessageBuilder() {
            super(LevelMessage.getDefaultInstance());
        }

        /**
         * The byte argument is ignored. This constructor is the one that NEW_BUILDER calls.
         */
        public LevelMessageBuilder(byte b) {
            this();
        }
    }
}
