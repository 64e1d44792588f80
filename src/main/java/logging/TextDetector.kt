package logging

import okio.Buffer
import java.io.EOFException

private const val SAMPLE_MAX_SIZE = 0x40L
private const val SAMPLE_MAX_COUNT = 16

/**
 * Heuristic: the buffer is probably text if the first code points of its
 * first 64 bytes contain no control characters other than whitespace.
 */
fun Buffer.isText(): Boolean = try {
    val sample = Buffer()
    // Samples at most 64 bytes, so a large body costs the same as a small one.
    val sampleSize = size.let { if (it > SAMPLE_MAX_SIZE) SAMPLE_MAX_SIZE else it }
    // Copies rather than reads, so the caller's buffer keeps all its bytes.
    copyTo(sample, 0L, sampleSize)
    repeat(SAMPLE_MAX_COUNT) {
        if (sample.exhausted()) {
            // This only ends the current iteration; the rest come back exhausted too, so the
            // result is still true.
            return@repeat
        }
        val codePoint = sample.readUtf8CodePoint()
        if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
            return false
        }
    }
    true
} catch (e: EOFException) {
    false
}
