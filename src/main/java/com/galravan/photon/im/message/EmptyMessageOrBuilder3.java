/*
 * Gives EmptyMessage3 and its Builder a common type extending MessageLiteOrBuilder, with no
 * members.
 */
package com.galravan.photon.im.message;

public interface EmptyMessageOrBuilder3 extends
    com.google.protobuf.MessageLiteOrBuilder {
}
