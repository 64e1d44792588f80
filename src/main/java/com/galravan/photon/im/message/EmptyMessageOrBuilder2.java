/*
 * Marker interface for EmptyMessage2 and its Builder; it declares nothing of its own.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public  interface EmptyMessageOrBuilder2 extends MessageLiteOrBuilder {
}
