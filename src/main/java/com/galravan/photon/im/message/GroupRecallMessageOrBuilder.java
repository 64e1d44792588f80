package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Marker interface for GroupRecallMessage and its Builder; it declares no accessors.
 */
public  interface GroupRecallMessageOrBuilder extends MessageLiteOrBuilder {
}
