/*
 * Immutable carrier for the parameters of one message query: sender and receiver ids, type and
 * status filter lists, an extra key/value pair, a begin/end time range, an anchor message id with
 * a before/after flag, and a result size. It only stores and returns values; nothing here checks
 * ranges or nulls. Each value is readable both as a public final field and through a getter that
 * returns the same field.
 */
package com.galravan.photon.im.core.gen;

import java.util.ArrayList;

/**
 * Fields are final, but the two lists are stored as passed, so changes the caller makes to those
 * lists later are visible through this object.
 */
public final class MessageQueryParameterCross {
  public final String xFrom;
  public final String xTo;
  public final ArrayList<MessageTypeCross> xMessageTypeList;
  public final ArrayList<MessageStatusCross> xMessageStatusList;
  public final String xExtraKey;
  public final String xExtraValue;
  public final long xBeginTimeStamp;
  public final long xEndTimeStamp;
  public final String xAnchorMsgId;
  public final boolean xBeforeAnchor;
  public final int xSize;

  /**
   * Parameters map one-to-one onto fields in declaration order; nulls, an end before the begin, or
   * a negative size are all stored unchanged.
   */
  public MessageQueryParameterCross(String from, String to, ArrayList<MessageTypeCross> messageTypeList, ArrayList<MessageStatusCross> messageStatusList, String extraKey, String extraValue, long beginTimeStamp, long endTimeStamp, String anchorMsgId, boolean beforeAnchor, int size) {
    xFrom = from;
    xTo = to;
    xMessageTypeList = messageTypeList;
    xMessageStatusList = messageStatusList;
    xExtraKey = extraKey;
    xExtraValue = extraValue;
    xBeginTimeStamp = beginTimeStamp;
    xEndTimeStamp = endTimeStamp;
    xAnchorMsgId = anchorMsgId;
    xBeforeAnchor = beforeAnchor;
    xSize = size;
  }

  /**
   * Getters carry the field names without the x prefix and are listed alphabetically rather than
   * in field order.
   */
  public final String getAnchorMsgId() {
    return xAnchorMsgId;
  }

  public final boolean getBeforeAnchor() {
    return xBeforeAnchor;
  }

  public final long getBeginTimeStamp() {
    return xBeginTimeStamp;
  }

  public final long getEndTimeStamp() {
    return xEndTimeStamp;
  }

  public final String getExtraKey() {
    return xExtraKey;
  }

  public final String getExtraValue() {
    return xExtraValue;
  }

  public final String getFrom() {
    return xFrom;
  }

  public final ArrayList<MessageStatusCross> getMessageStatusList() {
    return xMessageStatusList;
  }

  public final ArrayList<MessageTypeCross> getMessageTypeList() {
    return xMessageTypeList;
  }

  public final int getSize() {
    return xSize;
  }

  public final String getTo() {
    return xTo;
  }

  @Override
  public final String toString() {
    StringBuilder ret = new StringBuilder("MessageQueryParameterCross{");
    ret.append("xFrom=").append(xFrom).append(",");
    ret.append("xTo=").append(xTo).append(",");
    // ArrayList prints its elements through their own toString, and a null list or string appends
    // the text "null".
    ret.append("xMessageTypeList=").append(xMessageTypeList).append(",");
    ret.append("xMessageStatusList=").append(xMessageStatusList).append(",");
    ret.append("xExtraKey=").append(xExtraKey).append(",");
    ret.append("xExtraValue=").append(xExtraValue).append(",");
    ret.append("xBeginTimeStamp=").append(xBeginTimeStamp).append(",");
    ret.append("xEndTimeStamp=").append(xEndTimeStamp).append(",");
    ret.append("xAnchorMsgId=").append(xAnchorMsgId).append(",");
    ret.append("xBeforeAnchor=").append(xBeforeAnchor).append(",");
    // The last field is written without a trailing comma so the closing brace follows it directly.
    ret.append("xSize=").append(xSize);
    ret.append("}");
    return ret.toString();
  }
}
