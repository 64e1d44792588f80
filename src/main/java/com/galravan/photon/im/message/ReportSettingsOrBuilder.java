package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Marker interface for ReportSettings and its Builder; it adds nothing to MessageLiteOrBuilder.
 */
public interface ReportSettingsOrBuilder extends MessageLiteOrBuilder {
}
