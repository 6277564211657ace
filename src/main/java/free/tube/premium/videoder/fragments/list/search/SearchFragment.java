/*
 * Drives a search screen through two reactive streams and a shared set of disposables. Each edit
 * of the text box goes into suggestionPublisher, whose subscription is built on resume and
 * disposed on pause and feeds the suggestion list with history and service suggestions. Choosing a
 * suggestion calls search, which may record the query and then calls startLoading. The first
 * results and further pages share searchDisposable, so a newer request cancels the older one.
 * serviceId, searchString and contentFilter survive in the instance bundle, and the checked filter
 * button picks the content filter.
 */
package free.tube.premium.videoder.fragments.list.search;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import free.tube.premium.videoder.fragments.BackPressable;
import free.tube.premium.videoder.fragments.list.BaseListFragment;
import free.tube.premium.videoder.local.history.HistoryRecordManager;
import free.tube.premium.videoder.util.AnimationUtils;
import free.tube.premium.videoder.util.Constants;
import free.tube.premium.videoder.util.ExtractorHelper;
import free.tube.premium.videoder.util.NavigationHelper;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.fragments.list.search.SuggestionItem;
import io.nortaria.vancedtube.fragments.list.search.SuggestionListAdapter;
import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.search.SearchInfo;

/**
 * The search screen: typing shows suggestions from the service and from the user's own search
 * history; a chosen suggestion or the keyboard's search action searches. Each search is stored in
 * the history, and the content filter narrows the results.
 */
