/*
 * Immutable record built by PhotonIMClient.sendMessage; the timeout task matches it by identity,
 * sendPending re-encodes its message after a reconnect, and onRet reads callback and message when
 * the server answers.
 */
package com.galravan.photon.im;

/**
 * A send waiting for the server's answer, kept in ImSessionState under its command id (the
 * message id): type is the chat type, chatId the peer, callback what is told the outcome.
 */
public class CallbackEntry {
    public final String commandId;
    public final int type;
    public final String chatId;
    public final PhotonIMMessage message;
    public final PhotonIMClient.PhotonIMSendCallback callback;

    public CallbackEntry(String commandId, int type, String chatId, PhotonIMMessage message,
                         PhotonIMClient.PhotonIMSendCallback callback) {
        this.commandId = commandId;
        this.type = type;
        this.chatId = chatId;
        this.message = message;
        this.callback = callback;
    }
}
