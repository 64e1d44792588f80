/*
 * Common type for ImMessage and its Builder, adding no members.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ImMessageOrBuilder2 extends MessageLiteOrBuilder {
}
