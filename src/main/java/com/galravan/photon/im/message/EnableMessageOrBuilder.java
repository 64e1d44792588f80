/*
 * Read interface implemented by EnableMessage and its builder; it declares no methods.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface EnableMessageOrBuilder extends MessageLiteOrBuilder {
}
