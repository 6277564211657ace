/*
 * Binds the toolbar and empty-message views of LibraryPlaylistsFragment from its inflated layout,
 * and clears them again on unbind.
 */
package free.tube.premium.videoder.fragments.library.playlists;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.nortaria.vanced.R;

public class LibraryPlaylistsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null on the first unbind, which turns later calls into no-ops.
     */
    private LibraryPlaylistsFragment target;

    @UiThread
    public LibraryPlaylistsFragment_ViewBinding(LibraryPlaylistsFragment target, View source) {
        this.target = target;
        // The required-view lookup throws if the layout lacks this id, so a missing view fails at
        // bind time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.default_toolbar, "field 'toolbar'", Toolbar.class);
        target.emptyMessage = Utils.castView(Utils.findRequiredView(source, R.id.empty_message, "field 'emptyMessage'"), R.id.empty_message, "field 'emptyMessage'", TextView.class);
    }
    /**
     * Unbinding clears both fields on the target.
     */
    @Override
    @CallSuper
    public void unbind() {
        LibraryPlaylistsFragment target = this.target;
        // A second unbind returns here and leaves the fragment untouched.
        if (target == null) return;
        this.target = null;
        target.toolbar = null;
        target.emptyMessage = null;
    }
}
