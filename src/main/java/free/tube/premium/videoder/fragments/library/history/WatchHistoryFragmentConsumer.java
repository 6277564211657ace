/*
 * Reacts to the outcome of an RxJava request to clear the watch history: case 0 is the success
 * consumer that receives the response body, and any other id is the error consumer that receives
 * the Throwable.
 */
package free.tube.premium.videoder.fragments.library.history;

import android.widget.Toast;

import free.tube.premium.videoder.fragments.library.history.WatchHistoryFragment;

import io.nortaria.vanced.R;
import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

public final class WatchHistoryFragmentConsumer implements Consumer {
    public final int caseId;

    public final WatchHistoryFragment historyFragment;

    public WatchHistoryFragmentConsumer(WatchHistoryFragment watchHistoryFragment, int i) {
        this.caseId = i;
        this.historyFragment = watchHistoryFragment;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (this.caseId) {
            case 0:
                // History cleared on the server: reset the list locally
                ResponseBody responseBody = (ResponseBody) obj;
                WatchHistoryFragment historyFragment = this.historyFragment;
                // The body's contents are not inspected; receiving it at all counts as success.
                Toast.makeText(historyFragment.activity, R.string.watch_history_cleared, Toast.LENGTH_SHORT).show();
                historyFragment.infoListAdapter.clearStreamItemList();
                historyFragment.showEmptyState();
                return;
            default:
                // The error is only cast, never logged or shown; the user sees a generic failure
                // toast and the list stays as it was.
                Throwable throwable = (Throwable) obj;
                Toast.makeText(this.historyFragment.activity, R.string.error_to_clear_watch_history, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
