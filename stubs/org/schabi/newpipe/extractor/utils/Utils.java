// Stands in for the extractor library's org.schabi.newpipe.extractor.utils.Utils.
package org.schabi.newpipe.extractor.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

import org.schabi.newpipe.extractor.exceptions.ParsingException;

public final class Utils {
    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";

    private Utils() {
    }

    public static String encodeUrlUtf8(final String string) {
        try {
            return URLEncoder.encode(string, StandardCharsets.UTF_8.name());
        } catch (final UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decodeUrlUtf8(final String url) {
        try {
            return URLDecoder.decode(url, StandardCharsets.UTF_8.name());
        } catch (final UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String removeNonDigitCharacters(final String toRemove) {
        return toRemove.replaceAll("\\D+", "");
    }

    /** Reads "1.2K", "3M", "1,234" or "4B" (any trailing words are ignored) as a number. */
    public static long mixedNumberWordToLong(final String numberWord) throws ParsingException {
        if (numberWord == null) {
            throw new ParsingException("No number");
        }
        final java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("([\\d.,]+)\\s*([KMB])?", java.util.regex.Pattern.CASE_INSENSITIVE)
                .matcher(numberWord);
        if (!m.find()) {
            throw new ParsingException("No number in \"" + numberWord + "\"");
        }
        final String multiplier = m.group(2) == null ? "" : m.group(2).toUpperCase();
        final String digits = m.group(1);
        try {
            if (multiplier.isEmpty()) {
                return Long.parseLong(removeNonDigitCharacters(digits));
            }
            final double count = Double.parseDouble(digits.replace(",", "."));
            switch (multiplier) {
                case "K":
                    return (long) (count * 1e3);
                case "M":
                    return (long) (count * 1e6);
                default:
                    return (long) (count * 1e9);
            }
        } catch (final NumberFormatException e) {
            throw new ParsingException("Bad number \"" + numberWord + "\"", e);
        }
    }

    public static String replaceHttpWithHttps(final String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith(HTTP)) {
            return HTTPS + url.substring(HTTP.length());
        }
        return url.startsWith("//") ? "https:" + url : url;
    }

    public static String getStringResultFromRegexArray(final String input, final String[] regexes)
            throws Parser.RegexException {
        return getStringResultFromRegexArray(input, regexes, 1);
    }

    public static String getStringResultFromRegexArray(final String input, final String[] regexes,
                                                       final int group) throws Parser.RegexException {
        for (final String regex : regexes) {
            try {
                return Parser.matchGroup(regex, input, group);
            } catch (final Parser.RegexException ignored) {
                // the next pattern may match
            }
        }
        throw new Parser.RegexException("No regex matched the input on group " + group);
    }

    public static boolean isNullOrEmpty(final String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNullOrEmpty(final Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <K, V> boolean isNullOrEmpty(final Map<K, V> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isBlank(final String string) {
        return string == null || string.trim().isEmpty();
    }
}
