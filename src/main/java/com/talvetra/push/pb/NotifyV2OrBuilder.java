/*
 * Read access to a protobuf-lite notification's id, time, optional info and target package.
 */
package com.talvetra.push.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface NotifyV2OrBuilder extends MessageLiteOrBuilder {

  String getId();

  ByteString
      getIdBytes();

  long getTime();

  /**
   * Only way to tell an unset info from a default one.
   */
  boolean hasInfo();

  NotifyInfo getInfo();

  String getToPkg();

  ByteString
      getToPkgBytes();
}
