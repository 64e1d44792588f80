/*
 * Gives ClientConfig and its Builder a common type extending MessageLiteOrBuilder, with no
 * members.
 */
package com.galravan.photon.im.message;

public interface ClientConfigOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
