/*
 * Read-side view shared by MessageReceipt and its Builder; declares no methods.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface MessageReceiptOrBuilder extends MessageLiteOrBuilder {
}
