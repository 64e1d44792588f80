/*
 * Protobuf lite message carrying a single int32 period as field 1, which travels on the wire as a
 * varint behind tag byte 8. A period of 0 is the default and is never written, so a zero period
 * and an empty input read back the same. The frozen default instance seeds builders and the lazily
 * created parser. dynamicMethod routes the runtime's create, merge, parse and parser requests, and
 * period_ is a public field that callers read or set directly.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class HeartbeatPeriod extends GeneratedMessageLite<HeartbeatPeriod, HeartbeatPeriod.Builder> implements HeartbeatPeriodOrBuilder {
    private static final HeartbeatPeriod DEFAULT_INSTANCE = new HeartbeatPeriod();
    public static final int PERIOD_FIELD_NUMBER = 1;
    private static volatile Parser<HeartbeatPeriod> PARSER;

    /**
     * Zero means unset: writeTo and getSerializedSize skip it, and it never overrides another
     * value in a merge.
     */
    public int period_;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private HeartbeatPeriod() {
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new HeartbeatPeriod();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                HeartbeatPeriod other = (HeartbeatPeriod) arg1;
                int period = this.period_;
                int otherPeriod = other.period_;
                // Under the merge visitor, a non-zero period in other replaces this one and a zero
                // in other leaves it alone. For example, this 30 with other 0 keeps 30, while this
                // 30 with other 60 gives 60.
                this.period_ = visitor.visitInt(period != 0, period, otherPeriod != 0, otherPeriod);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // Tag 8 is (1 << 3) | 0, which is field 1 with wire type varint. Other
                            // tags are skipped, and tag 0 or an end-group tag stops the loop.
                            if (tag == 8) {
                                // If field 1 appears more than once in the input, each read
                                // overwrites the last, so the final value wins.
                                this.period_ = input.readInt32();
                            } else if (!input.skipField(tag)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped because dynamicMethod throws no checked exceptions; the partly
                        // read message is attached for the caller.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable t) {
                        throw t;
                    }
                }
                // The parsed value was written into this instance; the returned default carries
                // none of it.
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The parser is built lazily, at most once, under the class lock.
                if (PARSER == null) {
                    synchronized (HeartbeatPeriod.class) {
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
        // The size is cached after the first call and nothing resets the cache, so period_ must
        // not change afterwards.
        int dataSize = this.memoizedSerializedSize;
        if (dataSize != -1) {
            return dataSize;
        }
        int size = 0;
        int period = this.period_;
        if (period != 0) {
            // The size is one tag byte plus the varint. A period of 30 costs 1 + 1 = 2 bytes and
            // 300 costs 1 + 2 = 3, while a negative period is sign-extended to 10 varint bytes,
            // giving 11.
            size = 0 + CodedOutputStream.computeInt32Size(1, period);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override // com.google.protobuf.MessageLite
    public final void writeTo(CodedOutputStream output) throws IOException {
        int period = this.period_;
        if (period != 0) {
            // Skipped at 0 so that the output agrees with getSerializedSize.
            output.writeInt32(1, period);
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<HeartbeatPeriod, Builder> implements HeartbeatPeriodOrBuilder {
        private Builder() {
            super(HeartbeatPeriod.getDefaultInstance());
        }

        /**
         * Public constructor called by NEW_BUILDER; the byte only picks this overload over the
         * private one.
         */
        public Builder(byte b) {
            this();
        }
    }

    /**
     * Returns the same object as getDefaultInstance.
     */
    public static HeartbeatPeriod getDefault() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<HeartbeatPeriod> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static HeartbeatPeriod getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
