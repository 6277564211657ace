/*
 * Shows the settings screen from the preferences XML and handles three kinds of action: a theme
 * change, a metadata cache wipe and the two history clears. Theme changes are written to shared
 * preferences by hand and recreate the activity. History clears run only after a confirmation
 * dialog, go through HistoryRecordManager as RxJava streams observed on the main thread, and
 * report failures to ErrorActivity. Every subscription is held in one CompositeDisposable that
 * onDestroy disposes, so pending callbacks stop with the fragment.
 */
package io.nortaria.vancedtube.settings;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import butterknife.ButterKnife;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.nortaria.vanced.R;
import free.tube.premium.videoder.local.history.HistoryRecordManager;
import io.nortaria.vancedtube.report.ErrorActivity;
import io.nortaria.vancedtube.report.UserAction;
import free.tube.premium.videoder.settings.SettingsActivity;
import free.tube.premium.videoder.util.InfoCache;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class MainSettingsFragment extends PreferenceFragmentCompat {
    private SharedPreferences prefs;
    private HistoryRecordManager historyManager;
    private CompositeDisposable disposables;

    /**
     * Theme value read in onCreate; after a recreate, a new fragment instance reads it again
     * there.
     */
    private String initialTheme;

    private Preference.OnPreferenceChangeListener themeChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Sets a flag and stores the new theme itself; the false return below keeps the
            // Preference from applying the change on its own.
            prefs.edit().putBoolean("key_theme_change", true).apply();
            prefs.edit().putString(getString(R.string.theme_key), newValue.toString()).apply();

            // Picking the theme that was active at creation still writes both values but skips the
            // recreate; getActivity is null once the fragment is detached.
            if (!newValue.equals(initialTheme) && getActivity() != null) {
                getActivity().recreate();
            }

            return false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because PreferenceFragmentCompat calls
        // onCreatePreferences from it; without the inflated hierarchy, findPreference below
        // returns null and setting the listener throws.
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        historyManager = new HistoryRecordManager(getActivity());
        disposables = new CompositeDisposable();

        final String key = getString(R.string.theme_key);
        initialTheme = prefs.getString(key, getString(R.string.default_theme_value));
        Preference theme = findPreference(key);
        theme.setOnPreferenceChangeListener(themeChangeListener);

    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.gagtube_settings);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {

        // The three key checks are independent ifs; a click on any other key falls through to the
        // default handling at the end.
        if (preference.getKey().equals(getString(R.string.metadata_cache_wipe_key))) {
            // Delete cache
            InfoCache.getInstance().clearCache();
            Toast.makeText(preference.getContext(), R.string.metadata_cache_wipe_complete_notice,
                    Toast.LENGTH_SHORT)
                    .show();
        }
        if (preference.getKey().equals(getString(R.string.clear_views_history_key))) {
            //VIEW HISTORY
            new MaterialAlertDialogBuilder(getContext(), R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                    .setTitle(R.string.confirm_title_dialog)
                    .setMessage(R.string.delete_view_history_alert)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.delete, (dialog, which) -> deleteViewHistory(dialog, which))
                    .create()
                    .show();
        }
        // Same confirm-then-delete flow as the view history clear, but only search history is
        // removed.
        if (preference.getKey().equals(getString(R.string.clear_search_history_key))) {
            new MaterialAlertDialogBuilder(getContext(), R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                    .setTitle(R.string.confirm_title_dialog)
                    .setMessage(R.string.delete_search_history_alert)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.delete, (dialog, which) -> deleteSearchHistory(dialog, which))
                    .create()
                    .show();
        }

        return super.onPreferenceTreeClick(preference);
    }


    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // Passing null removes the dividers between preference rows.
        setDivider(null);
    }

    @Override
    public void onDestroy() {
        // Disposing here cancels deletions still in flight, so their toast or error callbacks
        // never run on a destroyed fragment.
        disposables.dispose();
        super.onDestroy();
    }

    private void deleteSearchHistory(DialogInterface dialog, int which) {
        // The result is delivered on the main thread because the success callback shows a Toast;
        // the subscription is kept so onDestroy can cancel it.
        Disposable searchHistoryDisposable = historyManager
                .deleteSearchHistory()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((noItemsDeleted) -> onSearchHistoryDeleted(noItemsDeleted), (error) -> onSearchHistoryDeleteFailed(error));

        disposables.add(searchHistoryDisposable);
    }

    /**
     * The deleted count is unused; the same toast shows even when nothing was removed.
     */
    private void onSearchHistoryDeleted(Integer noItemsDeleted) throws Exception {
        Toast.makeText(getActivity(), R.string.search_history_deleted, Toast.LENGTH_SHORT).show();
    }

    private void onSearchHistoryDeleteFailed(Throwable error) throws Exception {
        // Passes the failure, SettingsActivity.class and an ErrorInfo labelled as a search history
        // deletion to ErrorActivity.reportError.
        ErrorActivity.reportError(
                getContext(),
                error,
                SettingsActivity.class,
                null,
                ErrorActivity.ErrorInfo.create(
                        UserAction.DELETE_FROM_HISTORY,
                        "none",
                        "Delete search history",
                        R.string.general_error));
    }


    /**
     * Starts two independent deletions that may finish in either order; only the view history
     * success shows a toast, and each failure is reported on its own.
     */
    private void deleteViewHistory(DialogInterface dialog, int which) {
        //delete both video and search history

        Disposable viewHistoryDisposable = historyManager.
                deleteViewHistory()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((noItemsDeleted) -> onViewHistoryDeleted(noItemsDeleted), (error) -> onViewHistoryDeleteError(error));

        Disposable searchHistoryDisposable = historyManager
                .deleteSearchHistory()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MainSettingsFragment::ignoreResult, (error) -> onSearchHistoryDeleteError(error));

        disposables.add(searchHistoryDisposable);
        disposables.add(viewHistoryDisposable);
    }

    /**
     * Same report as onSearchHistoryDeleteFailed, used when the search part of a full history
     * clear fails.
     */
    private void onSearchHistoryDeleteError(Throwable error) throws Exception {
        ErrorActivity.reportError(
                getContext(),
                error,
                SettingsActivity.class,
                null,
                ErrorActivity.ErrorInfo.create(
                        UserAction.DELETE_FROM_HISTORY,
                        "none",
                        "Delete search history",
                        R.string.general_error));
    }

    private void onViewHistoryDeleted(Integer noItemsDeleted) throws Exception {
        Toast.makeText(getActivity(), R.string.view_history_deleted, Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the view history label, so a failed full clear can produce two separate reports, one
     * per stream.
     */
    private void onViewHistoryDeleteError(Throwable error) throws Exception {
        ErrorActivity.reportError(
                getContext(),
                error,
                SettingsActivity.class,
                null,
                ErrorActivity.ErrorInfo.create(
                        UserAction.DELETE_FROM_HISTORY,
                        "none",
                        "Delete view history",
                        R.string.general_error));
    }

    /**
     * Success handler for the search half of a full clear; the count is dropped because the view
     * history toast already covers the action.
     */
    private static void ignoreResult(Integer noItemsDeleted) throws Exception {
    }
}
