/*
 * Defines a protobuf-lite message with no fields, whose encoded form is always empty. Parsing
 * skips every tag until the input ends. The static block creates and freezes one default instance,
 * and newBuilder and the lazily made parser both start from it. dynamicMethod is the single hook
 * the runtime calls to create, merge, parse and look up the prototype.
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
 * Sync request (Packet field 6): asks the server for the messages it keeps for this user. It
 * carries no fields.
 */
public final class LastViewMap extends GeneratedMessageLite<LastViewMap, LastViewMap.LastViewMapBuilder> {
    /**
     * Set and frozen in the static block during class loading, so it is never null when
     * getDefaultInstance runs.
     */
    private static final LastViewMap DEFAULT_INSTANCE;
    /**
     * Volatile, so the parser assigned inside the synchronized block in GET_PARSER is seen
     * complete by threads that read it without the lock.
     */
    private static volatile Parser<LastViewMap> PARSER;

    static {
        LastViewMap defaultInstance = new LastViewMap();
        DEFAULT_INSTANCE = defaultInstance;
        // Once frozen, the prototype is never changed; builders copy from it instead.
        defaultInstance.makeImmutable();
    }

    /**
     * Private, so instances come only from dynamicMethod and from the builder.
     */
    private LastViewMap() {
    }

    public static LastViewMap getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<LastViewMap> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * toBuilder asks for NEW_BUILDER and merges the prototype, which has nothing to copy.
     */
    public static LastViewMapBuilder newBuilder() {
        return (LastViewMapBuilder) DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new LastViewMap();
            // The runtime takes any non-null reply as initialized, and no field is required.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new LastViewMapBuilder();
            // With no fields on either side, the merge leaves this message unchanged.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                LastViewMap other = (LastViewMap) arg1;
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                // Each pass reads one tag; tag 0 at the end of input or a false result from
                // skipField stops the loop.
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
                        // Because dynamicMethod has no checked exceptions, the error is wrapped
                        // and carries the partly read message.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O errors are first wrapped as InvalidProtocolBufferException, so
                        // callers handle a single type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The second null check under the lock keeps racing threads from creating two
                // parsers.
                if (PARSER == null) {
                    synchronized (LastViewMap.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached only after MERGE_FROM_STREAM has finished reading.
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        // The size is always 0, and it is memoized like any computed size.
        this.memoizedSerializedSize = 0;
        return 0;
    }

    @Override
    public final void writeTo(CodedOutputStream output) {
    }

    /**
     * Has no setters, so anything it builds is as empty as the default instance.
     */
    public static final class LastViewMapBuilder extends GeneratedMessageLite.Builder<LastViewMap, LastViewMapBuilder> {
        private LastViewMapBuilder() {
            super(LastViewMap.getDefaultInstance());
        }
    }
}
