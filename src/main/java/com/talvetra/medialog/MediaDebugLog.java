package com.talvetra.medialog;

import com.talvetra.baseutil.DebugLog;

/**
 * Logcat logging for the media log and config code: the media pipeline's DebugLog under the name
 * this package calls.
 */
public class MediaDebugLog extends DebugLog {
}
