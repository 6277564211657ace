// Stands in for the extractor library's org.schabi.newpipe.extractor.stream.Description.
package org.schabi.newpipe.extractor.stream;

import java.io.Serializable;

/**
 * Holds description text and its type; null text becomes empty.
 */
public class Description implements Serializable {
    public static final int HTML = 1;
    public static final int MARKDOWN = 2;
    public static final int PLAIN_TEXT = 3;
    public static final Description EMPTY_DESCRIPTION = new Description("", PLAIN_TEXT);

    private final String content;
    private final int type;

    public Description(final String content, final int type) {
        this.type = type;
        this.content = content == null ? "" : content;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
