/*
 * Formats with the default locale and time zone. A new SimpleDateFormat on each call means threads
 * never share one.
 */
package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as the app prints them on its cards, e.g. "2024.05.01 18:30". */
public final class DateFormatUtils {

    private DateFormatUtils() {
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(date);
    }
}
