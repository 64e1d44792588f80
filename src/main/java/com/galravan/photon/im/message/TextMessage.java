/*
 * Wraps one UTF-8 text field (field 1) as a protobuf-lite message. The runtime performs creation,
 * merging, parsing and parser lookup through dynamicMethod. getSerializedSize and writeTo both
 * leave the field out when it is empty, so an empty text encodes to zero bytes. Builders start
 * from the frozen default instance and copy it on the first setContent.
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
 * Text payload of a chat message (field 2 of ChatMessage, ChatMessage2 and ImMessage).
 */
public final class TextMessage extends GeneratedMessageLite<TextMessage, TextMessage.Builder> {
    private static final TextMessage DEFAULT_INSTANCE;
    private static volatile Parser<TextMessage> PARSER;
    public static final int CONTENT_FIELD_NUMBER = 1;
    /**
     * An empty string means unset, and such a value is never written.
     */
    private String content_ = "";

    static {
        TextMessage defaultInstance = new TextMessage();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    private TextMessage() {
    }

    public static TextMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<TextMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Returns "" rather than null when the field is unset, including on the default instance.
     */
    public final String getContent() {
        return content_;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TextMessage();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                TextMessage other = (TextMessage) arg1;
                // Merging keeps this content unless the other message's content is non-empty. For
                // example, "a" merged with "" stays "a", and "a" merged with "b" becomes "b".
                content_ = visitor.visitString(!content_.isEmpty(), content_, !other.content_.isEmpty(), other.content_);
                return this;
            }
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
                        // Tag 10 is field 1 with wire type 2 (1<<3|2), the length-delimited
                        // string. A repeated occurrence overwrites the earlier value.
                        case 10:
                            this.content_ = input.readStringRequireUtf8();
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
                    synchronized (TextMessage.class) {
                        if (PARSER == null) {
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
        // -1 in memoizedSerializedSize means the size has not been computed yet.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!content_.isEmpty()) {
            // Example: "hi" costs one tag byte, one length byte and two content bytes, so 4.
            size += CodedOutputStream.computeStringSize(1, content_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        if (!content_.isEmpty()) {
            output.writeString(1, content_);
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TextMessage, Builder> {
        private Builder() {
            super(TextMessage.getDefaultInstance());
        }

        /**
         * Null is rejected before copyOnWrite, so a failed call leaves the builder's instance as
         * it was.
         */
        public final Builder setContent(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            copyOnWrite();
            instance.content_ = value;
            return this;
        }
    }
}
