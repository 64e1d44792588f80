package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Marker type shared by CustomMessage and its builder. It declares no accessors.
 */
public interface CustomMessageOrBuilder extends MessageLiteOrBuilder {
}
