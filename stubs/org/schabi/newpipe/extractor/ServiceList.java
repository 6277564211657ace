// Stands in for the extractor library's org.schabi.newpipe.extractor.ServiceList.
package org.schabi.newpipe.extractor;

import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.services.youtube.YoutubeService;

public final class ServiceList {
    public static final YoutubeService YouTube = new YoutubeService(0);

    /**
     * Only YouTube here, while the library also lists SoundCloud and other services.
     */
    private static final List<StreamingService> SERVICES =
            Collections.<StreamingService>singletonList(YouTube);

    private ServiceList() {
    }

    public static List<StreamingService> all() {
        return SERVICES;
    }
}
