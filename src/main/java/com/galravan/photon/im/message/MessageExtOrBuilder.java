/*
 * Marker view extending MessageLiteOrBuilder; it adds no methods of its own.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface MessageExtOrBuilder extends MessageLiteOrBuilder {
}
