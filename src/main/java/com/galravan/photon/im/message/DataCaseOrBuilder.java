/*
 * Extends the protobuf-lite read interface without adding any methods.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface DataCaseOrBuilder extends MessageLiteOrBuilder {
}
