/*
 * Plain holder for a message's text. content starts as an empty string, not null.
 */
package com.galravan.photon.im.messagebody;

/**
 * Text content; goes on the wire as the TextMessage payload.
 */
public class PhotonIMTextBody extends PhotonIMBaseBody {
    public String content = "";
}
