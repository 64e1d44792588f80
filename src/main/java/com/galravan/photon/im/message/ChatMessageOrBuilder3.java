package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Marker interface for ChatMessage3 and its Builder; it declares no accessors.
 */
public  interface ChatMessageOrBuilder3 extends MessageLiteOrBuilder {
}
