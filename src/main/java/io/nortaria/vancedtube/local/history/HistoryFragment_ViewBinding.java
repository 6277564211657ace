/*
 * Assigns the HistoryFragment's bound view fields from the inflated root and connects the play
 * button's click to onFabPlay. A reference to that button is kept, so unbind can later remove its
 * listener.
 */
package io.nortaria.vancedtube.local.history;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import io.nortaria.vanced.R;

public class HistoryFragment_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can clear the listener that refers to the fragment.
     */
    private View fabPlayView;

    @UiThread
    public HistoryFragment_ViewBinding(final HistoryFragment target, View view) {
        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the quoted text names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.default_toolbar, "field 'toolbar'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.searchHistoryList = Utils.findRequiredViewAsType(view, R.id.search_history_list, "field 'searchHistoryList'", RecyclerView.class);
        target.emptyMessage = Utils.findRequiredViewAsType(view, R.id.empty_message, "field 'emptyMessage'", TextView.class);
        View fabPlay = Utils.findRequiredView(view, R.id.fab_play, "field 'fabPlay' and method 'onFabPlay'");
        target.fabPlay = Utils.castView(fabPlay, R.id.fab_play, "field 'fabPlay'", ExtendedFloatingActionButton.class);
        fabPlayView = fabPlay;
        // DebouncingOnClickListener ignores clicks repeated in quick succession, so one tap starts
        // playback once.
        fabPlay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFabPlay();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.loading_progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // Unbinding clears only the click listener; the fragment's view fields stay assigned.
        if (fabPlayView != null) {
            fabPlayView.setOnClickListener(null);
        }
        // Set to null so a second unbind call does nothing.
        fabPlayView = null;
    }
}
