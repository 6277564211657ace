/*
 * Search screen that matches typed queries against a video list read from the bundled magic.json
 * asset. Text typed into the toolbar field flows through searchSubject into a debounced suggestion
 * stream that fills suggestionsAdapter. Pressing search, choosing a suggestion or changing the
 * filter runs performSearch, which records the query in history and fills the list with matching
 * items. Views are found in initViews and listeners are wired in initListeners. The RxJava
 * subscriptions are dropped in onPause, onDestroyView and onDestroy and set up again in onResume,
 * while the @State fields survive recreation through the generated state saver.
 */
package free.tube.premium.videoder.local_security.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evernote.android.state.State;

import free.tube.premium.videoder.fragments.list.search.SearchFragment;
import free.tube.premium.videoder.local.history.HistoryRecordManager;
import free.tube.premium.videoder.util.AnimationUtils;
import free.tube.premium.videoder.util.Constants;
import free.tube.premium.videoder.util.LayoutManagerSmoothScroller;
import free.tube.premium.videoder.util.NavigationHelper;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.fragments.list.search.SuggestionItem;
import io.nortaria.vancedtube.fragments.list.search.SuggestionListAdapter;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import free.tube.premium.videoder.fragments.list.BaseListFragment;

import free.tube.premium.videoder.fragments.BackPressable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

