/*
 * Empty interface extending the protobuf lite read-side type, implemented by LocationContent and
 * its builder.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface GeoLocationOrBuilder extends
        MessageLiteOrBuilder {

}
