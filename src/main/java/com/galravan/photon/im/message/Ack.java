/*
 * Protobuf-lite message with a single string field, id (field 1), built through AckBuilder and
 * parsed through the shared parser. dynamicMethod is the one entry point the protobuf-lite runtime
 * calls to create, merge, parse and freeze instances. An empty id is the default and is never
 * written, so an Ack with an empty id serializes to zero bytes.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Acknowledges one received message (Packet field 7): the client sends it with the id of a message it
 * has stored, and the server stops keeping that message for it.
 */
public final class Ack extends GeneratedMessageLite<Ack, Ack.AckBuilder> implements AckOrBuilder {
    /**
     * The frozen shared empty instance that newBuilder, parser() and the builder start from.
     */
    private static final Ack DEFAULT_INSTANCE;
    private static volatile Parser<Ack> PARSER;
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Never null: setId rejects null, and parsing stores only decoded strings.
     */
    private String id_ = "";

    static {
        Ack defaultInstance = new Ack();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    private Ack() {
    }

    public static Ack getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Ack> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static AckBuilder newBuilder() {
        // toBuilder on the default instance goes through the NEW_BUILDER case, which creates the
        // AckBuilder.
        return (AckBuilder) DEFAULT_INSTANCE.toBuilder();
    }

    public final String getId() {
        return id_;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Ack();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new AckBuilder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Ack other = (Ack) arg1;
                // A side counts as set when its id is non-empty. Under a merge, a set id from
                // other replaces this one, and an empty id from other leaves this one in place.
                id_ = visitor.visitString(!id_.isEmpty(), id_, !other.id_.isEmpty(), other.id_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input, which the case below turns into
                        // the loop's exit.
                        int tag = input.readTag();
                        switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Tag 10 is field 1, length-delimited (1 << 3 | 2). Bytes that are not
                        // valid UTF-8 raise a parse error and are not stored.
                        case 10:
                            this.id_ = input.readStringRequireUtf8();
                            break;
                        default:
                            // Unknown fields are skipped; an end-group tag ends the message.
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // A parse failure is rethrown unchecked, carrying the partly parsed Ack.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking on the volatile PARSER creates the parser once and lets
                // other threads see it fully built.
                if (PARSER == null) {
                    synchronized (Ack.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // MERGE_FROM_STREAM also ends here. The parsed id is in this instance, and the returned
        // default only ends the call.
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        // -1 means the size is not yet computed, and the result is then cached on the instance.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!id_.isEmpty()) {
            // For example, id "x1" costs 1 tag byte, 1 length byte and 2 data bytes, so the size
            // is 4.
            size += CodedOutputStream.computeStringSize(1, id_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if (!id_.isEmpty()) {
            // Must skip exactly what getSerializedSize skips, here an empty id, or an enclosing
            // length prefix would not match the bytes.
            output.writeString(1, id_);
        }
    }

    public static final class AckBuilder extends GeneratedMessageLite.Builder<Ack, AckBuilder> implements AckOrBuilder {
        private AckBuilder() {
            super(Ack.getDefaultInstance());
        }

        public final AckBuilder setId(String value) {
            // Null is rejected before copyOnWrite, so a failed call leaves the builder unchanged.
            if (value == null) {
                throw new NullPointerException();
            }
            // copyOnWrite gives the builder its own instance before the change, so an Ack built
            // earlier keeps its id.
            copyOnWrite();
            instance.id_ = value;
            return this;
        }
    }
}
