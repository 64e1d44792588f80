/*
 * Common read-side type for BadgeState and its builder, adding nothing.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface BadgeStateOrBuilder  extends
    MessageLiteOrBuilder {
}
