/*
 * A common type for ChatMessage and its Builder that declares no methods of its own.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ChatMessageOrBuilder extends MessageLiteOrBuilder {
}
