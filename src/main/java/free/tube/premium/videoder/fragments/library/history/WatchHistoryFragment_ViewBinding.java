/*
 * Binds the fragment's toolbar and empty message view by id when built, and clears them on unbind.
 */
package free.tube.premium.videoder.fragments.library.history;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.nortaria.vanced.R;

public class WatchHistoryFragment_ViewBinding implements Unbinder {
    /**
     * Nulled on the first unbind, which turns later calls into no-ops.
     */
    private WatchHistoryFragment target;

    @UiThread
    public WatchHistoryFragment_ViewBinding(WatchHistoryFragment target, View source) {
        this.target = target;
        // Required lookups throw if the view is missing; the field description names the field in
        // that error.
        target.toolbar = (Toolbar) Utils.findRequiredViewAsType(source, R.id.default_toolbar, "field 'toolbar'", Toolbar.class);
        target.emptyMessage = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.empty_message, "field 'emptyMessage'"), R.id.empty_message, "field 'emptyMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        // bound views are cleared from the target
        WatchHistoryFragment target = this.target;
        // A repeated unbind returns here without touching the fragment.
        if (target == null) return;
        this.target = null;

        target.toolbar = null;
        target.emptyMessage = null;
    }

}
