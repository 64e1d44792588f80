/*
 * Defines a protobuf-lite message with no fields. It always serializes to zero bytes, and parsing
 * reads and discards every field it meets. dynamicMethod gives the runtime a shared frozen default
 * instance and a lazily built parser. The builder has no setters, so it can only produce empty
 * messages.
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
 * Video payload of a chat message (field 5). The app sends video as a custom (raw) payload, so no
 * field of this one is read or written.
 */
public final class VideoMessage extends GeneratedMessageLite<VideoMessage, VideoMessage.Builder> {
    private static final VideoMessage DEFAULT_INSTANCE;
    private static volatile Parser<VideoMessage> PARSER;

    static {
        VideoMessage defaultInstance = new VideoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    private VideoMessage() {
    }

    public static VideoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<VideoMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new VideoMessage();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                VideoMessage other = (VideoMessage) arg1;
                // There are no fields to visit, so merging returns this unchanged whatever the
                // visitor or other message is.
                return this;
            }
            // Every tag goes to the default branch, so any well-formed input parses to an empty
            // message. Malformed input still fails in readTag or skipField.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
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
                        // The partly read message is attached to the exception before it is
                        // wrapped in a RuntimeException.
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
                if (PARSER == null) {
                    synchronized (VideoMessage.class) {
                        if (PARSER == null) {
                            // The parser fills instances through the MERGE_FROM_STREAM case above.
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
        // Always 0, matching writeTo, which emits nothing. The value is also stored in the memo
        // field.
        this.memoizedSerializedSize = 0;
        return 0;
    }

    @Override
    public final void writeTo(CodedOutputStream output) {
    }

    /**
     * Adds no setters to the inherited builder, so build() gives a message equal to the default
     * instance.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<VideoMessage, Builder> {
        private Builder() {
            super(VideoMessage.getDefaultInstance());
        }
    }
}
