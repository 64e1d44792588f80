/*
 * Shared type of the message and its builder; declares no accessors.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ChatMessageOrBuilder2 extends MessageLiteOrBuilder {
}
