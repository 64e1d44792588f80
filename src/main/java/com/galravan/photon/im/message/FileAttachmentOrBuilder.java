/*
 * Read-side view shared by FileAttachment and its Builder; declares no methods.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface FileAttachmentOrBuilder extends MessageLiteOrBuilder {
}
