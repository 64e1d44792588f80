/*
 * Implements the media-log upload interface with three calls that do nothing; only the
 * six-argument call produces output, as one local debug line.
 */
package com.talvetra.medialog;

public class SimpleMediaLogsUpload implements IMediaLogsUpload{

    @Override
    public void upload2(String tag, String message) {

    }

    @Override
    public void upload3(String errorCode, String text, String advance) {

    }

    @Override
    public void upload6(String errorCode, String text, String advance, String from, String ids, String option) {
        // For from "a", ids "b", option "c", errorCode "E1" and text "t" the line reads "[a/b/c]
        // E1[t]".
        MediaDebugLog.d("SimpleMediaLogsUpload","[" + from + "/" + ids + "/" + option + "] " + errorCode + "[" + text + "]");
    }

    @Override
    public void uploadDetailData(String errorCode, String text, String param7) {
    }
}
