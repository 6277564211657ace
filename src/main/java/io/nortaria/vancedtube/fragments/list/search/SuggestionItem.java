/*
 * Immutable search suggestion that pairs a query string with a flag marking whether it came from
 * history.
 */
package io.nortaria.vancedtube.fragments.list.search;

public class SuggestionItem {
    public final String query;
    public final boolean history;

    public SuggestionItem(boolean _history, String _query) {
        history = _history;
        query = _query;
    }

    @Override
    public String toString() {
        return "[" + history + "→" + query + "]";
    }
}
