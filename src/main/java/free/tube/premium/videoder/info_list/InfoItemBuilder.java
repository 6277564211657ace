/*
 * Holds the activity and the click callbacks that item holders read when they bind a row; each
 * listener may stay null, so callers check first.
 */
package free.tube.premium.videoder.info_list;

import android.app.Activity;

import free.tube.premium.videoder.util.OnClickGesture;

public class InfoItemBuilder {
    public final Activity context;
    public OnClickGesture onChannelSelectedListener;
    public OnClickGesture onCommentsSelectedListener;
    public OnClickGesture onPlaylistSelectedListener;
    public OnClickGesture onStreamSelectedListener;

    public InfoItemBuilder(Activity activity) {
        this.context = activity;
    }
}
