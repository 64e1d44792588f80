/*
 * Common read-side type for ConnectRequest and its builder, adding nothing.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ConnectRequestOrBuilder  extends
    MessageLiteOrBuilder {
}
