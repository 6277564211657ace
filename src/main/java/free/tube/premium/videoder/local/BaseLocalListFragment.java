/*
 * Base for state screens that show rows in the items_list RecyclerView through a
 * LocalItemListAdapter with a vertical LinearLayoutManager. initViews creates both, and
 * onDestroyView drops them. startLoading empties the adapter after the base class has begun its
 * load. The loading and error states fade the list out, and hideLoading fades it back in, each
 * with a duration of 200.
 */
package free.tube.premium.videoder.local;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import free.tube.premium.videoder.fragments.BaseStateFragment;
import free.tube.premium.videoder.util.AnimationUtils;

import io.nortaria.vanced.R;

/**
 * A state screen listing items of the local database in items_list through a
 * LocalItemListAdapter. Each load starts from an empty list.
 */
public abstract class BaseLocalListFragment<I, N> extends BaseStateFragment<I> {
    public LocalItemListAdapter itemListAdapter;
    public RecyclerView itemsList;

    @Override
    public void initViews(final View rootView, final Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        itemListAdapter = new LocalItemListAdapter(activity);
        itemsList = rootView.findViewById(R.id.items_list);
        itemsList.setLayoutManager(new LinearLayoutManager(activity));
        itemsList.setAdapter(itemListAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both fields are nulled together with the view, so every later use checks for null, as
        // the methods below do.
        itemsList = null;
        itemListAdapter = null;
    }

    @Override
    public void startLoading(final boolean forceLoad) {
        super.startLoading(forceLoad);
        // Clearing here drops the rows of the previous load before the new results are added.
        resetFragment();
    }

    protected void resetFragment() {
        if (itemListAdapter != null) {
            itemListAdapter.clearItemList();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
        if (itemsList != null) {
            // A null list, after onDestroyView, skips the fade.
            AnimationUtils.animateView(itemsList, false, 200);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (itemsList != null) {
            AnimationUtils.animateView(itemsList, true, 200);
        }
    }

    @Override
    public void showError(final String message, final boolean showRetryButton) {
        super.showError(message, showRetryButton);
        if (itemsList != null) {
            AnimationUtils.animateView(itemsList, false, 200);
        }
    }
}
