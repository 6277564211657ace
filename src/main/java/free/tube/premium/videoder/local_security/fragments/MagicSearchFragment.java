package free.tube.premium.videoder.local_security.fragments;

import action.CompletionAction;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import animation.AnimationUtil;

import callbacks.DefaultCallbacks;

import com.evernote.android.state.State;

import consumer.ValueConsumer;

import dispatch.FragmentCallback;

import disposal.DisposableGroup;
import disposal.DisposableHandle;

import errorhandling.ErrorConsumer;

import exceptions.ThrowableWrapper;

import filter.FilterCheckListener;

import free.tube.premium.videoder.util.LayoutManagerSmoothScroller;

import history.SearchHistoryStore;

import image.Thumbnail;
import image.ThumbnailResolution;

import io.nortaria.vanced.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import free.tube.premium.videoder.fragments.list.BaseListFragment;

import free.tube.premium.videoder.fragments.BackPressable;

import observers.CallbackObserver;
import observers.HandoffObserver;

import org.json.JSONArray;
import org.json.JSONObject;

import reactive.EventStream;
import reactive.OptionalResult;

import relay.QueryRelay;

import scheduling.MainSchedulers;
import scheduling.TaskScheduler;

import search.SearchCallable;
import search.SearchClickListener;
import search.SearchRxCallback;
import search.SuggestionListAdapter;

import searchbar.SearchActionListener;
import searchbar.SearchFocusListener;
import searchbar.SearchTextWatcher;

import service.ServiceInfo;

import stream.StreamCategory;
import stream.StreamListItem;

import threading.WorkerSchedulers;

/**
 * Search screen with a suggestion panel and a results list. Typed text is debounced into
 * suggestion lookups; a submitted query is saved to history and then searched. All subscriptions
 * end on pause and are rebuilt on resume.
 */
