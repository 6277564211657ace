package io.nortaria.vancedtube.util;

import java.util.Calendar;
import java.util.Date;

public final class DateTimeUtils {
    private DateTimeUtils() {
    }

    /** The start (00:00:00.000) of the date's day, in the device's time zone. */
    public static Date normalizeDate(final Date date) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
