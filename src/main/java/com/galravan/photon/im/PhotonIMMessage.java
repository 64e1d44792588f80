/*
 * Holds one chat message as public fields with no logic besides toString, so callers read and
 * write the fields directly. The int constants carry the same values as the ChatTypeCross,
 * MessageTypeCross and MessageStatusCross enums, and a new message starts as a SINGLE chat with
 * empty id, chatWith, from and to.
 */
package com.galravan.photon.im;

import com.galravan.photon.im.messagebody.PhotonIMBaseBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One IM message, as sent, received and kept in PhotonIMDatabase. chatWith is the other side of a
 * single chat (the peer's user id); id is the message id the sender makes.
 */
public class PhotonIMMessage {
    /** chatType of a single (one-to-one) chat; 2 is a group. */
    public static final int SINGLE = 1;
    public static final int GROUP = 2;

    /** messageType: a custom body. */
    public static final int CUSTOM = 1;
    /** messageType: a text body. */
    public static final int TEXT = 2;

    /** status: being sent. */
    public static final int SENDING = 2;
    /** status: the send failed. */
    public static final int SEND_FAILED = 3;
    /** status: the server took it. */
    public static final int SENT = 4;
    /** status: received from the other side. */
    public static final int RECEIVED = 5;

    public int chatType = SINGLE;
    public String chatWith = "";
    public String id = "";
    public String from = "";
    public String to = "";
    public long time;
    public int messageType;
    public int status;
    /**
     * Both collections start empty rather than null, so readers can iterate them without a null
     * check unless a caller assigns null.
     */
    public Map<String, String> extra = new HashMap<>();
    public List<String> msgAtList = new ArrayList<>();
    /**
     * Holds AtTypeCross.value: 0 for no mention, 1 for a mention.
     */
    public int atType;
    public PhotonIMBaseBody body;

    @Override
    public String toString() {
        // Leaves out time, extra, the mention fields and the body, so two messages that differ
        // only in those print alike.
        return "PhotonIMMessage{" + chatType + "/" + chatWith + " id=" + id + " " + from + "->" + to
                + " type=" + messageType + " status=" + status + "}";
    }
}
