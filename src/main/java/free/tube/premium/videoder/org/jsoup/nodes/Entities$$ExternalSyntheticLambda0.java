/*
 * Supplies a freshly built object on every get: an empty buffer, array or collection for scratch
 * use, or a ParsingException carrying a message. Exceptions are returned, not thrown, so the
 * caller decides whether to throw them. Localized messages are read from App.applicationContext
 * when get runs, so that context must already be set.
 */
package free.tube.premium.videoder.org.jsoup.nodes;

import free.tube.premium.videoder.App;

import io.nortaria.vanced.R;

import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.IdentityHashMap;
import java.util.function.Supplier;

import org.jsoup.select.Elements;
import org.schabi.newpipe.extractor.exceptions.ParsingException;

public final class Entities$$ExternalSyntheticLambda0 implements Supplier {
    public final int $r8$classId;

    public Entities$$ExternalSyntheticLambda0(int i) {
        $r8$classId = i;
    }

    @Override
    public final Object get() {
        switch (this.$r8$classId) {
            case 0: {
                // A two-slot char buffer; cases 19 and 20 give larger fixed sizes of 512 strings
                // and 2048 chars.
                return new char[2];
            }
            case 1:
                // Cases 1 to 9, 12 and 13 take their message from string resources, while the
                // other exception cases use fixed English text.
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
                // Uses the same resource as case 3, so both give an identical message.
                return new ParsingException(App.applicationContext.getString(R.string.channel_playlists_empty));
            case 10:
                return new ParsingException("Could not get playlist info");
            case 11:
                return new ParsingException("Could not get uploader info");
            case 12:
                return new ParsingException(App.applicationContext.getString(R.string.error_get_subscriptions));
            case 13:
                return new ParsingException(App.applicationContext.getString(R.string.error_get_new_videos_from_subscriptions));
            case 14:
                // The only case that supplies nothing, so callers get null rather than an object.
                return null;
            case 15:
                return new ParsingException("Could not get thumbnailOverlayBadgeViewModel");
            case 16:
                return new ParsingException("Could not get thumbnailBadgeViewModel");
            case 17:
                // The deque is held only softly, so the garbage collector may clear it under
                // memory pressure, after which get on the reference returns null.
                return new SoftReference(new ArrayDeque());
            case 18: {
                // Starts with a capacity of 1024 characters; the builder still grows past that
                // when needed.
                return new StringBuilder(1024);
            }
            case 19: {
                return new String[512];
            }
            case 20: {
                return new char[2048];
            }
            case 21:
                return new Elements();
            case 22:
                return new IdentityHashMap();
            case 23:
                return new ParsingException("Could not get token");
            case 24:
                return new ParsingException("Could not get uploader name");
            case 25: {
                return new ParsingException("no id found for this url");
            }
            case 26:
                return new ParsingException("Could not get channel name");
            case 27:
                return new ParsingException("Could not get avatars");
            case 28:
                // Gives the same message as case 27.
                return new ParsingException("Could not get avatars");
            default:
                // Any id outside 0 to 28 gets this continuation message.
                return new ParsingException("Could not get comment replies continuation");
        }
    }
}