public class SearchFragment extends BaseListFragment<SearchInfo, ListExtractor.InfoItemsPage>
        implements BackPressable, SuggestionListAdapter.OnSuggestionItemSelected {
    /**
     * These are the bundle keys for onSaveInstanceState and onRestoreInstanceState, and both sides
     * must use the same ones.
     */
    private static final String KEY_SERVICE_ID = "service_id";
    private static final String KEY_SEARCH_STRING = "search_string";
    private static final String KEY_CONTENT_FILTER = "content_filter";

    public int serviceId = Constants.YOUTUBE_SERVICE_ID;
    public String searchString;
    /**
     * onFilterChecked replaces this with an immutable one-entry list, so code must replace it
     * rather than add to it.
     */
    public List<String> contentFilter = new ArrayList<>();
    public String sortFilter = "";
    /**
     * Holds the next page of the current search. startLoading clears it, handleResult sets it, and
     * hasMoreItems checks it.
     */
    public Page nextPage;

    public boolean isSuggestionsEnabled = true;
    public boolean isSearchHistoryEnabled = true;
    /**
     * Carries every text edit to the suggestion stream built in initSuggestionObserver.
     */
    public final PublishSubject<String> suggestionPublisher = PublishSubject.create();
    public Disposable suggestionDisposable;
    /**
     * Shared by the first search and its further pages, so starting either one disposes the other.
     */
    public Disposable searchDisposable;
    /**
     * Holds history writes, history deletes and link lookups, and is cleared in onDestroy.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public HistoryRecordManager historyRecordManager;
    public SuggestionListAdapter suggestionListAdapter;

    public Toolbar toolbar;
    public RadioGroup filter;
    public View suggestionsPanel;
    public RecyclerView suggestionsRecyclerView;
    public EditText searchEditText;
    public View searchClear;
    public TextWatcher textWatcher;
    public Unbinder unbinder;

    /**
     * Only sets the fields. The search itself starts later, when doInitialLoadLogic finds a query
     * and an empty list.
     */
    public static SearchFragment getInstance(final int serviceId, final String searchString) {
        final SearchFragment searchFragment = new SearchFragment();
        searchFragment.serviceId = serviceId;
        searchFragment.searchString = searchString;
        return searchFragment;
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        historyRecordManager = new HistoryRecordManager(context);
        suggestionListAdapter = new SuggestionListAdapter(activity);
        // Both switches are read from the shared preferences on each attach and default to on. The
        // adapter is also told whether to show history entries.
        isSuggestionsEnabled = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(getString(R.string.show_search_suggestions_key), true);
        isSearchHistoryEnabled = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(getString(R.string.enable_search_history_key), true);
        suggestionListAdapter.showHistory = isSearchHistoryEnabled;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initViews(final View rootView, final Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        toolbar = rootView.findViewById(R.id.toolbar);
        activity.getDelegate().setSupportActionBar(toolbar);

        suggestionsPanel = rootView.findViewById(R.id.suggestions_panel);
        suggestionsRecyclerView = rootView.findViewById(R.id.suggestions_list);
        suggestionsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        suggestionsRecyclerView.setAdapter(suggestionListAdapter);

        searchEditText = rootView.findViewById(R.id.toolbar_search_edit_text);
        searchClear = rootView.findViewById(R.id.toolbar_search_clear);
        // Set before the text watcher is attached, so restoring the query asks for nothing.
        searchEditText.setText(searchString);

        // An empty filter checks the first button; otherwise the button at the filter's index
        // among the service's filters is checked. With filters A, B and C and contentFilter [B],
        // checked is 1. A filter the service lacks gives -1, and then no button is checked.
        final int checked = contentFilter.isEmpty() ? 0
                : Arrays.asList(getAvailableContentFilters()).indexOf(contentFilter.get(0));
        if (checked >= 0 && checked < filter.getChildCount()) {
            filter.check(filter.getChildAt(checked).getId());
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        toolbar.setNavigationOnClickListener(new SearchFragment$$ExternalSyntheticLambda10(this, 0));
        searchClear.setOnClickListener(new SearchFragment$$ExternalSyntheticLambda10(this, 1));
        searchEditText.setOnClickListener(new SearchFragment$$ExternalSyntheticLambda10(this, 2));
        searchEditText.setOnFocusChangeListener(new SearchFragment$$ExternalSyntheticLambda15(this));
        searchEditText.setOnEditorActionListener(new SearchFragment$$ExternalSyntheticLambda16(this));
        suggestionListAdapter.listener = this;
        filter.setOnCheckedChangeListener(this::onFilterChecked);

        // A watcher left from an earlier call is removed first, so edits are never published
        // twice.
        if (textWatcher != null) {
            searchEditText.removeTextChangedListener(textWatcher);
        }
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                          final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                                      final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Each edit is published at once, and the debouncing happens in the suggestion
                // stream.
                suggestionPublisher.onNext(s.toString());
                // Typing puts a shown error away for the suggestions.
                if (errorPanelRoot.getVisibility() == View.VISIBLE) {
                    hideLoading();
                }
                showSuggestionsPanel();
            }
        };
        searchEditText.addTextChangedListener(textWatcher);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu,
                                    @NonNull final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        final ActionBar supportActionBar = activity.getDelegate().getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause disposes the suggestion subscription, so it is rebuilt here; the first resume
        // builds it too.
        if (suggestionDisposable == null || suggestionDisposable.isDisposed()) {
            initSuggestionObserver();
        }
        // With no query yet the screen opens on the suggestions, with the keyboard up.
        if (TextUtils.isEmpty(searchString)) {
            showKeyboardSearch();
            showSuggestionsPanel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (suggestionDisposable != null) {
            suggestionDisposable.dispose();
        }
        hideKeyboardSearch();
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt(KEY_SERVICE_ID, serviceId);
        bundle.putString(KEY_SEARCH_STRING, searchString);
        // The list is copied into an ArrayList because the bundle needs one and the field may hold
        // an immutable list.
        bundle.putStringArrayList(KEY_CONTENT_FILTER, new ArrayList<>(contentFilter));
    }

    @Override
    public void onRestoreInstanceState(@NonNull final Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // A missing key keeps the current service, a missing query becomes null, and a missing
        // filter list leaves the filter as it is.
        serviceId = bundle.getInt(KEY_SERVICE_ID, serviceId);
        searchString = bundle.getString(KEY_SEARCH_STRING);
        final ArrayList<String> filters = bundle.getStringArrayList(KEY_CONTENT_FILTER);
        if (filters != null) {
            contentFilter = filters;
        }
    }

    @Override
    public void onDestroyView() {
        // The watcher is taken off before the views are unbound, so no later edit reaches it.
        if (searchEditText != null && textWatcher != null) {
            searchEditText.removeTextChangedListener(textWatcher);
        }
        textWatcher = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        if (suggestionDisposable != null) {
            suggestionDisposable.dispose();
        }
        // clear disposes each pending history and link task but leaves the container usable.
        disposables.clear();
    }

    @Override
    public boolean onBackPressed() {
        // Back first closes the suggestions over shown results.
        if (suggestionsPanel.getVisibility() == View.VISIBLE
                && !infoListAdapter.getItemsList().isEmpty() && !isLoading.get()) {
            hideSuggestionsPanel();
            hideKeyboardSearch();
            return true;
        }
        // Returning false lets the host handle back as usual.
        return false;
    }

    //////////////////////////////////////////////////////////////////////////
    // Suggestions
    //////////////////////////////////////////////////////////////////////////

    private void initSuggestionObserver() {
        final Predicate<String> suggestionsEnabled =
                new SearchFragment$$ExternalSyntheticLambda0(this, 0);
        // debounce passes the text on only after 120 ms without a further edit. startWith then
        // sends the current query first, without delay, so suggestions appear when the screen
        // opens. switchMap drops the request for older text when newer text arrives. materialize
        // turns an error into a Notification, so one failure does not end the stream.
        suggestionDisposable = suggestionPublisher
                .debounce(120, TimeUnit.MILLISECONDS)
                .startWith(searchString != null ? searchString : "")
                .filter(suggestionsEnabled)
                .switchMap(query -> getSuggestions(historyRecordManager, serviceId, query)
                        .materialize())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchFragment$$ExternalSyntheticLambda0(this, 5));
    }

    /**
     * The user's own searches starting with the query, then the service's suggestions that are
     * not among them. A service that cannot be reached leaves the history ones.
     */
    public static Observable<List<SuggestionItem>> getSuggestions(
            final HistoryRecordManager historyRecordManager, final int serviceId,
            final String query) {
        // Looks up the user's searches related to the query and marks each one as a history item.
        final Observable<List<SuggestionItem>> local = historyRecordManager
                .getRelatedSearches(query, 3, 25)
                .toObservable()
                .map(entries -> {
                    final List<SuggestionItem> items = new ArrayList<>();
                    for (int i = 0; i < entries.size(); i++) {
                        items.add(new SuggestionItem(true, entries.get(i).getSearch()));
                    }
                    return items;
                });
        // A blank query asks only the history, never the service.
        if (query.trim().isEmpty()) {
            return local;
        }
        final Observable<List<String>> network = ExtractorHelper.suggestionsFor(serviceId, query)
                .onErrorReturnItem(Collections.emptyList())
                .toObservable();
        // zip waits for one list from each side and pairs them. With history [cat, cats] and
        // service [cats, cat toy], the result is cat and cats as history items, then cat toy. The
        // match is exact and case-sensitive.
        return Observable.zip(local, network, (history, suggestions) -> {
            final List<SuggestionItem> items = new ArrayList<>(history);
            for (final String suggestion : suggestions) {
                boolean known = false;
                for (final SuggestionItem item : history) {
                    known |= item.query.equals(suggestion);
                }
                if (!known) {
                    items.add(new SuggestionItem(false, suggestion));
                }
            }
            return items;
        });
    }

    public void handleSuggestions(final Notification<List<SuggestionItem>> notification) {
        // Completion notifications change nothing, and an error goes to the fragment's error
        // handling.
        if (notification.isOnNext()) {
            suggestionListAdapter.setItems(notification.getValue());
        } else if (notification.isOnError()) {
            onError(notification.getError());
        }
    }

    @Override
    public void onSuggestionClick(final SuggestionItem item) {
        // Setting the text fires the watcher, which shows the panel again. search then hides it,
        // so this order leaves the panel closed.
        searchEditText.setText(item.query);
        search(item.query);
    }

    @Override
    public void onSuggestionInsert(final SuggestionItem item) {
        searchEditText.setText(item.query);
        // The cursor moves to the end so that typing continues after the inserted query, and
        // nothing is searched.
        searchEditText.setSelection(searchEditText.getText().length());
    }

    @Override
    public void onSuggestionLongClick(final SuggestionItem item) {
        // Only the user's own searches can be removed.
        if (!item.history) {
            return;
        }
        // Deletion runs only after the positive button; cancel just closes the dialog.
        new MaterialAlertDialogBuilder(activity,
                R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                .setTitle(item.query)
                .setMessage(R.string.delete_item_search_history)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, (dialog, which) -> deleteSearchHistory(item))
                .show();
    }

    public void deleteSearchHistory(final SuggestionItem item) {
        // Done, the suggestions for the current text are asked again.
        disposables.add(historyRecordManager.deleteSearchHistory(item.query)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchFragment$$ExternalSyntheticLambda0(this, 3),
                        new SearchFragment$$ExternalSyntheticLambda0(this, 4)));
    }

    public void showSuggestionsPanel() {
        // The panel only opens while suggestions are enabled, but hiding ignores that setting, so
        // the panel always closes.
        if (isSuggestionsEnabled) {
            AnimationUtils.animateView(suggestionsPanel,
                    AnimationUtils.Type.LIGHT_SLIDE_AND_ALPHA, true, 200);
        }
    }

    public void hideSuggestionsPanel() {
        AnimationUtils.animateView(suggestionsPanel,
                AnimationUtils.Type.LIGHT_SLIDE_AND_ALPHA, false, 200);
    }

    public void showKeyboardSearch() {
        // The keyboard is asked for only when the text box actually took focus.
        if (searchEditText != null && searchEditText.requestFocus()) {
            final InputMethodManager imm = (InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    public void hideKeyboardSearch() {
        if (searchEditText == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Focus is cleared along with the keyboard, whether or not the input manager was found.
        searchEditText.clearFocus();
    }

    //////////////////////////////////////////////////////////////////////////
    // Search
    //////////////////////////////////////////////////////////////////////////

    public String[] getAvailableContentFilters() {
        // The order of this array is the order of the filter buttons, which both initViews and
        // onFilterChecked rely on.
        return NewPipe.getService(serviceId).getSearchQHFactory().getAvailableContentFilter();
    }

    /**
     * The filter buttons follow the service's content filters in order; a button that is not one
     * of them leaves the filter as it was.
     */
    public void onFilterChecked(final RadioGroup group, final int checkedId) {
        final View button = group.findViewById(checkedId);
        final int index = button == null ? -1 : group.indexOfChild(button);
        final String[] filters = getAvailableContentFilters();
        // An index of -1, an index past the filters, or the filter already chosen changes nothing.
        // With filters A, B and C, checking the second button makes contentFilter [B]. A forced
        // reload follows only when there is a query.
        if (index < 0 || index >= filters.length
                || contentFilter.equals(Collections.singletonList(filters[index]))) {
            return;
        }
        contentFilter = Collections.singletonList(filters[index]);
        if (!TextUtils.isEmpty(searchString)) {
            startLoading(true);
        }
    }

    /**
     * Searches the text, or opens it when it is a link. An empty text searches nothing.
     */
    public void search(final String theSearchString) {
        if (theSearchString == null || theSearchString.trim().isEmpty()) {
            return;
        }
        hideKeyboardSearch();
        hideSuggestionsPanel();
        if (theSearchString.startsWith("http://") || theSearchString.startsWith("https://")) {
            disposables.add(Single.fromCallable(() -> NavigationHelper.getIntentByLink(activity,
                            NewPipe.getService(serviceId), theSearchString))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SearchFragment$$ExternalSyntheticLambda0(this, 6),
                            new SearchFragment$$ExternalSyntheticLambda0(this, 7)));
            return;
        }
        searchString = theSearchString;
        if (isSearchHistoryEnabled) {
            // The history write runs only when history is enabled, and its result is ignored. The
            // search starts without waiting for it.
            disposables.add(historyRecordManager.onSearched(serviceId, theSearchString)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(id -> { }, new SearchFragment$$ExternalSyntheticLambda0(this, 4)));
        }
        startLoading(false);
    }

    @Override
    public void doInitialLoadLogic() {
        // Nothing loads before there is a query; results kept from before are shown again.
        if (!TextUtils.isEmpty(searchString) && infoListAdapter.getItemsList().isEmpty()) {
            // Because this goes through search, the query is written to the history again whenever
            // that is enabled.
            search(searchString);
        }
    }

    @Override
    public void startLoading(final boolean forceLoad) {
        super.startLoading(forceLoad);
        // The list and nextPage are cleared before the request, so hasMoreItems stays false until
        // the new result arrives.
        infoListAdapter.clearStreamItemList();
        nextPage = null;
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        final BiConsumer<SearchInfo, Throwable> loaded =
                new SearchFragment$$ExternalSyntheticLambda0(this, 1);
        // The query runs on the io thread and returns on the main thread. The loaded callback sees
        // both success and error before the subscriber's handlers do.
        searchDisposable = ExtractorHelper.searchFor(serviceId, searchString, contentFilter,
                        sortFilter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEvent(loaded)
                .subscribe(this::handleResult,
                        new SearchFragment$$ExternalSyntheticLambda0(this, 8));
    }

    @Override
    public boolean hasMoreItems() {
        return Page.isValid(nextPage);
    }

    @Override
    public void loadMoreItems() {
        isLoading.set(true);
        // The footer is shown before the request, and the page requested is whatever nextPage
        // holds at this call.
        showListFooter(true);
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        searchDisposable = ExtractorHelper.getMoreSearchItems(serviceId, searchString,
                        contentFilter, sortFilter, nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchFragment$$ExternalSyntheticLambda0(this, 2),
                        new SearchFragment$$ExternalSyntheticLambda0(this, 8));
    }

    @Override
    public void handleResult(@NonNull final SearchInfo result) {
        super.handleResult(result);
        // nextPage is updated before the footer check, so the footer shows whether this result has
        // a further page.
        nextPage = result.getNextPage();
        if (result.getRelatedItems().isEmpty()) {
            // An empty result leaves the list as startLoading cleared it and shows the empty
            // state.
            showEmptyState();
        } else {
            infoListAdapter.addInfoItemList(result.getRelatedItems());
            showListFooter(hasMoreItems());
        }
    }
}
