/*
 * Declares no members beyond the protobuf lite read-only message view.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface AckOrBuilder extends MessageLiteOrBuilder {
}
