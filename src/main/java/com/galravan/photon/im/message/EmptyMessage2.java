/*
 * Defines a protobuf-lite message with no fields, plus a Builder that adds no setters. Parsing
 * reads and discards every field the input holds. The serialized size is always zero and writeTo
 * emits nothing, so on the wire every instance matches the shared immutable default instance.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public  final class EmptyMessage2 extends GeneratedMessageLite<EmptyMessage2, EmptyMessage2.Builder> implements EmptyMessageOrBuilder2 {
    private static final EmptyMessage2 DEFAULT_INSTANCE = new EmptyMessage2();
    /**
     * Created on the first GET_PARSER request under double-checked locking; volatile so other
     * threads see it fully built.
     */
    private static volatile Parser<EmptyMessage2> PARSER;

    private EmptyMessage2() {
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static EmptyMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<EmptyMessage2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke paramMethodToInvoke, Object paramObject1, Object paramObject2) {
        boolean done = false;
        switch (paramMethodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new EmptyMessage2();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case VISIT: {
                // With no fields there is nothing to merge, so VISIT returns this unchanged.
                GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) paramObject1;
                // Loops until tag 0 at the end of input, or until an end-group tag, on which
                // skipField returns false; for example, input holding one field-1 varint reads tag
                // 8, skips it, then reads 0 and stops.
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            // no known fields: skip everything until the end of the input
                            if (tag != 0 && input.skipField(tag)) {
                                continue;
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // Failures are rethrown unchecked, with this message attached as the
                            // partial result.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (EmptyMessage2.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        // Uses -1 as the not-computed marker, then caches 0 on the first call.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        this.memoizedSerializedSize = 0;
        return 0;
    }

    @Override
    public final void writeTo(CodedOutputStream paramCodedOutputStream) {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<EmptyMessage2, Builder> implements EmptyMessageOrBuilder2 {
        private Builder() {
            super(EmptyMessage2.getDefaultInstance());
        }

        /**
         * The byte argument is ignored; NEW_BUILDER in dynamicMethod uses this public constructor
         * to reach the private one.
         */
        public Builder(byte b) {
            this();
        }
    }
}
