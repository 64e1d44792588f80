/*
 * Plain holder for custom content: two integer tags, a byte array and a length. All are public and
 * set directly by callers.
 */
package com.galravan.photon.im.messagebody;

/**
 * Custom content: arg1/arg2 tell what data holds (the app uses arg1 10001 image, 10003 voice,
 * 10009 avatar video, 10010 call, with JSON in data); size is the length of data. Goes on the wire
 * as the raw DataPacket payload.
 */
public class PhotonIMCustomBody extends PhotonIMBaseBody {
    public int arg1;
    public int arg2;
    /**
     * Starts as an empty array rather than null, with size 0.
     */
    public byte[] data = new byte[0];
    public int size;
}