public class MagicSearchFragment extends BaseListFragment<Object, Object>
        implements BackPressable {
    /**
     * Saved by the generated state saver; performSearch moves the previous searchString here
     * before replacing it.
     */
    @State
    protected String lastSearchedString;
    @State
    protected String searchString;
    /**
     * Set from the edit text's focus in onPause, then read and reset to false in onResume to
     * decide whether to bring the keyboard back.
     */
    @State
    protected boolean wasSearchFocused = false;

    public View suggestionsPanel;
    public RecyclerView suggestionsList;
    public SuggestionListAdapter suggestionsAdapter;
    /**
     * Receives every text change from searchTextWatcher; subscribeToSearchQueries turns it into
     * suggestion lookups.
     */
    public final PublishSubject<String> searchSubject = PublishSubject.create();
    public Disposable searchDisposable;
    /**
     * Holds the running local searches; it is cleared rather than disposed on pause and teardown,
     * so performSearch can add to it again after onResume.
     */
    public final CompositeDisposable compositeDisposable =
            new CompositeDisposable();
    /**
     * Read from preferences in onCreate; when false the suggestion stream drops every query, and
     * clicks and focus do not show the panel.
     */
    public boolean showSuggestions = true;

    public HistoryRecordManager searchRepository;

    public Toolbar toolbar;
    public EditText searchEditText;
    public View clearButton;
    public RadioGroup filterGroup;

    public TextWatcher searchTextWatcher;

    /**
     * A non-empty query sets wasLoading, so the first onResume runs performSearch for it; an empty
     * or null query leaves the screen waiting for input.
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
        // Handles back only while the suggestions panel is visible over a non-empty result list
        // and no search is running; it then animates the panel, hides the keyboard and shows the
        // list, otherwise it returns false and back is left to the caller.
        if (suggestionsPanel.getVisibility() == View.VISIBLE
                && infoListAdapter.getItemsList().size() > 0
                && !isLoading.get()) {
            showSuggestionsPanel();
            hideKeyboard();
            AnimationUtils.animateView(itemsList, true, 200);
            return true;
        }
        return false;
    }

    /**
     * Parses magic.json, a JSON array of objects with title, uploader, videoUrl and thumbnails
     * strings, into stream items for the YouTube service id. Any read or parse failure ends the
     * loop and returns the items built so far, possibly none. The asset is read again on every
     * call.
     */
    public final ArrayList loadMagicItems() {
        ArrayList<StreamInfoItem> items = new ArrayList<>();
        try (InputStream is = requireContext().getAssets().open("magic.json");
             BufferedReader reader = new BufferedReader(
                     new InputStreamReader(is, StandardCharsets.UTF_8))) {

            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops the line breaks, which does not change the meaning of the JSON text.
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

                StreamInfoItem item = new StreamInfoItem(
                        Constants.YOUTUBE_SERVICE_ID,
                        videoUrl,
                        title,
                        StreamType.VIDEO_STREAM);
                // optString gives an empty string for a missing key, so an absent uploader or
                // thumbnails entry is skipped rather than stored.
                if (!TextUtils.isEmpty(uploader)) {
                    item.setUploaderName(uploader);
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
                        // The size of the image is not known, so width and height are both -1.
                        final List<Image> thumbList = new ArrayList<>(1);
                        thumbList.add(
                                new Image(
                                        firstUrl,
                                        -1,
                                        -1,
                                        Image.ResolutionLevel.UNKNOWN));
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

    /**
     * Does nothing before initViews has found the edit text. Because this clears focus, onPause
     * has to read hasFocus before calling it.
     */
    public final void hideKeyboard() {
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

    /**
     * Ignores null or empty queries. The previous query moves to lastSearchedString and the old
     * results are cleared at once; the new list appears only when the background search delivers.
     */
    public final void performSearch(String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        lastSearchedString = searchString;
        searchString = query;

        infoListAdapter.clearStreamItemList();
        showSuggestionsPanel();
        hideKeyboard();

        // record the query in the search history, observed on the main thread
        Maybe<Long> historyResult = searchRepository.onSearched(Constants.YOUTUBE_SERVICE_ID, query);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        Consumer<Object> onSuccess = Functions.emptyConsumer();
        Consumer<Throwable> onError = this::onError;
        Action onComplete = Functions.EMPTY_ACTION;
        // This subscription is not kept in compositeDisposable, so pausing does not cancel the
        // history write; failures go to onError.
        historyResult.observeOn(mainScheduler).subscribe(onSuccess, onError, onComplete);

        // The search runs on the IO scheduler, and its callbacks run on the main thread. It is
        // held in compositeDisposable, so onPause, onDestroyView and onDestroy cancel it.
        // The magic list's items whose title holds the query, ignoring case, are the results.
        Disposable d = Single.fromCallable(() -> {
                    final List<InfoItem> found = new ArrayList<>();
                    for (final Object item : loadMagicItems()) {
                        // A substring match with both sides lowercased under Locale.ROOT, so the
                        // query "Cat" matches the title "Funny cats".
                        if (((InfoItem) item).getName().toLowerCase(Locale.ROOT)
                                .contains(query.toLowerCase(Locale.ROOT))) {
                            found.add((InfoItem) item);
                        }
                    }
                    return found;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // Runs when the search is subscribed, so isLoading stays true for the whole
                    // search and onBackPressed leaves back to the caller meanwhile.
                    isLoading.set(true);
                    showLoading();
                })
                .doFinally(() -> isLoading.set(false))
                .subscribe(found -> {
                    hideLoading();
                    infoListAdapter.addInfoItemList(found);
                }, this::onError);
        compositeDisposable.add(d);
    }

    /**
     * Disposes any earlier subscription, so repeated calls never leave two streams feeding the
     * adapter. Text changes are debounced by 120 ms, so typing "a" then "ab" within that time
     * looks up only "ab". The current searchString is emitted first without waiting. switchMap
     * drops an unfinished lookup when a newer query arrives, and showSuggestions is checked for
     * each query as it passes.
     */
    public final void subscribeToSearchQueries() {
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        searchDisposable =
                searchSubject
                        .debounce(120, TimeUnit.MILLISECONDS)
                        .startWith(searchString != null ? searchString : "")
                        .filter(query -> showSuggestions)
                        .switchMap(query -> SearchFragment.getSuggestions(searchRepository,
                                Constants.YOUTUBE_SERVICE_ID, query))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(items -> suggestionsAdapter.setItems(items));
    }

    /**
     * Called by the list's scroll listener when the user starts dragging.
     */
    public final void onListScrolled() {
        hideKeyboard();
    }

    @Override
    public final void reloadContent() {
        super.reloadContent();
        startLoading(false);
    }

    /**
     * Animates the panel with the false flag, while the click and focus handlers pass true; back,
     * search and opening a video all go through here.
     */
    public final void showSuggestionsPanel() {
        AnimationUtils.animateView(suggestionsPanel,
                AnimationUtils.Type.LIGHT_SLIDE_AND_ALPHA, false, 200);
    }

    @Override
    public final void initListeners() {
        super.initListeners();
        // The toolbar's up arrow pops the fragment back stack when a fragment manager is
        // available.
        toolbar.setNavigationOnClickListener(v -> {
            if (getFM() != null) {
                getFM().popBackStack();
            }
        });
        if (searchEditText != null) {
            // The saved query is put back before searchTextWatcher is attached below, so restoring
            // the text does not push it through searchSubject.
            searchEditText.setText(searchString);
        }
        // Clearing the text fires the watcher with an empty string, so suggestions are looked up
        // for the empty query.
        this.clearButton.setOnClickListener(v -> searchEditText.setText(""));

        searchEditText.setOnClickListener(v -> {
            if (showSuggestions) {
                AnimationUtils.animateView(suggestionsPanel,
                        AnimationUtils.Type.LIGHT_SLIDE_AND_ALPHA, true, 200);
            }
        });

        searchEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (showSuggestions && hasFocus) {
                AnimationUtils.animateView(suggestionsPanel,
                        AnimationUtils.Type.LIGHT_SLIDE_AND_ALPHA, true, 200);
            }
        });

        // Tapping a suggestion fills the field and searches at once; inserting only fills the
        // field and puts the cursor at its end; long clicks do nothing.
        suggestionsAdapter.listener = new SuggestionListAdapter.OnSuggestionItemSelected() {
            @Override
            public void onSuggestionClick(final SuggestionItem item) {
                searchEditText.setText(item.query);
                performSearch(item.query);
            }

            @Override
            public void onSuggestionInsert(final SuggestionItem item) {
                searchEditText.setText(item.query);
                searchEditText.setSelection(item.query.length());
            }

            @Override
            public void onSuggestionLongClick(final SuggestionItem item) {
            }
        };

        // Removes the watcher left by an earlier call, so each text change is sent only once.
        if (searchTextWatcher != null) {
            searchEditText.removeTextChangedListener(searchTextWatcher);
        }

        searchTextWatcher = new TextWatcher() {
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
                searchSubject.onNext(s.toString());
            }
        };
        searchEditText.addTextChangedListener(searchTextWatcher);

        // The keyboard's search action and a hardware Enter key both run the search; for any other
        // action false is returned and the default handling applies.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                performSearch(searchEditText.getText().toString());
                return true;
            }
            return false;
        });

        // Scrolling the results puts the keyboard away.
        itemsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull final RecyclerView recyclerView,
                                             final int newState) {
                // Only the start of a drag hides the keyboard; settling and idle states are
                // ignored.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    onListScrolled();
                }
            }
        });

        // Starts the suggestion stream only if none is running, since onResume may already have
        // started it.
        if (searchDisposable == null || searchDisposable.isDisposed()) {
            subscribeToSearchQueries();
        }
    }

    @Override
    public final boolean hasMoreItems() {
        return false;
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);

        // Created here because initViews attaches it to the suggestions list, so onAttach has to
        // run before initViews.
        suggestionsAdapter = new SuggestionListAdapter(
                requireActivity());
        // The search history preference, true when it has never been set, decides the adapter's
        // showHistory.
        final boolean searchHistoryDisabled =
                PreferenceManager.getDefaultSharedPreferences(requireActivity())
                        .getBoolean(
                                getString(R.string.enable_search_history_key),
                                true);
        suggestionsAdapter
                .showHistory = searchHistoryDisabled;

        // Reads and writes the search history used both for suggestions and by performSearch.
        searchRepository = new HistoryRecordManager(context);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Defaults to true when the suggestions preference has never been set.
        showSuggestions = PreferenceManager.getDefaultSharedPreferences(
                activity).getBoolean(
                getString(R.string.show_search_suggestions_key),
                true);
    }


    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Shows the up arrow and hides the title, so the toolbar holds only the search field.
        final ActionBar supportActionBar = activity.getDelegate().getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }

        if (filterGroup != null) {
            // Picking another filter reruns the current query; performSearch ignores a null or
            // empty searchString.
            filterGroup.setOnCheckedChangeListener((group, checkedId) -> performSearch(searchString));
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
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    @Override
    public final void onDestroyView() {
        // Detaches listeners so the old views no longer call back into this fragment.
        // searchTextWatcher is nulled, so the next initListeners creates a fresh one.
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
        searchTextWatcher = null;

        // Subscriptions are released before super.onDestroyView, so no callback reaches views
        // being torn down.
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

        // Read before hideKeyboard, which clears focus and would make this always false.
        wasSearchFocused = searchEditText.hasFocus();

        // Cancels the suggestion lookups and any unfinished search; onResume starts them again.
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

        // Searches again when newInstance flagged a pending query, or when the list is empty, for
        // example after onPause cancelled a search that had not finished.
        if (!TextUtils.isEmpty(searchString)) {
            if (wasLoading.getAndSet(false)) {
                performSearch(searchString);
            } else if (infoListAdapter.getItemsList().isEmpty()) {
                performSearch(searchString);
            }
        }

        if (searchDisposable == null || searchDisposable.isDisposed()) {
            subscribeToSearchQueries();
        }

        // With a query and no focus before the pause, the keyboard stays hidden. Otherwise the
        // field takes focus, the keyboard is requested and the suggestions panel is animated with
        // true.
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
            AnimationUtils.animateView(suggestionsPanel,
                    AnimationUtils.Type.LIGHT_SLIDE_AND_ALPHA, true, 200);
        }

        // Reset so that the flag only reflects the state captured by the most recent onPause.
        wasSearchFocused = false;
    }

    @Override
    public final void initViews(final View rootView, final Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // Makes the toolbar the activity's action bar, which onCreateOptionsMenu then configures.
        activity.getDelegate().setSupportActionBar(toolbar);

        suggestionsPanel = rootView.findViewById(R.id.suggestions_panel);
        suggestionsList =
                rootView.findViewById(R.id.suggestions_list);
        // Uses the adapter created in onAttach.
        suggestionsList.setAdapter(suggestionsAdapter);
        suggestionsList.setLayoutManager(
                new LayoutManagerSmoothScroller(
                        LinearLayoutManager.VERTICAL));

        searchEditText = rootView.findViewById(R.id.toolbar_search_edit_text);
        clearButton = rootView.findViewById(R.id.toolbar_search_clear);


        // The checked-change listener in onCreateOptionsMenu is set only when this lookup found a
        // view.
        filterGroup = rootView.findViewById(R.id.filter);
    }

    /**
     * Opens the video detail screen for the URL under the YouTube service id with an empty name,
     * then moves the panel and keyboard out of the way.
     */
    public final void openUrl(final String url, final boolean addToBackStack) {
        NavigationHelper.openVideoDetailFragment(getFM(), Constants.YOUTUBE_SERVICE_ID, url, "");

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
