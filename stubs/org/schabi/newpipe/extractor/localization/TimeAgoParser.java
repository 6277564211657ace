// Stands in for the extractor library's org.schabi.newpipe.extractor.localization.TimeAgoParser.
package org.schabi.newpipe.extractor.localization;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.schabi.newpipe.extractor.exceptions.ParsingException;

/** Turns English relative dates ("3 weeks ago", "Streamed 2 hours ago") into approximate dates. */
public class TimeAgoParser {
    private static final Pattern AGO = Pattern.compile(
            "(\\d+)\\s*(second|sec|minute|min|hour|day|week|month|year)s?\\s+ago");

    private final Localization localization;
    private final OffsetDateTime now;

    public TimeAgoParser(final Localization localization) {
        this(localization, OffsetDateTime.now(ZoneOffset.UTC));
    }

    public TimeAgoParser(final Localization localization, final OffsetDateTime now) {
        this.localization = localization;
        this.now = now;
    }

    public DateWrapper parse(final String textualDate) throws ParsingException {
        if (textualDate == null) {
            throw new ParsingException("Unable to parse the date: null");
        }
        // Only these English phrases are read, whatever the stored localization holds. The
        // library's parser takes its patterns from the localization's language instead.
        final String text = textualDate.toLowerCase(Locale.ROOT);
        if (text.contains("just now") || text.contains("moments ago")) {
            return new DateWrapper(now, true);
        }
        if (text.contains("yesterday")) {
            return new DateWrapper(now.minusDays(1).truncatedTo(ChronoUnit.DAYS), true);
        }
        final Matcher m = AGO.matcher(text);
        if (!m.find()) {
            throw new ParsingException("Unable to parse the date: " + textualDate);
        }
        final long amount = Long.parseLong(m.group(1));
        final OffsetDateTime date;
        switch (m.group(2)) {
            case "second":
            case "sec":
                date = now.minusSeconds(amount);
                break;
            case "minute":
            case "min":
                date = now.minusMinutes(amount);
                break;
            case "hour":
                date = now.minusHours(amount);
                break;
            case "day":
                date = now.minusDays(amount);
                break;
            case "week":
                date = now.minusWeeks(amount);
                break;
            case "month":
                date = now.minusMonths(amount);
                break;
            default:
                date = now.minusYears(amount);
                break;
        }
        return new DateWrapper(date, true);
    }

    public Localization getLocalization() {
        return localization;
    }
}
