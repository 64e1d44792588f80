/*
 * Empty read-only view interface that SendAck and its Builder implement.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface SendAckOrBuilder extends MessageLiteOrBuilder {
}
