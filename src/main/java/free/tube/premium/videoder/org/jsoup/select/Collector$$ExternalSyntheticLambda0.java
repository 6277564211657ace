/*
 * A Supplier whose result is picked by the classId given at construction. Most cases build a new
 * ParsingException, using either a fixed English message or a string resource read through
 * App.applicationContext. A few cases allocate fresh empty containers or buffers, and one returns
 * null. Every get call creates a new object, so an exception is built only when get is actually
 * invoked.
 */
package free.tube.premium.videoder.org.jsoup.select;

import free.tube.premium.videoder.App;

import io.nortaria.vanced.R;

import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.function.Supplier;

import org.jsoup.select.Elements;
import org.schabi.newpipe.extractor.exceptions.ParsingException;

public final class Collector$$ExternalSyntheticLambda0 implements Supplier {
    public final int classId;

    public Collector$$ExternalSyntheticLambda0(int i) {
        classId = i;
    }

    @Override public final Object get() {
        switch (classId) {
            case 0:
                return new Elements();
            case 1:
                // These cases read a localized message through App.applicationContext, so that
                // static must be set before get runs, or getString fails with a
                // NullPointerException.
                return new ParsingException(App.applicationContext.getString(R.string.channel_sub_channels_empty));
            case 2:
                return new ParsingException(App.applicationContext.getString(R.string.channel_live_videos_empty));
            case 3:
                return new ParsingException(App.applicationContext.getString(R.string.channel_playlists_empty));
            case 4:
                return new ParsingException(App.applicationContext.getString(R.string.channel_shorts_videos_empty));
            case 5:
                return new ParsingException(App.applicationContext.getString(R.string.channel_videos_empty));
            case 6:
                return new ParsingException(App.applicationContext.getString(R.string.no_results));
            case 7:
                return new ParsingException(App.applicationContext.getString(R.string.error_get_watch_history));
            case 8:
                return new ParsingException(App.applicationContext.getString(R.string.error_get_feedback_token));
            case 9:
                return new ParsingException(App.applicationContext.getString(R.string.channel_playlists_empty));
            case 10:
                // Fixed English messages, not read from resources, so these cases need no
                // application context.
                return new ParsingException("Could not get playlist info");
            case 11:
                return new ParsingException("Could not get uploader info");
            case 12:
                return new ParsingException(App.applicationContext.getString(R.string.error_get_subscriptions));
            case 13:
                return new ParsingException(App.applicationContext.getString(R.string.error_get_new_videos_from_subscriptions));
            case 14:
                // Yields null rather than an object, so callers must handle a null result.
                return null;
            case 15:
                return new ParsingException("Could not get thumbnailOverlayBadgeViewModel");
            case 16:
                return new ParsingException("Could not get thumbnailBadgeViewModel");
            case 17:
                // SoftReference lets the garbage collector drop the empty deque under memory
                // pressure, after which the reference's get returns null.
                return new SoftReference(new ArrayDeque());
            case 18:
                // 1024 is only the initial capacity; the builder still grows past it.
                return new StringBuilder(1024);
            case 19:
                // Fixed-size arrays are allocated fresh on each call: 512 null String slots here
                // and 2048 zero chars in the next case.
                return new String[512];
            case 20:
                return new char[2048];
            case 21:
                return new ParsingException("Could not get token");
            case 22:
                return new ParsingException("Could not get uploader name");
            case 23:
                return new ParsingException("no id found for this url");
            case 24:
                return new ParsingException("Could not get channel name");
            case 25:
                return new ParsingException("Could not get avatars");
            case 26:
                return new ParsingException("Could not get avatars");
            case 27:
                return new ParsingException("Could not get comment replies continuation");
            case 28:
                return new ParsingException("Could not get comment entity payload mutation");
            default:
                return new ParsingException("Could not get thumbnailOverlayBadgeViewModel");
        }
    }
}
