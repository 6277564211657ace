// Stands in for the extractor library's org.schabi.newpipe.extractor.exceptions.ContentNotSupportedException.
package org.schabi.newpipe.extractor.exceptions;

public class ContentNotSupportedException extends ParsingException {
    public ContentNotSupportedException(final String message) {
        super(message);
    }
}
