package free.tube.premium.videoder.fragments.list.search;

import android.view.View;

import free.tube.premium.videoder.fragments.list.search.SearchFragment;

public final /* synthetic */ class SearchFragment$$ExternalSyntheticLambda15 implements View.OnFocusChangeListener {
    public final /* synthetic */ SearchFragment f$0;

    public /* synthetic */ SearchFragment$$ExternalSyntheticLambda15(SearchFragment searchFragment) {
        this.f$0 = searchFragment;
    }

    /**
     * Gaining focus shows the suggestions, only while suggestions are enabled and the error panel
     * is not visible; losing focus does nothing.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SearchFragment fragment = this.f$0;
        if (fragment.isSuggestionsEnabled && hasFocus && fragment.errorPanelRoot.getVisibility() != View.VISIBLE) {
            fragment.showSuggestionsPanel();
        }
    }
}
