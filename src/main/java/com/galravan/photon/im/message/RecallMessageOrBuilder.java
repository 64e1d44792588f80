/*
 * Empty read-only view type for recall messages, extending the protobuf-lite message interface.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RecallMessageOrBuilder extends MessageLiteOrBuilder {
}
