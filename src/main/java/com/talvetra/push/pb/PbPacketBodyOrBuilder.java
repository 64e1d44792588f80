/*
 * Read access to a protobuf-lite packet body with a type enum and one data message chosen from
 * many kinds.
 */
package com.talvetra.push.pb;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PbPacketBodyOrBuilder extends MessageLiteOrBuilder {

  Notify getNotify();

  Disconnect getDisconn();

  SAuth getSauth();

  SAuthRet getSauthRet();

  Ret getRet();

  int getTypeValue();

  BodyType getType();

  Msg getMsg();

  MsgAck getMsgAck();

  NotifyV2 getNotifyV2();

  MsgSyn getMsgSyn();

  MsgPsh getMsgPsh();

  MsgFin getMsgFin();

  MsgV2 getMsgV2();

  /**
   * Names which data message is set, if any.
   */
  public PbPacketBody.DataCase getDataCase();
}
