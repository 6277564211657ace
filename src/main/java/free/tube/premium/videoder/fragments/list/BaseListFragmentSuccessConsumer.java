/*
 * Reacts to a finished list-change request by showing a short toast through the list fragment's
 * activity, then reloading the fragment that owns the changed list. The branch is fixed per
 * instance by classId, and the response body is cast but its contents are never read.
 */
package free.tube.premium.videoder.fragments.list;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import free.tube.premium.videoder.fragments.library.watchlater.WatchLaterFragment;
import free.tube.premium.videoder.fragments.list.BaseListFragment;
import free.tube.premium.videoder.fragments.list.playlist.PrivatePlaylistFragment;

import io.nortaria.vanced.R;
import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

/**
 * Success callback for list changes. Id 0 confirms a private-playlist removal, and any other id
 * confirms that watch later was cleared.
 */
public final class BaseListFragmentSuccessConsumer implements Consumer {
    public final int classId;
    /**
     * For id 0 this must be a PrivatePlaylistFragment, or the cast after the toast throws
     * ClassCastException.
     */
    public final Fragment otherFragment;
    public final BaseListFragment listFragment;

    public BaseListFragmentSuccessConsumer(BaseListFragment baseListFragment, Fragment fragment, int i) {
        this.classId = i;
        this.listFragment = baseListFragment;
        this.otherFragment = fragment;
    }

    @Override
    public final void accept(Object body) {
        int i = this.classId;
        BaseListFragment baseListFragment = this.listFragment;
        // Any payload that is not a ResponseBody throws ClassCastException here, before any toast
        // is shown.
        ResponseBody responseBody = (ResponseBody) body;
        switch (i) {
            case 0:
                // The toast uses listFragment's activity, while the reload goes to otherFragment,
                // so the two fragments can differ.
                Toast.makeText(baseListFragment.activity, R.string.removed_video_from_private_playlist, Toast.LENGTH_SHORT).show();
                ((PrivatePlaylistFragment) this.otherFragment).reloadContent();
                return;
            default:
                Toast.makeText(baseListFragment.activity, R.string.watch_later_cleared, Toast.LENGTH_SHORT).show();
                Fragment fragment = this.otherFragment;
                // The default branch tolerates other fragments: the toast still shows, but no
                // reload happens.
                if (fragment instanceof WatchLaterFragment) {
                    ((WatchLaterFragment) fragment).reloadContent();
                }
        }
    }
}
