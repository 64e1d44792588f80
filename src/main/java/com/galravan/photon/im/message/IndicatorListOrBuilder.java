/*
 * Empty interface tying IndicatorList and its builder to the protobuf lite read-side type.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface IndicatorListOrBuilder extends
        MessageLiteOrBuilder {

}
