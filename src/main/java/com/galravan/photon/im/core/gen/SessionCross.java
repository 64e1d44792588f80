/*
 * Immutable snapshot of one conversation row: the peer id and chat type, alert and sticky flags,
 * the unread count, a flat copy of the last message's type, id, sender, receiver, content, time
 * and status, plus extra text, an order id, a draft, numeric arguments, an at-type, the creation
 * time, the full last message object and a full-text-search hit count. Everything is set once in
 * the constructor and then read through public final fields or matching getters. The class has no
 * behaviour beyond these accessors and a diagnostic toString.
 */
package com.galravan.photon.im.core.gen;

/**
 * There is no equals or hashCode, so two snapshots with the same values still compare as different
 * objects.
 */
public final class SessionCross {
  public final String xChatWith;
  public final ChatTypeCross xChatType;
  public final boolean xIgnoreAlert;
  public final boolean xSticky;
  /**
   * Stored as given; the constructor does not reject a negative count.
   */
  public final int xUnreadCount;
  public final MessageTypeCross xLastMsgType;
  public final String xLastMsgId;
  public final String xLastMsgFr;
  public final String xLastMsgTo;
  public final String xLastMsgContent;
  public final long xLastMsgTime;
  public final MessageStatusCross xLastMsgStatus;
  public final String xExtra;
  public final long xOrderId;
  public final String xDraft;
  /**
   * The four int arguments are opaque here; nothing in this class gives them meaning.
   */
  public final int xLastMsgArg1;
  public final int xLastMsgArg2;
  public final int xCustomArg1;
  public final int xCustomArg2;
  public final AtTypeCross xAtType;
  public final long xCreateTime;
  /**
   * The whole last message is kept next to the flat xLastMsg fields, and nothing here checks that
   * the two agree.
   */
  public final com.galravan.photon.im.PhotonIMMessage xLastMsg;
  public final int xFtsResultCount;

  /**
   * Twenty-three positional parameters, several of them adjacent values of the same type (four
   * Strings from lastMsgId to lastMsgContent, four ints from lastMsgArg1 to customArg2), so
   * swapping two of them still compiles and silently stores wrong data.
   */
  public SessionCross(String chatWith, ChatTypeCross chatType, boolean ignoreAlert, boolean sticky, int unreadCount, MessageTypeCross lastMsgType, String lastMsgId, String lastMsgFr, String lastMsgTo, String lastMsgContent, long lastMsgTime, MessageStatusCross lastMsgStatus, String extra, long orderId, String draft, int lastMsgArg1, int lastMsgArg2, int customArg1, int customArg2, AtTypeCross atType, long createTime, com.galravan.photon.im.PhotonIMMessage lastMsg, int ftsResultCount) {
    xChatWith = chatWith;
    xChatType = chatType;
    xIgnoreAlert = ignoreAlert;
    xSticky = sticky;
    xUnreadCount = unreadCount;
    xLastMsgType = lastMsgType;
    xLastMsgId = lastMsgId;
    xLastMsgFr = lastMsgFr;
    xLastMsgTo = lastMsgTo;
    xLastMsgContent = lastMsgContent;
    xLastMsgTime = lastMsgTime;
    xLastMsgStatus = lastMsgStatus;
    xExtra = extra;
    xOrderId = orderId;
    xDraft = draft;
    xLastMsgArg1 = lastMsgArg1;
    xLastMsgArg2 = lastMsgArg2;
    xCustomArg1 = customArg1;
    xCustomArg2 = customArg2;
    xAtType = atType;
    xCreateTime = createTime;
    xLastMsg = lastMsg;
    xFtsResultCount = ftsResultCount;
  }

  public final AtTypeCross getAtType() {
    return xAtType;
  }

  public final ChatTypeCross getChatType() {
    return xChatType;
  }

  public final String getChatWith() {
    return xChatWith;
  }

  public final long getCreateTime() {
    return xCreateTime;
  }

  public final int getCustomArg1() {
    return xCustomArg1;
  }

  public final int getCustomArg2() {
    return xCustomArg2;
  }

  public final String getDraft() {
    return xDraft;
  }

  public final String getExtra() {
    return xExtra;
  }

  public final int getFtsResultCount() {
    return xFtsResultCount;
  }

  public final boolean getIgnoreAlert() {
    return xIgnoreAlert;
  }

  /**
   * Returns the stored message reference itself, so callers share that object with this snapshot.
   */
  public final com.galravan.photon.im.PhotonIMMessage getLastMsg() {
    return xLastMsg;
  }

  public final int getLastMsgArg1() {
    return xLastMsgArg1;
  }

  public final int getLastMsgArg2() {
    return xLastMsgArg2;
  }

  public final String getLastMsgContent() {
    return xLastMsgContent;
  }

  public final String getLastMsgFr() {
    return xLastMsgFr;
  }

  public final String getLastMsgId() {
    return xLastMsgId;
  }

  public final MessageStatusCross getLastMsgStatus() {
    return xLastMsgStatus;
  }

  public final long getLastMsgTime() {
    return xLastMsgTime;
  }

  public final String getLastMsgTo() {
    return xLastMsgTo;
  }

  public final MessageTypeCross getLastMsgType() {
    return xLastMsgType;
  }

  public final long getOrderId() {
    return xOrderId;
  }

  public final boolean getSticky() {
    return xSticky;
  }

  public final int getUnreadCount() {
    return xUnreadCount;
  }

  /**
   * Builds a one-line dump of every field in declaration order, using each value's own text form.
   */
  @Override
  public final String toString() {
    StringBuilder ret = new StringBuilder("SessionCross{");
    ret.append("xChatWith=").append(xChatWith).append(",");
    ret.append("xChatType=").append(xChatType).append(",");
    ret.append("xIgnoreAlert=").append(xIgnoreAlert).append(",");
    ret.append("xSticky=").append(xSticky).append(",");
    ret.append("xUnreadCount=").append(xUnreadCount).append(",");
    ret.append("xLastMsgType=").append(xLastMsgType).append(",");
    ret.append("xLastMsgId=").append(xLastMsgId).append(",");
    ret.append("xLastMsgFr=").append(xLastMsgFr).append(",");
    ret.append("xLastMsgTo=").append(xLastMsgTo).append(",");
    ret.append("xLastMsgContent=").append(xLastMsgContent).append(",");
    ret.append("xLastMsgTime=").append(xLastMsgTime).append(",");
    ret.append("xLastMsgStatus=").append(xLastMsgStatus).append(",");
    ret.append("xExtra=").append(xExtra).append(",");
    ret.append("xOrderId=").append(xOrderId).append(",");
    ret.append("xDraft=").append(xDraft).append(",");
    ret.append("xLastMsgArg1=").append(xLastMsgArg1).append(",");
    ret.append("xLastMsgArg2=").append(xLastMsgArg2).append(",");
    ret.append("xCustomArg1=").append(xCustomArg1).append(",");
    ret.append("xCustomArg2=").append(xCustomArg2).append(",");
    ret.append("xAtType=").append(xAtType).append(",");
    ret.append("xCreateTime=").append(xCreateTime).append(",");
    // Calls the message object's toString, so this part of the output depends on that class.
    ret.append("xLastMsg=").append(xLastMsg).append(",");
    ret.append("xFtsResultCount=").append(xFtsResultCount);
    ret.append("}");
    return ret.toString();
  }
}
