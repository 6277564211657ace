package free.tube.premium.videoder.fragments.list.search;

import android.view.View;

import free.tube.premium.videoder.fragments.list.search.SearchFragment;

public final class SearchFragment$$ExternalSyntheticLambda15 implements View.OnFocusChangeListener {
    public final SearchFragment fragment;

    public SearchFragment$$ExternalSyntheticLambda15(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    /**
     * Gaining focus shows the suggestions, only while suggestions are enabled and the error panel
     * is not visible; losing focus does nothing.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (fragment.isSuggestionsEnabled && hasFocus && fragment.errorPanelRoot.getVisibility() != View.VISIBLE) {
            fragment.showSuggestionsPanel();
        }
    }
}
