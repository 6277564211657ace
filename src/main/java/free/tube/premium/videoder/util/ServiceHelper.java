package free.tube.premium.videoder.util;

import android.content.Context;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.StreamingService;

/**
 * The streaming service the app works with. The app offers no choice of service, so it is
 * always YouTube.
 */
public final class ServiceHelper {
    public static final int DEFAULT_SERVICE_ID = Constants.YOUTUBE_SERVICE_ID;

    private ServiceHelper() {
    }

    public static int getSelectedServiceId(final Context context) {
        return DEFAULT_SERVICE_ID;
    }

    public static StreamingService getSelectedService(final Context context) {
        return NewPipe.getService(getSelectedServiceId(context));
    }
}
