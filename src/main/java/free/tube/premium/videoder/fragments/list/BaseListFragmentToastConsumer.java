/*
 * Shows a short toast on the fragment's activity for the outcome of a watch-later or
 * private-playlist request, with the message picked by the classId set at construction. The toast
 * text depends only on classId, not on the error or body received.
 */
package free.tube.premium.videoder.fragments.list;

import android.widget.Toast;

import free.tube.premium.videoder.fragments.list.BaseListFragment;

import io.nortaria.vanced.R;
import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

public final class BaseListFragmentToastConsumer implements Consumer {
    public final int classId;
    public final BaseListFragment listFragment;

    public BaseListFragmentToastConsumer(BaseListFragment baseListFragment, int i) {
        this.classId = i;
        this.listFragment = baseListFragment;
    }

    @Override
    public final void accept(Object body) {
        int i = this.classId;
        BaseListFragment baseListFragment = this.listFragment;
        // Ids 0, 2 and the default expect a Throwable from a failed call: remove from private
        // playlist, add to watch later and clear watch later. Id 1 expects the ResponseBody of a
        // successful add.
        switch (i) {
            case 0:
                Throwable removeError = (Throwable) body;
                Toast.makeText(baseListFragment.activity, R.string.error_to_remove_from_private_playlist, Toast.LENGTH_SHORT).show();
                return;
            case 1:
                ResponseBody responseBody = (ResponseBody) body;
                Toast.makeText(baseListFragment.activity, R.string.watch_later_added, Toast.LENGTH_SHORT).show();
                return;
            case 2:
                Throwable addError = (Throwable) body;
                Toast.makeText(baseListFragment.activity, R.string.error_to_add_watch_later, Toast.LENGTH_SHORT).show();
                return;
            default:
                Throwable clearError = (Throwable) body;
                Toast.makeText(baseListFragment.activity, R.string.error_to_clear_watch_later, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
