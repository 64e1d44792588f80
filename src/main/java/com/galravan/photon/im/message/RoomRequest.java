/*
 * Protobuf lite message with a string id (field 1), a string roomId (field 2) and an int64 time
 * (field 3). The Builder sets id and roomId through static setters after copying its instance; in
 * this class, time is filled only by parsing or merging. Empty strings and a zero time count as
 * unset: they are not written and do not override values in a merge. The frozen default instance
 * seeds builders and the lazily created parser, while dynamicMethod routes the runtime's requests.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Objects;

public final class RoomRequest extends GeneratedMessageLite<RoomRequest, RoomRequest.Builder> implements RoomRequestOrBuilder {
    public static final int ID_FIELD_NUMBER = 1;
    private static volatile Parser<RoomRequest> PARSER = null;
    public static final int ROOMID_FIELD_NUMBER = 2;
    public static final int TIME_FIELD_NUMBER = 3;
    /**
     * Zero means unset, so it is skipped when sizing and writing.
     */
    private long time_;

    private String id_ = "";
    private String roomId_ = "";

    private RoomRequest() {
    }

    /**
     * Starts from the frozen default, so every field is empty.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static void setId(RoomRequest request, String value) {
        // Null is rejected so that the isEmpty calls in sizing and writing never meet null.
        Objects.requireNonNull(value);
        request.id_ = value;
    }

    public static void setRoomId(RoomRequest request, String value) {
        Objects.requireNonNull(value);
        request.roomId_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new RoomRequest();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                RoomRequest other = (RoomRequest) arg1;
                // Under the merge visitor, non-empty strings and a non-zero time from other
                // replace this message's values. For example, roomId "lobby" merged with "" stays
                // "lobby".
                this.id_ = visitor.visitString(!this.id_.isEmpty(), this.id_, !other.id_.isEmpty(), other.id_);
                this.roomId_ = visitor.visitString(!this.roomId_.isEmpty(), this.roomId_, !other.roomId_.isEmpty(), other.roomId_);
                this.time_ = visitor.visitLong(this.time_ != 0, this.time_, other.time_ != 0, other.time_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // 10 is field 1 and 18 is field 2, both length-delimited, and 24 is
                            // field 3 as a varint. Any other tag is skipped, and tag 0 or an
                            // end-group tag stops the loop.
                            if (tag == 10) {
                                this.id_ = input.readStringRequireUtf8();
                            } else if (tag == 18) {
                                this.roomId_ = input.readStringRequireUtf8();
                            } else if (tag != 24) {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                // readInt64 reads a plain varint, so a negative time takes 10
                                // bytes on the wire.
                                this.time_ = input.readInt64();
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
                // The parsed values are in this instance; the returned default carries none of
                // them.
                return DEFAULT_INSTANCE;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The parser is built lazily, at most once, under the class lock.
                if (PARSER == null) {
                    synchronized (RoomRequest.class) {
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
        // The size is cached after the first call and the cache is never cleared, so set fields
        // before sizing or writing.
        int dataSize = this.memoizedSerializedSize;
        if (dataSize != -1) {
            return dataSize;
        }
        int size = 0;
        if (!this.id_.isEmpty()) {
            // For example, id "r1", roomId "lobby" and time 0 give (1 + 1 + 2) + (1 + 1 + 5) = 11
            // bytes.
            size = 0 + CodedOutputStream.computeStringSize(1, this.id_);
        }
        if (!this.roomId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.roomId_);
        }
        long time = this.time_;
        if (time != 0) {
            // The size is one tag byte plus the varint, so a time of 1000 costs 1 + 2 = 3 bytes.
            size += CodedOutputStream.computeInt64Size(3, time);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override // com.google.protobuf.MessageLite
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Field order and skip rules mirror getSerializedSize, so the bytes written match the
        // cached size.
        if (!this.id_.isEmpty()) {
            output.writeString(1, this.id_);
        }
        if (!this.roomId_.isEmpty()) {
            output.writeString(2, this.roomId_);
        }
        long time = this.time_;
        if (time != 0) {
            output.writeInt64(3, time);
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<RoomRequest, Builder> implements RoomRequestOrBuilder {
        private Builder() {
            super(RoomRequest.getDefaultInstance());
        }

        public Builder(byte b) {
            this();
        }

        /**
         * copyOnWrite keeps already built messages unchanged; a null value throws after the copy
         * has been made.
         */
        public final Builder setId(String value) {
            copyOnWrite();
            RoomRequest.setId(instance, value);
            return this;
        }

        /**
         * Same copy-then-set pattern as setId, with the same null rule.
         */
        public final Builder setRoomId(String value) {
            copyOnWrite();
            RoomRequest.setRoomId(instance, value);
            return this;
        }
    }

    /**
     * Frozen in the static block below; its empty fields make it the prototype for newBuilder and
     * the parser.
     */
    private static final RoomRequest DEFAULT_INSTANCE = new RoomRequest();

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static RoomRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<RoomRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
