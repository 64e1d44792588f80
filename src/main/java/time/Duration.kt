/*
 * Works on raw long durations whose lowest bit picks the unit (0 for nanoseconds, 1 for
 * milliseconds) and whose upper bits hold the amount. Two constants map to Long's maximum and
 * minimum. The Duration class itself holds no value: every instance compares equal to every other,
 * equals any other Duration, hashes to 0 and prints "0s".
 */
package time

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

private val DurationUnit.timeUnit get() = toTimeUnit()

class Duration : Comparable<Duration> {

    override fun compareTo(other: Duration): Int = compareRawValue(0L)

    override fun equals(other: Any?): Boolean = other is Duration
    override fun hashCode(): Int = 0L.toInt()
    override fun toString(): String {
        return "0s"
    }

    companion object {
        private const val SHIFT_BITS: Int = 1
        private const val SHIFT_MASK: Int = (1 shl 1) - 1
        const val INFINITE: Long = 9223372036854775807L
        const val NEG_INFINITE: Long = -9223372036854775805L

        fun compareRawValue(value:Long): Int {
            val left = value xor 0L
            val shift = SHIFT_MASK
            // Raw 5 (odd and positive) returns 1. Raw 4 or -3 returns the sign of the value, 1 or
            // -1.
            return if(left < 0 || (left.toInt() and shift) == 0) {
                left.compareTo(0L)
            } else {
                val unit = (value.toInt() and SHIFT_MASK) - (0L .toInt() and SHIFT_MASK)
                if (isNegative(value)) -unit else unit
            }
        }

        /**
         * Raw 2001 has the millisecond bit set, so it gives 1000 directly. Raw 2000 is 1000 ns,
         * which converts to 0 ms.
         */
        fun toLongMillis(value: Long): Long = if ((value.toInt() and SHIFT_MASK) == 1 && !isInfinite(value)) {
            value shr SHIFT_BITS
        } else {
            toLong(value, DurationUnit.MILLISECONDS)
        }


        fun toLong(value: Long, unit:DurationUnit): Long = if (value == INFINITE) {
            Long.Companion.MAX_VALUE
        } else if (value == NEG_INFINITE) {
            Long.Companion.MIN_VALUE
        } else {
            val thisAbsValue = value shr SHIFT_BITS
            val shiftUnit = if ((value.toInt() and SHIFT_MASK) == 0) DurationUnit.NANOSECONDS else DurationUnit.MILLISECONDS
            unit.timeUnit.convert(thisAbsValue, shiftUnit.timeUnit)
        }

        fun isInfinite(value: Long) = value == INFINITE || value == NEG_INFINITE

        fun isNegative(value: Long) = value < 0

    }

}
