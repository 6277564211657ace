// Stands in for the extractor library's org.schabi.newpipe.extractor.utils.Parser.
package org.schabi.newpipe.extractor.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.schabi.newpipe.extractor.exceptions.ParsingException;

public final class Parser {
    private Parser() {
    }

    public static class RegexException extends ParsingException {
        public RegexException(final String message) {
            super(message);
        }
    }

    public static String matchGroup1(final String pattern, final String input) throws RegexException {
        return matchGroup(pattern, input, 1);
    }

    public static String matchGroup(final String pattern, final String input, final int group)
            throws RegexException {
        final Matcher mat = Pattern.compile(pattern).matcher(input);
        if (mat.find()) {
            return mat.group(group);
        }
        throw new RegexException(input.length() > 1024
                ? "Failed to find pattern \"" + pattern + "\""
                : "Failed to find pattern \"" + pattern + "\" inside of \"" + input + "\"");
    }

    public static boolean isMatch(final String pattern, final String input) {
        return Pattern.compile(pattern).matcher(input).find();
    }
}
