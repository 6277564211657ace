/*
 * Reaches SettingsActivity through the main activity's settings button and works its preference
 * list by scrolling to rows by their titles. One test stores a search keyword, clears the search
 * history through its row and confirmation dialog, and then checks both the toast and that no
 * keyword is left. The other goes into the notification settings, types a start hour into the
 * Material time picker and reads the time back from the row's summary. setUp empties the database
 * before each test.
 */
package io.nortaria.vancedtube.settings;

import static io.nortaria.vancedtube.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.timepicker.MaterialTimePicker;

import free.tube.premium.videoder.database.GAGTubeDatabase;
import free.tube.premium.videoder.local.history.HistoryRecordManager;
import free.tube.premium.videoder.settings.SettingsActivity;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.AppStart;
import io.nortaria.vancedtube.activities.MainActivity;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, opened from the Library tab's shortcut. */
@RunWith(RobolectricTestRunner.class)
public class MainSettingsFragmentTest {
    private HistoryRecordManager history;

    @Before
    public void setUp() throws Exception {
        AppStart.server();
        Completable.fromAction(GAGTubeDatabase.getInstance(RuntimeEnvironment.getApplication())::clearAllTables)
                .subscribeOn(Schedulers.io()).blockingAwait();
        history = new HistoryRecordManager(RuntimeEnvironment.getApplication());
    }

    private static SettingsActivity openSettings() throws Exception {
        final MainActivity main = AppStart.launch();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        // Running the main looper's pending tasks lets the Library tab build its views, the
        // settings button among them, before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.settings).performClick();
        // Robolectric only records the intent the click starts; building SettingsActivity from
        // that intent and calling setup() takes it through creation to a resumed, visible state so
        // its views can be found.
        return Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Scrolls to the settings row showing the title, as a user does. */
    private static View row(final SettingsActivity settings, final int title) {
        // RecyclerView binds only rows near the visible area, so each position is scrolled to and
        // the looper run before its holder is asked for. A holder can still be null and is
        // skipped. The first row whose title text matches is returned, and if none matches, the
        // AssertionError names the missing title.
        final RecyclerView list = settings.findViewById(androidx.preference.R.id.recycler_view);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            final RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            if (row != null && settings.getString(title).equals(
                    ((TextView) row.itemView.findViewById(android.R.id.title)).getText().toString())) {
                return row.itemView;
            }
        }
        throw new AssertionError("No row " + settings.getString(title));
    }

    @Test
    public void clearSearchHistoryEmptiesItAfterConfirmation() throws Exception {
        history.onSearched(0, "bread").blockingGet();
        final SettingsActivity settings = openSettings();

        row(settings, R.string.clear_search_history_title).performClick();
        final AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the deletion toast makes the count below run only after the clear has been
        // reported.
        settle(() -> settings.getString(R.string.search_history_deleted).equals(ShadowToast.getTextOfLatestToast()));
        // Zero keywords now, where the one stored in this test would otherwise be found.
        assertEquals(0, history.getRelatedSearches("", 3, 100).blockingFirst().size());
    }

    @Test
    public void aChosenNotificationTimeShowsInItsRow() throws Exception {
        final SettingsActivity settings = openSettings();
        // Each click here opens a deeper settings screen, and the looper runs so the new list is
        // in place; row runs the looper itself while scrolling, so the next lookup needs no extra
        // idle.
        row(settings, R.string.notification_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(settings, R.string.notification_time_title).performClick();
        row(settings, R.string.notification_start_time_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is taken as the last fragment in the manager, which holds only while nothing
        // else is added after it.
        final List<Fragment> shown = settings.getSupportFragmentManager().getFragments();
        final View picker = ((MaterialTimePicker) shown.get(shown.size() - 1)).requireView();
        // The mode button switches the picker from its clock face to keyboard input, where the
        // hour can be typed.
        picker.findViewById(com.google.android.material.R.id.material_timepicker_mode_button).performClick();
        ((EditText) picker.findViewById(com.google.android.material.R.id.material_hour_text_input)
                .findViewById(com.google.android.material.R.id.material_timepicker_edit_text)).setText("9");
        picker.findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
        // The picker opened at the default 12:00 in the afternoon, so 9 is 21:00.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("21:00", ((TextView) row(settings, R.string.notification_start_time_title)
                .findViewById(android.R.id.summary)).getText().toString());
    }
}
