/*
 * Read-only view implemented by both EmptyMessage and its Builder; declares no members.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface EmptyMessageOrBuilder extends MessageLiteOrBuilder {
}