public class MagicSearchFragment extends BaseListFragment<Object, Object>
        implements BackPressable {
    @State
    protected String lastSearchedString;
    @State
    protected String searchString;
    @State
    protected boolean wasSearchFocused = false;

    public View suggestionsPanel;
    public RecyclerView suggestionsList;
    public SuggestionListAdapter suggestionsAdapter;
    public final QueryRelay searchSubject = new QueryRelay();
    public DisposableHandle searchDisposable;
    public final DisposableGroup compositeDisposable =
            new DisposableGroup();
    public boolean showSuggestions = true;

    public SearchHistoryStore searchRepository;

    public Toolbar toolbar;
    public EditText searchEditText;
    public View clearButton;
    public RadioGroup filterGroup;

    public SearchTextWatcher searchTextWatcher;

    /**
     * A non-empty query sets wasLoading, so the first onResume runs the search once, even if
     * results are already present.
     */
    public static MagicSearchFragment newInstance(final String searchString) {
        final MagicSearchFragment searchFragment = new MagicSearchFragment();
        searchFragment.searchString = searchString;
        if (!TextUtils.isEmpty(searchString)) {
            searchFragment.wasLoading.set(true);
        }
        return searchFragment;
    }

    @Override
    public final boolean onBackPressed() {
        // Consumes Back only when the panel is visible, results exist and nothing is loading;
        // otherwise returns false so the host handles it.
        if (suggestionsPanel.getVisibility() == View.VISIBLE
                && infoListAdapter.items.size() > 0
                && !isLoading.get()) {
            showSuggestionsPanel();
            hideKeyboard();
            if (getListHost() != null) {
                getListHost().showList();
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the "magic.json" asset as a JSON array of entries. Missing keys read as empty strings.
     * Any failure ends parsing quietly and returns the items added so far, or an empty list.
     */
    public final ArrayList loadMagicItems() {
        ArrayList<StreamListItem> items = new ArrayList<>();
        try (InputStream is = requireContext().getAssets().open("magic.json");
             BufferedReader reader = new BufferedReader(
                     new InputStreamReader(is, StandardCharsets.UTF_8))) {

            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            JSONArray jsonArray = new JSONArray(sb.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String title = obj.optString("title");
                String uploader = obj.optString("uploader");
                String videoUrl = obj.optString("videoUrl");
                String thumbnailText = obj.optString("thumbnails");

                StreamListItem item = new StreamListItem(
                        ServiceInfo.SERVICE_ID,
                        videoUrl,
                        title,
                        StreamCategory.VIDEO_STREAM);
                if (!TextUtils.isEmpty(uploader)) {
                    item.setUploader(uploader);
                }

                if (!TextUtils.isEmpty(thumbnailText)) {
                    // only the first URL in the thumbnails text is used
                    String firstUrl = null;
                    Pattern pattern = Pattern.compile("https?://[^,\\s\\]]+");
                    Matcher matcher = pattern.matcher(thumbnailText);
                    if (matcher.find()) {
                        firstUrl = matcher.group();
                    }
                    if (!TextUtils.isEmpty(firstUrl)) {
                        final List<Thumbnail> thumbList = new ArrayList<>(1);
                        // Both dimensions are -1 with UNKNOWN resolution, because the text carries
                        // only a URL.
                        thumbList.add(
                                new Thumbnail(
                                        firstUrl,
                                        -1,
                                        -1,
                                        ThumbnailResolution.UNKNOWN));
                        item.setThumbnails(thumbList);
                    }
                }
                items.add(item);
            }
        } catch (Exception e) {
            //silent
        }

        return items;
    }

    public final void hideKeyboard() {
        // Views may not be bound yet, or may already be released.
        if (searchEditText == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        searchEditText.clearFocus();
    }

    public final void performSearch(String query) {
        // Empty or null queries are ignored, and the previous query is left unchanged.
        if (TextUtils.isEmpty(query)) {
            return;
        }
        // Keep the old query before overwriting it.
        lastSearchedString = searchString;
        searchString = query;

        // Clear old results before the new request starts.
        infoListAdapter.clearItems();
        showSuggestionsPanel();
        hideKeyboard();

        // record the query in the search history, observed on the main thread
        OptionalResult historyResult = searchRepository.onSearched(ServiceInfo.SERVICE_ID, query);
        TaskScheduler mainScheduler = MainSchedulers.mainThread();
        ValueConsumer onSuccess = DefaultCallbacks.IGNORE_VALUE;
        ErrorConsumer onError = DefaultCallbacks.ON_ERROR;
        CompletionAction onComplete = DefaultCallbacks.NO_ACTION;
        CallbackObserver historyObserver = new CallbackObserver(onSuccess, onError, onComplete);
        try {
            historyResult.subscribe(new HandoffObserver(historyObserver, mainScheduler));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw ThrowableWrapper.wrap(e, "subscribeActual failed", e);
        }

        // The search runs on the IO scheduler, and its callbacks run on the main thread. It is
        // held in compositeDisposable, so onPause, onDestroyView and onDestroy cancel it.
        DisposableHandle d = EventStream.fromCallable(new SearchCallable(this, query, 1))
                .subscribeOn(WorkerSchedulers.IO)
                .observeOn(MainSchedulers.mainThread())
                .doOnSubscribe(new SearchRxCallback(this, 5))
                .doFinally(new SearchRxCallback(this, 6))
                .subscribe(new SearchRxCallback(this, 7), new SearchRxCallback(this, 8));
        compositeDisposable.add(d);
    }

    public final void subscribeToSearchQueries() {
        // Ends any earlier subscription so only one query pipeline is active.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        // Input is debounced by 120 ms. The current searchString goes first, with null replaced by
        // "", so existing text is handled without waiting for new input.
        searchDisposable =
                searchSubject
                        .debounce(120, TimeUnit.MILLISECONDS)
                        .startWith(searchString != null ? searchString : "")
                        .filter(new SearchRxCallback(this, 0))
                        .switchMap(new SearchRxCallback(this, 2))
                        .subscribeOn(WorkerSchedulers.IO)
                        .observeOn(MainSchedulers.mainThread())
                        .subscribe(new SearchRxCallback(this, 4));
    }

    @Override
    public final void onListScrolled() {
        hideKeyboard();
    }

    @Override
    public final void reloadContent() {
        super.reloadContent();
        startLoading(false);
    }

    public final void showSuggestionsPanel() {
        // Takes 200 ms. onResume uses the same call with the flag true when the field gets focus.
        AnimationUtil.animateView(suggestionsPanel,
                5, false, 200);
    }

    @Override
    public final void initListeners() {
        super.initListeners();
        toolbar.setNavigationOnClickListener(new SearchClickListener(this, 2));
        // The text is set before the new watcher is attached, so the new watcher does not see this
        // change.
        if (searchEditText != null) {
            searchEditText.setText(searchString);
        }
        this.clearButton.setOnClickListener(new SearchClickListener(this, 0));

        searchEditText.setOnClickListener(new SearchClickListener(this, 1));

        searchEditText.setOnFocusChangeListener(new SearchFocusListener(this, 3));

        suggestionsAdapter.listener = new FragmentCallback(this, 28);

        // Detach the previous watcher so repeated calls never stack watchers.
        if (searchTextWatcher != null) {
            searchEditText.removeTextChangedListener(searchTextWatcher);
        }

        searchTextWatcher = new SearchTextWatcher(this, 2);
        searchEditText.addTextChangedListener(searchTextWatcher);

        searchEditText.setOnEditorActionListener(new SearchActionListener(this, 1));

        // Subscribes only if no live subscription exists, because onResume may already have
        // created one.
        if (searchDisposable == null || searchDisposable.isDisposed()) {
            subscribeToSearchQueries();
        }
    }

    @Override
    public final boolean hasMoreItems() {
        // Results are a single page; loadMoreItems is empty to match.
        return false;
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);

        // Created in onAttach because initViews attaches this adapter, and onAttach comes first.
        suggestionsAdapter = new SuggestionListAdapter(
                requireActivity());
        // The history preference is true when unset, and its value becomes showHistory as read.
        final boolean searchHistoryDisabled =
                PreferenceManager.getDefaultSharedPreferences(requireActivity())
                        .getBoolean(
                                getString(R.string.enable_search_history_key),
                                true);
        suggestionsAdapter
                .showHistory = searchHistoryDisabled;

        searchRepository = new SearchHistoryStore(context, 5);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Suggestions are enabled when the preference is unset.
        showSuggestions = PreferenceManager.getDefaultSharedPreferences(
                activity).getBoolean(
                getString(R.string.show_search_suggestions_key),
                true);
    }


    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        final ActionBar supportActionBar = activity.getDelegate().getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.o11I00Oo1l(true);
            supportActionBar.lO0100I00(false);
        }

        // The filter view may be absent, so the listener is attached only when it was found.
        if (filterGroup != null) {
            filterGroup.setOnCheckedChangeListener(new FilterCheckListener(this, 1));
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // compositeDisposable is only cleared here, so the final field can take new work again.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    @Override
    public final void onDestroyView() {
        // Listeners are detached before super so none fire on a torn-down view.
        if (clearButton != null) {
            clearButton.setOnClickListener(null);
            clearButton.setOnLongClickListener(null);
        }
        if (searchEditText != null) {
            searchEditText.setOnClickListener(null);
            searchEditText.setOnFocusChangeListener(null);
            searchEditText.setOnEditorActionListener(null);
            if (searchTextWatcher != null) {
                searchEditText.removeTextChangedListener(searchTextWatcher);
            }
        }
        // Cleared so initListeners attaches a fresh watcher for the new view.
        searchTextWatcher = null;

        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Must be read before hideKeyboard, which clears focus and would make this always false.
        wasSearchFocused = searchEditText.hasFocus();

        // Subscriptions are dropped while paused; onResume rebuilds them.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        hideKeyboard();
    }


    @Override
    public final void onResume() {
        super.onResume();

        if (!TextUtils.isEmpty(searchString)) {
            // The flag is consumed here, so it triggers a search only once. Otherwise the search
            // is repeated only when no results are shown.
            if (wasLoading.getAndSet(false)) {
                performSearch(searchString);
            } else if (infoListAdapter.items.isEmpty()) {
                performSearch(searchString);
            }
        }

        if (searchDisposable == null || searchDisposable.isDisposed()) {
            subscribeToSearchQueries();
        }

        // With a query and no earlier focus, the keyboard stays hidden. Otherwise the field takes
        // focus and the keyboard is shown.
        if (!TextUtils.isEmpty(searchString) && !wasSearchFocused) {
            hideKeyboard();
            showSuggestionsPanel();
        } else {
            if (searchEditText != null && searchEditText.requestFocus()) {
                final InputMethodManager imm =
                        (InputMethodManager) activity.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(
                            searchEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
            AnimationUtil.animateView(suggestionsPanel,
                    5, true, 200);
        }

        // Reset so the saved focus state affects only this resume.
        wasSearchFocused = false;
    }

    @Override
    public final void initViews(final View rootView, final Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);

        // The toolbar becomes the action bar, which onCreateOptionsMenu then reads.
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        activity.getDelegate().setSupportActionBar(toolbar);

        suggestionsPanel = rootView.findViewById(R.id.suggestions_panel);
        suggestionsList =
                rootView.findViewById(R.id.suggestions_list);
        suggestionsList.setAdapter(suggestionsAdapter);
        suggestionsList.setLayoutManager(
                new LayoutManagerSmoothScroller(
                        LinearLayoutManager.VERTICAL));

        searchEditText = rootView.findViewById(R.id.toolbar_search_edit_text);
        clearButton = rootView.findViewById(R.id.toolbar_search_clear);


        filterGroup = rootView.findViewById(R.id.filter);
    }

    @Override
    public final void openUrl(final String url, final boolean addToBackStack) {
        // Navigating away collapses the search UI and keyboard.
        super.openUrl(url, addToBackStack);

        showSuggestionsPanel();
        hideKeyboard();
    }

    @Override
    public final void loadMoreItems() {
    }

    @Override
    public final void showEmptyState() {
    }
}
