// Part of the stand-in server (see StandIn): helpers that build its JSON answers as nanojson objects.
package standin;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;

import java.util.Collection;
import java.util.Locale;

final class J {
    private J() {
    }

    /** An object from key, value pairs; null values are left out. */
    static JsonObject o(final Object... kv) {
        final JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                o.put((String) kv[i], kv[i + 1]);
            }
        }
        return o;
    }

    static JsonArray a(final Object... items) {
        final JsonArray a = new JsonArray();
        for (final Object item : items) {
            if (item != null) {
                a.add(item);
            }
        }
        return a;
    }

    static JsonArray list(final Collection<?> items) {
        return new JsonArray(items);
    }

    /** The object at key, or an empty one. */
    static JsonObject obj(final JsonObject parent, final String key) {
        return parent.getObject(key, new JsonObject());
    }

    /** The array at key, or an empty one. */
    static JsonArray arr(final JsonObject parent, final String key) {
        return parent.getArray(key, new JsonArray());
    }

    static JsonObject simple(final String text) {
        return o("simpleText", text);
    }

    static JsonObject runs(final String... texts) {
        final JsonArray runs = new JsonArray();
        for (final String t : texts) {
            runs.add(o("text", t));
        }
        return o("runs", runs);
    }

    /** A text object whose one run links to a browse id. */
    static JsonObject link(final String text, final String browseId) {
        return o("runs", a(o("text", text, "navigationEndpoint", browse(browseId, null))));
    }

    static JsonObject content(final String text) {
        return o("content", text);
    }

    static JsonObject browse(final String browseId, final String params) {
        final String url = browseId.startsWith("UC") ? "/channel/" + browseId
                : browseId.startsWith("VL") ? "/playlist?list=" + browseId.substring(2) : "/";
        return o("browseEndpoint", o("browseId", browseId, "params", params),
                "commandMetadata", o("webCommandMetadata", o("url", url,
                        "webPageType", browseId.startsWith("UC") ? "WEB_PAGE_TYPE_CHANNEL"
                                : "WEB_PAGE_TYPE_BROWSE")));
    }

    static JsonObject watch(final String videoId, final String playlistId, final Integer index) {
        return o("watchEndpoint", o("videoId", videoId, "playlistId", playlistId, "index", index),
                "commandMetadata", o("webCommandMetadata", o("url", "/watch?v=" + videoId,
                        "webPageType", "WEB_PAGE_TYPE_WATCH")));
    }

    /** 1,234,567 */
    static String full(final long n) {
        return String.format(Locale.US, "%,d", n);
    }

    /** 1.2M, 45K, 999 */
    static String count(final long n) {
        if (n < 1000) {
            return Long.toString(n);
        }
        final double v = n < 1_000_000 ? n / 1e3 : n < 1_000_000_000 ? n / 1e6 : n / 1e9;
        final String unit = n < 1_000_000 ? "K" : n < 1_000_000_000 ? "M" : "B";
        // The one decimal is rounded, not cut: 1,204,877 gives "1.2M" and 45,120 gives "45K".
        // 9,999 rounds 9.999 to "10.0", which becomes "10K".
        return (v < 10 ? String.format(Locale.US, "%.1f", v).replace(".0", "")
                : Long.toString((long) v)) + unit;
    }

    static String duration(final int seconds) {
        return seconds >= 3600
                ? String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    static String ago(final int days) {
        // The hour count is fixed, so day 0 always reads "5 hours ago". 45 days gives "6 weeks
        // ago" and 90 gives "3 months ago".
        return days == 0 ? "5 hours ago" : days == 1 ? "1 day ago" : days < 14 ? days + " days ago"
                : days < 60 ? days / 7 + " weeks ago" : days / 30 + " months ago";
    }

    static String plural(final long n, final String word) {
        return J.full(n) + " " + word + (n == 1 ? "" : "s");
    }
}
