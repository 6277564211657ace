/*
 * Wires the fragment's emptyMessage to the empty_message TextView of a view; unbind does nothing.
 */
package free.tube.premium.videoder.fragments.channel.playlists;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.nortaria.vanced.R;

public class ChannelPlaylistsFragment_ViewBinding implements Unbinder {
    @UiThread
    public ChannelPlaylistsFragment_ViewBinding(ChannelPlaylistsFragment target, View source) {
        // Fails with an error naming emptyMessage if that TextView is missing.
        target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
