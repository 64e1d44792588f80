/*
 * Outlet for media log records. The variants differ in how many text fields each record carries,
 * from two to six.
 */
package com.talvetra.medialog;

/**
 * Where the media quality records go, by error code (log type) and text.
 */
public interface IMediaLogsUpload {

    void upload2(String tag, String message);

    void upload3(String errorCode, String text, String advance);

    void upload6(String errorCode, String text, String advance, String from, String ids, String option);

    void uploadDetailData(String errorCode, String text, String param7);
}
