/*
 * Handles clicks for SearchFragment, and classId picks the action. Value 0 pops the back stack, 1
 * either pops it or clears the query, and any other value slides the suggestions panel into view.
 */
package free.tube.premium.videoder.fragments.list.search;

import android.text.TextUtils;
import android.view.View;

import free.tube.premium.videoder.base.BaseFragment;
import free.tube.premium.videoder.fragments.list.search.SearchFragment;
import free.tube.premium.videoder.util.AnimationUtils;

import java.util.ArrayList;

public final class SearchFragment$$ExternalSyntheticLambda10 implements View.OnClickListener {
    public final int classId;
    public final SearchFragment fragment;

    public SearchFragment$$ExternalSyntheticLambda10(SearchFragment fragment, int classId) {
        this.classId = classId;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0: {
                if (fragment.getFM() != null) {
                    // When getFM returns null, the click does nothing.
                    fragment.getFM().popBackStack();
                }
                return;
            }
            case 1: {
                // An empty query closes the search, otherwise the query is cleared.
                if (TextUtils.isEmpty(fragment.searchEditText.getText())) {
                    if (fragment.getFM() != null) {
                        fragment.getFM().popBackStack();
                    }
                } else {
                    fragment.searchEditText.setText("");
                    // The suggestions are emptied along with the text so entries for the old query
                    // stay hidden, and the keyboard is reopened for new input.
                    fragment.suggestionListAdapter.setItems(new ArrayList<>());
                    fragment.showKeyboardSearch();
                }
                return;
            }
            default: {
                // This is the same test the focus listener uses: the panel appears only while
                // suggestions are enabled and the error panel is hidden. The animation lasts 200
                // ms.
                if (fragment.isSuggestionsEnabled && fragment.errorPanelRoot.getVisibility() != View.VISIBLE) {
                    AnimationUtils.animateView(fragment.suggestionsPanel, AnimationUtils.Type.LIGHT_SLIDE_AND_ALPHA,
                            true, 200L);
                }
                return;
            }
        }
    }
}
