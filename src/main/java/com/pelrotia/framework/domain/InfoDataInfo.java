/*
 * Read-only Gson model of media stream metadata. It holds duration, codec name and type, pixel
 * size, pixel format, frame rate, two aspect-ratio strings, rotate, byte size, bit rate and a
 * nested Audio. MediaData reads duration, width and height from here. Absent keys leave numeric
 * fields at 0 and object fields at null.
 */
package com.pelrotia.framework.domain;

import com.google.gson.annotations.SerializedName;

public class InfoDataInfo {

    @SerializedName("duration")
    private double duration;

    @SerializedName("codec_name")
    private String codecName;

    @SerializedName("codec_type")
    private String codecType;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    @SerializedName("pix_fmt")
    private String pixFmt;

    @SerializedName("fps")
    private double fps;

    /**
     * dar and sar are kept as the raw strings from the JSON and are not parsed into numbers here.
     */
    @SerializedName("dar")
    private String dar;

    @SerializedName("sar")
    private String sar;

    /**
     * Typed as Object, so Gson accepts any JSON shape here. A number arrives as a Double, text as
     * a String and an object as a map, so callers must check the runtime type before using it.
     */
    @SerializedName("rotate")
    private Object rotate;

    /**
     * size and bitRate are int, so a JSON value above 2147483647 does not fit and Gson fails the
     * whole parse. For example, a 3 GB size of 3221225472 exceeds that limit.
     */
    @SerializedName("size")
    private int size;

    @SerializedName("bit_rate")
    private int bitRate;

    @SerializedName("audio")
    private Audio audio;

    public double getDuration() {
        return duration;
    }

    public String getCodecName() {
        return codecName;
    }

    public String getCodecType() {
        return codecType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getPixFmt() {
        return pixFmt;
    }

    public double getFps() {
        return fps;
    }

    public String getDar() {
        return dar;
    }

    public String getSar() {
        return sar;
    }

    public Object getRotate() {
        return rotate;
    }

    public int getSize() {
        return size;
    }

    public int getBitRate() {
        return bitRate;
    }

    public Audio getAudio() {
        return audio;
    }
}
