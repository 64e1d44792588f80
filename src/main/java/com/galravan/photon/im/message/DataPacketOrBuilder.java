/*
 * Marker interface for DataPacket and its Builder; it declares no members of its own.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

 public interface DataPacketOrBuilder extends MessageLiteOrBuilder {
}
