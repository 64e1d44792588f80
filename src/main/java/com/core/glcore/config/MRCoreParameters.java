/*
 * Holds plain public fields that every stage reads and callers overwrite directly; nothing here
 * checks a value or keeps one size pair in step with another. Preview, target, visual, encode and
 * push/canvas sizes are separate pairs, so the default portrait encode of 352x640 sits beside a
 * landscape 640x480 preview, and a caller who changes one pair must change the related pairs
 * itself.
 */
package com.core.glcore.config;

/**
 * The camera, render and encoder settings every recording/pushing path starts from. Fields are
 * set directly; the defaults match MRConfig.obtain().
 */
public class MRCoreParameters {
    /** Drive the camera through android.hardware.camera2 instead of android.hardware.Camera. */
    public boolean useCameraV2 = false;

    /** The size the camera delivers. */
    public int previewVideoWidth = 640;
    public int previewVideoHeight = 480;
    public int previewBufferCount = 5;

    /** The size frames are cut/scaled to before the filters. */
    public int targetWidth = 640;
    public int targetHeight = 480;

    /** The size shown on screen. */
    public int visualWidth = 640;
    public int visualHeight = 480;

    /** The size the encoder is fed. */
    public int encodeWidth = 352;
    public int encodeHeight = 640;

    /** The pushed video size and the canvas a mixed (link-mic) picture is drawn on. */
    public int videoWidth = 352;
    public int videoHeight = 640;
    public int mergeCanvaWidth = 352;
    public int mergeCanvaHeight = 640;

    public int videoFPS = 20;
    public int videoBitrate = 2000000;

    public int audioBitrate = 128000;
    public int audioRecoderSampleRate = 44100;
    public int audioRecoderChannelConfig = 2;

    /** The caller reports headset plugging itself instead of a broadcast receiver. */
    public boolean manualInputHeadset = false;
}
