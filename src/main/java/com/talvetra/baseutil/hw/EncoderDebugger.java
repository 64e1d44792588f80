/*
 * Asks the platform's codec list afresh on every call; nothing is cached.
 */
package com.talvetra.baseutil.hw;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * What the device's media codecs can do.
 */
public class EncoderDebugger {

    /**
     * Whether the device has a hardware (not software-only) encoder, or decoder, for mimeType.
     */
    public static boolean isCodecSupportedTypes(boolean encoder, String mimeType) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            // Skips codecs of the other direction and software-only ones (isSoftwareOnly needs API
            // 29).
            if (info.isEncoder() != encoder || info.isSoftwareOnly()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                // Types compare regardless of case, so "VIDEO/HEVC" matches "video/hevc"; the
                // first hardware match ends the search.
                if (type.equalsIgnoreCase(mimeType)) {
                    return true;
                }
            }
        }
        return false;
    }
}
