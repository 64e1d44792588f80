/*
 * Declares no members of its own; it only extends protobuf's MessageLiteOrBuilder.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ImMessageOrBuilder extends
        MessageLiteOrBuilder {
}
