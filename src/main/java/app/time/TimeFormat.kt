/*
 * One top-level function; every branch returns, so the checks run in order from the shortest gap
 * up to the full date.
 */
package app.time

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * How long ago a moment, comment or notice was made, from its time in milliseconds: 刚刚 within a
 * minute, then minutes and hours ago, 昨天 for the day before, the month and day within this year and
 * the full date before it.
 */
fun formatTime(timeMillis: Long): String {
    val now = System.currentTimeMillis()
    val diff = now - timeMillis
    // A time in the future gives a negative diff and so also reads as 刚刚.
    if (diff < 60_000L) {
        return "刚刚"
    }
    if (diff < 3_600_000L) {
        // Whole minutes, rounded down: a gap of 150000 ms shows 2分钟前.
        return "${diff / 60_000L}分钟前"
    }
    val then = Calendar.getInstance().apply { timeInMillis = timeMillis }
    val today = Calendar.getInstance().apply { timeInMillis = now }
    val sameYear = then.get(Calendar.YEAR) == today.get(Calendar.YEAR)
    if (sameYear && then.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
        return "${diff / 3_600_000L}小时前"
    }
    // Moving a copy back one day lets add roll the year over, so the first day of a year still
    // matches the last day of the year before.
    val yesterday = (today.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, -1) }
    if (then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
        && then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
        return "昨天"
    }
    // An earlier day of this year drops the year; any other year keeps it.
    val pattern = if (sameYear) "MM-dd" else "yyyy-MM-dd"
    return SimpleDateFormat(pattern, Locale.CHINA).format(Date(timeMillis))
}
