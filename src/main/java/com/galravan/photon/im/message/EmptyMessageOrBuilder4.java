/*
 * Read interface shared by EmptyMessage4 and its builder; it declares nothing of its own.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.MessageLiteOrBuilder;

public interface EmptyMessageOrBuilder4 extends MessageLiteOrBuilder {
}
