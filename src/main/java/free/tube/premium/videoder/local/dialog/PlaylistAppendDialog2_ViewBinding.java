/*
 * Injects the playlist RecyclerView into the dialog and wires the new-playlist and done buttons to
 * onCreateNewPlaylist and onDone. The button views are kept in fields so unbind can remove their
 * listeners before dropping the target.
 */
package free.tube.premium.videoder.local.dialog;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.nortaria.vanced.R;

public final class PlaylistAppendDialog2_ViewBinding implements Unbinder {
    private PlaylistAppendDialog2 target;
    public final View view7f0a0682;
    public final View view7f0a0377;

    @UiThread
    public PlaylistAppendDialog2_ViewBinding(final PlaylistAppendDialog2 target, View source) {
        this.target = target;
        target.playlistRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.playlist_list, "field 'playlistRecyclerView'", RecyclerView.class);
        View viewFindRequiredView = Utils.findRequiredView(source, R.id.newPlaylist, "method 'onCreateNewPlaylist'");
        this.view7f0a0682 = viewFindRequiredView;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap does not open two creation dialogs.
        viewFindRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCreateNewPlaylist();
            }
        });
        View viewFindRequiredView2 = Utils.findRequiredView(source, R.id.done, "method 'onDone'");
        this.view7f0a0377 = viewFindRequiredView2;
        viewFindRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDone();
            }
        });
    }

    @Override
    public void unbind() {
        target.playlistRecyclerView = null;
        // Clearing the listeners here stops later taps from calling a dialog that has been
        // unbound.
        view7f0a0682.setOnClickListener(null);
        view7f0a0377.setOnClickListener(null);
        target = null;
    }
}
