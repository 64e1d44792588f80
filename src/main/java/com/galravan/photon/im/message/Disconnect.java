/*
 * Defines a protobuf-lite message with no fields. It always encodes to zero bytes, and parsing
 * reads every incoming field and throws it away. A static block builds and freezes one default
 * instance. That instance is the prototype for builders and for the parser, which is created
 * lazily. The protobuf-lite runtime reaches creation, merging, parsing and prototype lookup only
 * through dynamicMethod.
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
 * Ends the long connection (Packet field 4): the client sends it before it closes on logout. It
 * carries no fields.
 */
public final class Disconnect extends GeneratedMessageLite<Disconnect, Disconnect.DisconnectBuilder> {
    /**
     * Assigned and frozen in the static block when the class loads, so getDefaultInstance never
     * returns null.
     */
    private static final Disconnect DEFAULT_INSTANCE;
    /**
     * Volatile, so the double-checked creation in GET_PARSER hands other threads a fully built
     * parser.
     */
    private static volatile Parser<Disconnect> PARSER;

    static {
        Disconnect defaultInstance = new Disconnect();
        DEFAULT_INSTANCE = defaultInstance;
        // Once frozen, the prototype is only read; builders and the parser work on their own
        // copies.
        defaultInstance.makeImmutable();
    }

    /**
     * Private, so instances come only from NEW_MUTABLE_INSTANCE and the builder.
     */
    private Disconnect() {
    }

    public static Disconnect getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Disconnect> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * toBuilder asks dynamicMethod for NEW_BUILDER and merges the prototype into the new builder.
     */
    public static DisconnectBuilder newBuilder() {
        return (DisconnectBuilder) DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Disconnect();
            // The runtime treats any non-null reply as initialized, and with no required fields
            // there is nothing to check.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new DisconnectBuilder();
            // There are no fields to merge, so the visit leaves this message as it is.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Disconnect other = (Disconnect) arg1;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                // Loops until readTag returns 0 at the end of input; no tag is recognised, so each
                // one goes to skipField.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            // Unknown fields are skipped; an end-group tag ends the message.
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so the parse error is
                        // wrapped with the partly read message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain I/O failure is first turned into InvalidProtocolBufferException,
                        // so callers always get the same wrapped type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The second null check inside the lock stops two threads from each creating a
                // parser.
                if (PARSER == null) {
                    synchronized (Disconnect.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached only after a stream merge, which has already consumed its input.
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        // The size is always 0; storing it marks the size as computed.
        this.memoizedSerializedSize = 0;
        return 0;
    }

    /**
     * Writes nothing, which matches the size of 0 reported above.
     */
    @Override
    public final void writeTo(CodedOutputStream output) {
    }

    /**
     * Has no setters, so build() gives a message with no content, just like the default instance.
     */
    public static final class DisconnectBuilder extends GeneratedMessageLite.Builder<Disconnect, DisconnectBuilder> {
        private DisconnectBuilder() {
            super(Disconnect.getDefaultInstance());
        }
    }
}
