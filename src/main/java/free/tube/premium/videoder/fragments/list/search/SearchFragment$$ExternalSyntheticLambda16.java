/*
 * Listens for editor actions on SearchFragment's query field; on submit it runs a search and then
 * hides the keyboard and the suggestions.
 */
package free.tube.premium.videoder.fragments.list.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import free.tube.premium.videoder.fragments.list.search.SearchFragment;

public final class SearchFragment$$ExternalSyntheticLambda16 implements TextView.OnEditorActionListener {
    public final SearchFragment fragment;

    public SearchFragment$$ExternalSyntheticLambda16(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    /**
     * The keyboard's search action, or the ENTER key, searches; other editor actions return false.
     */
    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        boolean handled;
        // keyEvent can be null for IME actions, so it is checked before its key code is read.
        // ENTER matches whether the key event is down or up.
        if (i == EditorInfo.IME_ACTION_SEARCH
                || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // The search uses the text exactly as typed, before the keyboard and the suggestions
            // panel are hidden.
            fragment.search(fragment.searchEditText.getText().toString());
            fragment.hideKeyboardSearch();
            fragment.hideSuggestionsPanel();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
