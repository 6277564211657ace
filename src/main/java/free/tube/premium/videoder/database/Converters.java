package free.tube.premium.videoder.database;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Dates are stored as epoch milliseconds. Stream types are stored by their constant name.
 */
public final class Converters {
    private Converters() {
    }

    @TypeConverter
    public static Date fromTimestamp(final Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    @TypeConverter
    public static Long dateToTimestamp(final Date date) {
        return date == null ? null : date.getTime();
    }
}
