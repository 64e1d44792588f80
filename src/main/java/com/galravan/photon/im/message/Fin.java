/*
 * Defines a protobuf-lite message that carries no data and serialises to an empty byte sequence.
 * When it is parsed, every field in the input is skipped. A frozen default instance made in the
 * static block is the starting point for newBuilder and for the parser, which is built on first
 * use. All runtime operations are sent through dynamicMethod.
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
 * End of an offline-message sync (Packet field 8). It carries no fields.
 */
public final class Fin extends GeneratedMessageLite<Fin, Fin.FinBuilder> {
    /**
     * Never null once the class is loaded, because the static block assigns it before any static
     * method can run.
     */
    private static final Fin DEFAULT_INSTANCE;
    /**
     * Volatile, so a parser published under the lock in GET_PARSER is fully visible to threads
     * that skip the lock.
     */
    private static volatile Parser<Fin> PARSER;

    static {
        Fin defaultInstance = new Fin();
        DEFAULT_INSTANCE = defaultInstance;
        // Frozen so that copies made by builders never change the shared prototype.
        defaultInstance.makeImmutable();
    }

    /**
     * Private, so new instances come only from dynamicMethod and the builder.
     */
    private Fin() {
    }

    public static Fin getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Fin> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Returns a fresh builder seeded from the prototype through NEW_BUILDER.
     */
    public static FinBuilder newBuilder() {
        return (FinBuilder) DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Fin();
            // A non-null result tells the runtime the message is initialized; there are no
            // required fields.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new FinBuilder();
            // With no fields there is nothing to copy from the other message, so this one is
            // returned unchanged.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Fin other = (Fin) arg1;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                // The loop ends on tag 0, which means end of input, or when skipField reports an
                // end-group tag.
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
                        // dynamicMethod declares no checked exceptions, so the failure is rethrown
                        // unchecked with the partial message attached.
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
                // Double-checked, so only one parser is ever stored even when threads race here.
                if (PARSER == null) {
                    synchronized (Fin.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Only the stream merge case gets here, after the loop has finished.
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        // Always 0 bytes; the value is memoized like any computed size.
        this.memoizedSerializedSize = 0;
        return 0;
    }

    @Override
    public final void writeTo(CodedOutputStream output) {
    }

    /**
     * Offers no setters; whatever it builds has no content, the same as the default instance.
     */
    public static final class FinBuilder extends GeneratedMessageLite.Builder<Fin, FinBuilder> {
        private FinBuilder() {
            super(Fin.getDefaultInstance());
        }
    }
}
