/*
 * Marker interface for ReportConfig and its Builder; it adds nothing to MessageLiteOrBuilder.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ReportConfigOrBuilder extends MessageLiteOrBuilder {
}
