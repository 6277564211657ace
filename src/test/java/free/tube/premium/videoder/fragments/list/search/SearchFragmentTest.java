/*
 * Drives SearchFragment inside a MainActivity built by Robolectric: each test opens the fragment
 * through NavigationHelper, types a query or picks a filter, and then checks the fragment's own
 * fields such as isLoading, searchString, contentFilter, the suggestions panel and the adapter's
 * items. Suggestion rows are found by laying out the suggestions list by hand and matching their
 * query text. A search is written to history through the fragment's historyRecordManager, and the
 * tests wait for that row before typing a prefix. Only the last test starts AppStart.server() and
 * NewPipe, and it clears the HostOverride property and stops StandIn in a finally block.
 */
package free.tube.premium.videoder.fragments.list.search;

import static io.nortaria.vancedtube.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import free.tube.premium.videoder.download.DownloaderImpl;
import free.tube.premium.videoder.util.Constants;
import free.tube.premium.videoder.util.HostOverride;
import free.tube.premium.videoder.util.NavigationHelper;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.AppStart;
import io.nortaria.vancedtube.activities.MainActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.NewPipe;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    /**
     * The search is opened with an empty query; idling the main looper runs the pending fragment
     * transaction, without which findFragmentById would find nothing in fragment_holder.
     */
    private static SearchFragment openSearch() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationHelper.openSearchFragment(activity.getSupportFragmentManager(),
                Constants.YOUTUBE_SERVICE_ID, "");
        shadowOf(Looper.getMainLooper()).idle();
        return (SearchFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_holder);
    }

    /**
     * No window lays the list out under Robolectric, so it is measured and laid out at an exact
     * 1000 by 2000 size to make it bind rows; only attached children are searched, and null means
     * no row shows that query.
     */
    private static View suggestionRow(final SearchFragment fragment, final String query) {
        fragment.suggestionsRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000,
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000,
                View.MeasureSpec.EXACTLY));
        fragment.suggestionsRecyclerView.layout(0, 0, 1000, 2000);
        for (int i = 0; i < fragment.suggestionsRecyclerView.getChildCount(); i++) {
            final View row = fragment.suggestionsRecyclerView.getChildAt(i);
            if (((TextView) row.findViewById(R.id.item_suggestion_query)).getText().toString()
                    .equals(query)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Sending IME_ACTION_SEARCH to the edit text submits the query the way the keyboard's search
     * key does.
     */
    private static void searchFor(final SearchFragment fragment, final String query) {
        fragment.searchEditText.setText(query);
        fragment.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void emptyQuerySearchesNothing() {
        final SearchFragment fragment = openSearch();
        // A query of only spaces is expected to start no load and leave the suggestions panel
        // showing.
        searchFor(fragment, "   ");
        assertFalse(fragment.isLoading.get());
        assertEquals(View.VISIBLE, fragment.suggestionsPanel.getVisibility());
    }

    @Test
    public void unknownFilterKeepsTheChosenOne() {
        final SearchFragment fragment = openSearch();
        // Child 1 of the filter group is expected to select "videos"; a freshly generated id
        // matches no child, so that selection must stay and no load may start.
        fragment.filter.check(fragment.filter.getChildAt(1).getId());
        fragment.filter.check(View.generateViewId());
        assertEquals(Collections.singletonList("videos"), fragment.contentFilter);
        assertFalse(fragment.isLoading.get());
    }

    @Test
    public void searchIsStoredAndSuggestedAgain() throws InterruptedException {
        final SearchFragment fragment = openSearch();
        searchFor(fragment, "kittens");
        assertEquals("kittens", fragment.searchString);
        // The search is written in the background; settle is given the condition that the prefix
        // lookup finds it, so the suggestions built after typing include it.
        settle(() -> !fragment.historyRecordManager.getRelatedSearches("kit", 3, 25)
                .blockingFirst().isEmpty());
        // Typing the prefix, not the whole query, is what brings the stored search back as a
        // suggestion row.
        fragment.searchEditText.setText("kit");
        settle(() -> suggestionRow(fragment, "kittens") != null);
        assertEquals(View.VISIBLE, fragment.suggestionsPanel.getVisibility());
    }

    @Test
    public void historySuggestionCanBeRemoved() throws InterruptedException {
        final SearchFragment fragment = openSearch();
        searchFor(fragment, "puppies");
        settle(() -> !fragment.historyRecordManager.getRelatedSearches("pup", 3, 25)
                .blockingFirst().isEmpty());
        fragment.searchEditText.setText("pup");
        settle(() -> suggestionRow(fragment, "puppies") != null);
        // A long click on the history row opens a confirmation dialog; its positive button deletes
        // the entry, so the row must vanish and the same prefix lookup must come back empty.
        suggestionRow(fragment, "puppies").findViewById(R.id.suggestion_search).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE)
                .performClick();
        settle(() -> suggestionRow(fragment, "puppies") == null);
        assertTrue(fragment.historyRecordManager.getRelatedSearches("pup", 3, 25)
                .blockingFirst().isEmpty());
    }

    @Test
    public void resultsLoadMoreAndTheFilterNarrowsThem() throws Exception {
        AppStart.server();
        NewPipe.init(DownloaderImpl.init(RuntimeEnvironment.getApplication(), null));
        try {
            final SearchFragment fragment = openSearch();
            searchFor(fragment, "a");
            // The first page must be loaded and the load finished before scrolling, or
            // onScrollToBottom would not have a first page to extend.
            settle(() -> !fragment.isLoading.get()
                    && !fragment.infoListAdapter.getItemsList().isEmpty());
            final int firstPage = fragment.infoListAdapter.getItemsList().size();
            fragment.onScrollToBottom();
            // Growth past the recorded size shows the second page was appended rather than
            // replacing the first.
            settle(() -> fragment.infoListAdapter.getItemsList().size() > firstPage);
            // Child 2 of the filter group is expected to narrow results to channels, so every item
            // after the reload must have the CHANNEL type.
            fragment.filter.check(fragment.filter.getChildAt(2).getId());
            settle(() -> !fragment.isLoading.get()
                    && !fragment.infoListAdapter.getItemsList().isEmpty());
            for (final InfoItem item : fragment.infoListAdapter.getItemsList()) {
                assertEquals(InfoItem.InfoType.CHANNEL, item.getInfoType());
            }
        } finally {
            // Runs even when an assertion fails, so the property and StandIn do not leak into the
            // other tests.
            System.clearProperty(HostOverride.PROPERTY);
            StandIn.stop();
        }
    }
}
