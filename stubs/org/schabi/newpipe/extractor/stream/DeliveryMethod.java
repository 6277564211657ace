// Stands in for the extractor library's org.schabi.newpipe.extractor.stream.DeliveryMethod.
package org.schabi.newpipe.extractor.stream;

public enum DeliveryMethod {
    PROGRESSIVE_HTTP, DASH, HLS, SS, TORRENT
}
