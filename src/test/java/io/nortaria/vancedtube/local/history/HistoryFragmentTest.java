/*
 * Seeds watch and search history directly through HistoryRecordManager, then reaches the history
 * screen through bottom-navigation item 2 and its history entry, and checks the history through
 * the UI. One test deletes an older video from tab 1 while a new watch reloads the list under an
 * open menu. Another starts on a video and checks that play-all swaps it for the two watched ones.
 * A third checks that removing a keyword on tab 2 asks first. setUp empties the database, so the
 * seeded entries are the only history.
 */
package io.nortaria.vancedtube.local.history;

import static io.nortaria.vancedtube.AppStart.settle;
import static io.nortaria.vancedtube.AppStart.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.tabs.TabLayout;

import free.tube.premium.videoder.database.GAGTubeDatabase;
import free.tube.premium.videoder.fragments.detail.VideoDetailFragment;
import free.tube.premium.videoder.local.history.HistoryRecordManager;
import free.tube.premium.videoder.util.NavigationHelper;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.AppStart;
import io.nortaria.vancedtube.activities.MainActivity;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.schabi.newpipe.extractor.StreamingService.LinkType;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

/** The local history, opened from the Library tab: watched videos and searched keywords. */
@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {
    /**
     * Writes to the same database the screens read, so entries saved here show up in the lists
     * once they load.
     */
    private HistoryRecordManager history;

    @Before
    public void setUp() throws Exception {
        AppStart.server();
        Completable.fromAction(GAGTubeDatabase.getInstance(RuntimeEnvironment.getApplication())::clearAllTables)
                .subscribeOn(Schedulers.io()).blockingAwait();
        history = new HistoryRecordManager(RuntimeEnvironment.getApplication());
    }

    /**
     * Records a watch of the YouTube video with the given id at epoch-millisecond time when. A
     * larger when is a later watch, so the watch at 2000 lists above the one at 1000. blockingGet
     * returns only after the save, so the record exists before any screen opens.
     */
    private void watch(final String id, final String title, final long when) {
        final StreamInfoItem item = new StreamInfoItem(0, "https://www.youtube.com/watch?v=" + id,
                title, StreamType.VIDEO_STREAM);
        item.setUploaderUrl("https://www.youtube.com/channel/UCKitchenCorner000000003");
        history.saveStreamState(item, new Date(when)).blockingGet();
    }

    /**
     * tab is a zero-based TabLayout index: these tests use 1 for watched videos (items_list) and 2
     * for search keywords (search_history_list). The same activity is returned so the call can
     * wrap launch or open.
     */
    private static MainActivity openHistoryTab(final MainActivity main, final int tab) throws Exception {
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        settle(() -> main.findViewById(R.id.history) != null);
        main.findViewById(R.id.history).performClick();
        settle(() -> main.findViewById(R.id.tab_layout) != null);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        return main;
    }

    @Test
    public void deleteFromTheRecentTabRemovesTheChosenVideo() throws Exception {
        watch("kitBread5s1", "Bread in five steps", 1000);
        watch("pixDevLog02", "Dev log two", 2000);
        final MainActivity main = openHistoryTab(AppStart.launch(), 1);
        final RecyclerView list = main.findViewById(R.id.items_list);
        // Both seeded rows must be bound before child 1, the older watch, is picked.
        settle(() -> list.getChildCount() == 2 && visibleTexts(list).contains("Bread in five steps"));

        // The older video is listed second; its menu stays open while another watch reloads the list.
        list.getChildAt(1).findViewById(R.id.btn_action).performClick();
        final ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        // After this watch the order becomes Soup (3000), Dev log (2000), Bread (1000). Bread
        // therefore moves from child 1 to child 2 while its menu is still showing.
        watch("kitSoup0003", "Soup for one", 3000);
        settle(() -> visibleTexts(list).contains("Soup for one"));
        // Position 1 is the second menu entry; the wait below passes only if it acts on Bread, the
        // row the menu was opened for, not on whatever now sits at child 1.
        menu.performItemClick(menu.getChildAt(1), 1, 0);
        settle(() -> !visibleTexts(list).contains("Bread in five steps"));
        // Three watches less the one deleted leaves 2 records, so exactly one was removed.
        assertEquals(2, history.getStreamStatistics().blockingFirst().size());
    }

    @Test
    public void playAllPlaysTheHistoryInPlaceOfTheVideoInTheSheet() throws Exception {
        watch("kitBread5s1", "Bread in five steps", 1000);
        watch("pixDevLog02", "Dev log two", 2000);
        // The activity starts on a stream intent for a third id, so a video is loading in
        // fragment_player_holder before the history tab is chosen.
        final MainActivity main = openHistoryTab(AppStart.open(NavigationHelper.getOpenIntent(
                RuntimeEnvironment.getApplication(), "https://www.youtube.com/watch?v=pixSpeedRn1", 0, LinkType.STREAM)), 1);
        final VideoDetailFragment detail = (VideoDetailFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_player_holder);
        // A non-null currentInfo means the opened video has loaded; two rows means both seeded
        // watches are listed.
        settle(() -> detail.currentInfo != null && ((RecyclerView) main.findViewById(R.id.items_list)).getChildCount() == 2);

        main.findViewById(R.id.fab_play).performClick();
        // Robolectric records the intent that fab_play starts without delivering it; passing it to
        // callActivityOnNewIntent lets MainActivity handle it as a new intent to itself.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, shadowOf(main).getNextStartedActivity());
        // Dev log two, watched at 2000, is newest, so it is expected to play; the name checked
        // differs from the title given to watch, so it is read from the stream info loaded for it.
        settle(() -> detail.currentInfo != null && "Devlog #2: pixel water".equals(detail.currentInfo.getName()));
        // Two, not three: the queue holds the two history entries only, and the video opened first
        // is not among them.
        assertEquals(2, detail.playQueue.size());
    }

    @Test
    public void deletingAKeywordAsksFirst() throws Exception {
        history.onSearched(0, "bread").blockingGet();
        final MainActivity main = openHistoryTab(AppStart.launch(), 2);
        final RecyclerView keywords = main.findViewById(R.id.search_history_list);
        settle(() -> visibleTexts(keywords).contains("bread"));

        keywords.getChildAt(0).findViewById(R.id.suggestion_remove).performClick();
        settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        final AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(confirm.getWindow().getDecorView())
                .contains(main.getString(R.string.delete_item_search_history)));
        // One keyword remains while the dialog is open, so the remove button alone deletes
        // nothing.
        assertEquals(1, history.getRelatedSearches("", 3, 100).blockingFirst().size());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> !visibleTexts(keywords).contains("bread"));
    }
}
