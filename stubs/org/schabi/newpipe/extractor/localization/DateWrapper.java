// Stands in for the extractor library's org.schabi.newpipe.extractor.localization.DateWrapper.
package org.schabi.newpipe.extractor.localization;

import java.io.Serializable;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** A date, and whether it was estimated from a relative text such as "2 days ago". */
public class DateWrapper implements Serializable {
    private final Instant instant;
    private final boolean isApproximation;

    public DateWrapper(final OffsetDateTime offsetDateTime) {
        this(offsetDateTime, false);
    }

    public DateWrapper(final OffsetDateTime offsetDateTime, final boolean isApproximation) {
        this.instant = offsetDateTime.toInstant();
        this.isApproximation = isApproximation;
    }

    public DateWrapper(final Calendar calendar) {
        this(calendar, false);
    }

    public DateWrapper(final Calendar calendar, final boolean isApproximation) {
        this.instant = calendar.toInstant();
        this.isApproximation = isApproximation;
    }

    public Calendar date() {
        final Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(instant.toEpochMilli());
        return calendar;
    }

    public OffsetDateTime offsetDateTime() {
        return instant.atOffset(ZoneOffset.UTC);
    }

    public boolean isApproximation() {
        return isApproximation;
    }

    @Override
    public String toString() {
        return "DateWrapper{" + offsetDateTime() + ", isApproximation=" + isApproximation + "}";
    }
}
