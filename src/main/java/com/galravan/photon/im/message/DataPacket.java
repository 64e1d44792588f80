/*
 * Defines a protobuf-lite message with three int32 values (field numbers 1, 2 and 4) and one bytes
 * value (field 3), plus its builder. Builder setters copy the instance being built and then call
 * the static setters here. The protobuf runtime drives parsing, merging and parser creation
 * through dynamicMethod. getSerializedSize and writeTo share one rule: a zero or empty value is
 * left off the wire and reads back as the default.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Objects;

public final class DataPacket extends GeneratedMessageLite<DataPacket, DataPacket.Builder> implements DataPacketOrBuilder {
    public static final int ARG1_FIELD_NUMBER = 1;
    /**
     * Must be assigned before the static block below runs, since Java runs static initializers in
     * textual order.
     */
    private static final DataPacket DEFAULT_INSTANCE = new DataPacket();
    public static final int ARG2_FIELD_NUMBER = 2;
    public static final int DATA_FIELD_NUMBER = 3;
    /**
     * Created on the first GET_PARSER request; volatile so the double-checked locking in
     * dynamicMethod hands other threads a fully built parser.
     */
    private static volatile Parser<DataPacket> PARSER = null;
    public static final int SIZE_FIELD_NUMBER = 4;
    public int arg1_;
    public int arg2_;
    public ByteString data_ = ByteString.EMPTY;
    public int size_;

    private DataPacket() {
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Static setters write straight into the given instance; Builder calls them only after
     * copyOnWrite, so the default instance and already built messages stay unchanged.
     */
    public static void setArg1(DataPacket paramDataPacket, int paramInt) {
        paramDataPacket.arg1_ = paramInt;
    }

    public static void setArg2(DataPacket paramDataPacket, int paramInt) {
        paramDataPacket.arg2_ = paramInt;
    }

    public static void setData(DataPacket paramDataPacket, ByteString paramByteString) {
        // A null value throws NullPointerException before the old bytes are replaced.
        Objects.requireNonNull(paramByteString);
        paramDataPacket.data_ = paramByteString;
    }

    public static void setSize(DataPacket paramDataPacket, int paramInt) {
        paramDataPacket.size_ = paramInt;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static DataPacket getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<DataPacket> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<DataPacket, Builder> implements DataPacketOrBuilder {
        private Builder() {
            super(DataPacket.defaultInstance());
        }

        /**
         * The byte argument is ignored; NEW_BUILDER in dynamicMethod uses this public constructor
         * to reach the private one.
         */
        public Builder(byte b) {
            this();
        }

        public final Builder setArg1(int paramInt) {
            copyOnWrite();
            DataPacket.setArg1(instance, paramInt);
            return this;
        }

        public final Builder setArg2(int paramInt) {
            copyOnWrite();
            DataPacket.setArg2(instance, paramInt);
            return this;
        }

        public final Builder setData(ByteString paramByteString) {
            copyOnWrite();
            DataPacket.setData(instance, paramByteString);
            return this;
        }

        public final Builder setSize(int paramInt) {
            copyOnWrite();
            DataPacket.setSize(instance, paramInt);
            return this;
        }
    }

    public static DataPacket defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke paramMethodToInvoke, Object paramObject1, Object paramObject2) {
        boolean done = false;
        switch (paramMethodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new DataPacket();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) paramObject1;
                DataPacket other = (DataPacket) paramObject2;
                // With the merge visitor, a field that is non-zero in other replaces this one, and
                // otherwise this value stays: this.arg1_ = 3 with other.arg1_ = 0 stays 3, and
                // with other.arg1_ = 7 it becomes 7.
                this.arg1_ = visitor.visitInt(this.arg1_ != 0, this.arg1_, other.arg1_ != 0, other.arg1_);
                this.arg2_ = visitor.visitInt(this.arg2_ != 0, this.arg2_, other.arg2_ != 0, other.arg2_);
                ByteString emptyBytes = ByteString.EMPTY;
                // Presence of data_ is judged by reference against ByteString.EMPTY, not by
                // length.
                this.data_ = visitor.visitByteString(this.data_ != emptyBytes, this.data_, other.data_ != emptyBytes, other.data_);
                this.size_ = visitor.visitInt(this.size_ != 0, this.size_, other.size_ != 0, other.size_);
                GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) paramObject1;
                // Reads until tag 0 at the end of input, or until an end-group tag, on which
                // skipField returns false; a field seen twice keeps its last value.
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            // tag 0 marks the end of the input
                            if (tag != 0) {
                                // A tag is the field number shifted left three bits plus the wire
                                // type: 8 is field 1 varint, 16 is field 2 varint, 26 is field 3
                                // length-delimited and 32 is field 4 varint.
                                if (tag == 8) {
                                    this.arg1_ = input.readInt32();
                                    continue;
                                }
                                if (tag == 16) {
                                    this.arg2_ = input.readInt32();
                                    continue;
                                }
                                if (tag == 26) {
                                    this.data_ = input.readBytes();
                                    continue;
                                }
                                if (tag == 32) {
                                    this.size_ = input.readInt32();
                                    continue;
                                }
                                // Other fields are skipped and not kept, so serializing the
                                // message again drops them.
                                if (input.skipField(tag)) {
                                    continue;
                                }
                            }
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            // Errors are rethrown unchecked, carrying this partly filled message.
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
                    synchronized (DataPacket.class) {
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
        // A value of -1 in memoizedSerializedSize means not yet computed; the first call stores
        // the total and later calls return it.
        int i = this.memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        i = 0;
        int j = this.arg1_;
        if (j != 0) {
            // Each non-default field adds its tag plus its value: arg1_ = 5 adds 1 + 1 = 2 bytes,
            // while a negative int32 adds 1 + 10 because it is sign-extended to 64 bits.
            i = 0 + CodedOutputStream.computeInt32Size(1, j);
        }
        j = this.arg2_;
        int k = i;
        if (j != 0) {
            k = i + CodedOutputStream.computeInt32Size(2, j);
        }
        i = k;
        if (!this.data_.isEmpty()) {
            // Bytes add a tag, a varint length and the content, so 3 bytes of data add 1 + 1 + 3 =
            // 5.
            i = k + CodedOutputStream.computeBytesSize(3, this.data_);
        }
        k = this.size_;
        j = i;
        if (k != 0) {
            j = i + CodedOutputStream.computeInt32Size(4, k);
        }
        this.memoizedSerializedSize = j;
        return j;
    }

    @Override
    public final void writeTo(CodedOutputStream paramCodedOutputStream) throws IOException {
        // Writes in ascending field number under the same non-default checks as getSerializedSize,
        // so the output length matches its result.
        int i = this.arg1_;
        if (i != 0) {
            paramCodedOutputStream.writeInt32(1, i);
        }
        i = this.arg2_;
        if (i != 0) {
            paramCodedOutputStream.writeInt32(2, i);
        }
        if (!this.data_.isEmpty()) {
            paramCodedOutputStream.writeBytes(3, this.data_);
        }
        i = this.size_;
        if (i != 0) {
            paramCodedOutputStream.writeInt32(4, i);
        }
    }
}
