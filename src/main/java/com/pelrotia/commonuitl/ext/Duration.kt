package com.pelrotia.commonuitl.ext

/**
 * A duration in seconds as "mm:ss", or "h:mm:ss" from one hour up: 75 gives "01:15".
 */
fun Int.getFormattedDuration(): String {
    // For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as 1:02:05. Hours are
    // not zero-padded.
    val hours = this / 3600
    val minutes = this % 3600 / 60
    val seconds = this % 60
    return if (hours > 0) {
        String.format("%d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format("%02d:%02d", minutes, seconds)
    }
}
