package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Marker type shared by ChatMessage5 and its builder. It declares no accessors.
 */
public interface ChatMessageOrBuilder5 extends MessageLiteOrBuilder {
}
