// Stands in for the extractor library's org.schabi.newpipe.extractor.channel.ChannelInfoItemExtractor.
package org.schabi.newpipe.extractor.channel;

import org.schabi.newpipe.extractor.InfoItemExtractor;
import org.schabi.newpipe.extractor.exceptions.ParsingException;

public interface ChannelInfoItemExtractor extends InfoItemExtractor {
    String getDescription() throws ParsingException;

    long getSubscriberCount() throws ParsingException;

    long getStreamCount() throws ParsingException;

    boolean isVerified() throws ParsingException;
}
