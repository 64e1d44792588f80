/*
 * Read interface implemented by LevelMessage and its builder; it declares no methods.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface LevelMessageOrBuilder extends MessageLiteOrBuilder {
}
