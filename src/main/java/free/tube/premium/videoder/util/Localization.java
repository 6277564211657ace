package free.tube.premium.videoder.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;
import androidx.preference.PreferenceManager;

import io.nortaria.vanced.R;

import java.text.NumberFormat;
import java.time.OffsetDateTime;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ocpsoft.prettytime.PrettyTime;
import org.ocpsoft.prettytime.units.Decade;
import org.schabi.newpipe.extractor.localization.ContentCountry;

/**
 * Texts in the user's language: counts, durations, relative dates, and the localization and
 * content country the extractor asks for (the language_code and country_code preferences).
 */
public final class Localization {
    private static final String DOT_SEPARATOR = " • ";
    private static PrettyTime prettyTime;

    private Localization() {
    }

    /**
     * Builds the relative-date formatter for the device's language, the language of the app's
     * texts; run again on a change.
     */
    public static void init() {
        prettyTime = new PrettyTime(Locale.getDefault());
        // "10 decades ago" reads worse than "100 years ago"
        prettyTime.removeUnit(Decade.class);
    }

    /** The language and country of the content the app asks for (set at start). */
    private static Locale getContentLocale(final Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return new Locale(prefs.getString("language_code", Locale.getDefault().getLanguage()),
                prefs.getString("country_code", Locale.getDefault().getCountry()));
    }

    public static org.schabi.newpipe.extractor.localization.Localization getPreferredLocalization(
            final Context context) {
        final Locale locale = getContentLocale(context);
        return new org.schabi.newpipe.extractor.localization.Localization(locale.getLanguage(),
                locale.getCountry());
    }

    public static ContentCountry getPreferredContentCountry(final Context context) {
        final String country = getContentLocale(context).getCountry();
        return TextUtils.isEmpty(country) ? ContentCountry.DEFAULT : new ContentCountry(country);
    }

    /** Joins the non-empty strings with a dot between them. */
    public static String concatenateStrings(final String... strings) {
        final StringBuilder result = new StringBuilder();
        for (final String string : strings) {
            if (TextUtils.isEmpty(string)) {
                continue;
            }
            if (result.length() > 0) {
                result.append(DOT_SEPARATOR);
            }
            result.append(string);
        }
        return result.toString();
    }

    /** Joins text runs as they are, with nothing between them. */
    public static String appendStrings(final List<String> strings) {
        final StringBuilder result = new StringBuilder();
        for (final String string : strings) {
            if (string != null) {
                result.append(string);
            }
        }
        return result.toString();
    }

    public static String localizeNumber(final Context context, final long number) {
        return NumberFormat.getInstance(Locale.getDefault()).format(number);
    }

    /** 999, 1.2K, 3.4M, 5.6B. */
    public static String shortCount(final Context context, final long count) {
        final double value = (double) count;
        if (count >= 1_000_000_000L) {
            return shortNumber(context, value / 1_000_000_000L) + "B";
        } else if (count >= 1_000_000L) {
            return shortNumber(context, value / 1_000_000L) + "M";
        } else if (count >= 1_000L) {
            return shortNumber(context, value / 1_000L) + "K";
        }
        return localizeNumber(context, count);
    }

    private static String shortNumber(final Context context, final double value) {
        final NumberFormat format = NumberFormat.getInstance(Locale.getDefault());
        format.setMaximumFractionDigits(value < 10 ? 1 : 0);
        return format.format(value);
    }

    public static String shortViewCount(final Context context, final long viewCount) {
        return getQuantity(context, R.plurals.views, R.string.no_views, viewCount,
                shortCount(context, viewCount));
    }

    public static String localizeStreamCount(final Context context, final long streamCount) {
        return getQuantity(context, R.plurals.videos, R.string.no_streams, streamCount,
                localizeNumber(context, streamCount));
    }

    /** The plural for the count with its formatted text, or the zero-case string for 0. */
    public static String getQuantity(final Context context, @PluralsRes final int pluralId,
                                     @StringRes final int zeroCaseStringId, final long count,
                                     final String formattedCount) {
        if (count == 0) {
            return context.getString(zeroCaseStringId);
        }
        // The plural is chosen by an int; counts past its range take the "other" form anyway.
        final int safeCount = count > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) count;
        return context.getResources().getQuantityString(pluralId, safeCount, formattedCount);
    }

    /** Seconds as h:mm:ss or m:ss. */
    public static String getDurationString(final long duration) {
        final long seconds = Math.max(duration, 0);
        final long hours = seconds / 3600;
        final long minutes = seconds % 3600 / 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds % 60);
    }

    public static String relativeTime(final OffsetDateTime offsetDateTime) {
        if (prettyTime == null) {
            init();
        }
        return prettyTime.format(Date.from(offsetDateTime.toInstant()));
    }
}
