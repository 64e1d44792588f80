package com.galravan.photon.im.messagebody;

/**
 * The content of a PhotonIMMessage: text or custom (arg1 says what the custom bytes hold).
 */
public abstract class PhotonIMBaseBody {
}
