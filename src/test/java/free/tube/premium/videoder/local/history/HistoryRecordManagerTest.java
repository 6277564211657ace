/*
 * Exercises HistoryRecordManager and LocalPlaylistManager against the app's database. Each test
 * starts from emptied tables, feeds the managers hand-built StreamInfoItem or StreamInfo objects,
 * waits on every returned Rx result with a blocking call, and reads the stored rows back through
 * getStreamStatistics, getRelatedSearches or getPlaylists. The entry helper finds a row by title,
 * so the streams in each test have distinct titles.
 */
package free.tube.premium.videoder.local.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import free.tube.premium.videoder.database.GAGTubeDatabase;
import free.tube.premium.videoder.database.history.model.SearchHistoryEntry;
import free.tube.premium.videoder.database.playlist.PlaylistMetadataEntry;
import free.tube.premium.videoder.database.stream.StreamStatisticsEntry;
import free.tube.premium.videoder.local.playlist.LocalPlaylistManager;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

/** The history and playlist jobs through the app's database, on real SQLite. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRecordManagerTest {
    private Context context;
    private HistoryRecordManager manager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Room refuses clearAllTables on the main thread, so it runs on the io scheduler;
        // blockingAwait holds the test until every table is empty.
        Completable.fromAction(GAGTubeDatabase.getInstance(context)::clearAllTables)
                .subscribeOn(Schedulers.io()).blockingAwait();
        // A new manager per test, built after the tables are cleared.
        manager = new HistoryRecordManager(context);
    }

    /**
     * Only id and title vary; the uploader URL and 100-second duration are fixed, so two calls
     * with the same id describe the same stream.
     */
    private static StreamInfoItem video(final String id, final String title) {
        final StreamInfoItem item = new StreamInfoItem(0, "https://www.youtube.com/watch?v=" + id,
                title, StreamType.VIDEO_STREAM);
        item.setUploaderName("Uploader");
        item.setUploaderUrl("https://www.youtube.com/channel/UCuploader");
        item.setDuration(100);
        return item;
    }

    /**
     * Returns the first statistics row with that title, or null; on null the caller's field access
     * throws and the test fails there.
     */
    private StreamStatisticsEntry entry(final String title) {
        for (final StreamStatisticsEntry e : manager.getStreamStatistics().blockingFirst()) {
            if (e.title.equals(title)) return e;
        }
        return null;
    }

    @Test
    public void aReplayedWatchIsListedOnceWithItsCount() {
        // Two views of one URL: one row with watchCount 2 is expected, and uploaderId is the last
        // path part of the uploader URL set in video, "UCuploader".
        manager.onViewed(video("aaaaaaaaaaa", "First")).blockingGet();
        manager.onViewed(video("aaaaaaaaaaa", "First")).blockingGet();

        final List<StreamStatisticsEntry> entries = manager.getStreamStatistics().blockingFirst();
        assertEquals(1, entries.size());
        assertEquals(2, entries.get(0).watchCount);
        assertEquals("UCuploader", entries.get(0).uploaderId);
    }

    @Test
    public void deletingOneEntryKeepsTheOthers() {
        // The dates, 1000 and 2000 ms, are what getPublishedEpoch later reports for each stream.
        manager.saveStreamState(video("aaaaaaaaaaa", "First"), new Date(1000)).blockingGet();
        manager.saveStreamState(video("bbbbbbbbbbb", "Second"), new Date(2000)).blockingGet();

        // deleteStreamHistory returns how many rows it removed; exactly one must go, leaving only
        // "Second".
        assertEquals(1, (int) manager.deleteStreamHistory(entry("First").streamId).blockingGet());

        final List<StreamStatisticsEntry> entries = manager.getStreamStatistics().blockingFirst();
        assertEquals(1, entries.size());
        assertEquals("Second", entries.get(0).title);
    }

    @Test
    public void hidingAndMarkingTouchOneStreamEach() {
        manager.saveStreamState(video("aaaaaaaaaaa", "First"), new Date(1000)).blockingGet();
        manager.saveStreamState(video("bbbbbbbbbbb", "Second"), new Date(2000)).blockingGet();
        final long first = entry("First").streamId;
        final long second = entry("Second").streamId;

        // These two calls are not Rx sources, so they are wrapped in a Completable on the io
        // scheduler to keep them off the main thread, and blockingAwait waits for both before the
        // checks.
        Completable.fromAction(() -> {
            manager.hideFromNotifications(first);
            manager.markAsWatched(second);
        }).subscribeOn(Schedulers.io()).blockingAwait();

        assertTrue(entry("First").hidden);
        // Hiding First must leave its published epoch at the 1000 ms it was saved with.
        assertEquals(1000, entry("First").getPublishedEpoch());
        assertEquals(StreamStatisticsEntry.VIEWED, entry("Second").viewed);
        assertFalse(entry("Second").hidden);
    }

    @Test
    public void aSavedPositionIsResumedAndNearTheEndCountsAsFinished() {
        final StreamInfoItem item = video("aaaaaaaaaaa", "First");
        manager.onViewed(item).blockingGet();
        final StreamInfo info = new StreamInfo(0, item.getUrl(), item.getUrl(),
                StreamType.VIDEO_STREAM, "aaaaaaaaaaa", "First", 0);
        info.setUploaderUrl(item.getUploaderUrl());
        info.setDuration(100);

        // Progress is in milliseconds against a 100-second duration: 50_000 is halfway and must
        // not count as finished, while 95_000 is 95 percent and must.
        manager.saveStreamState(info, 50_000).blockingAwait();
        assertEquals(50_000, manager.loadStreamState(item).blockingGet().progressTime);
        assertFalse(entry("First").finished);

        manager.saveStreamState(info, 95_000).blockingAwait();
        assertTrue(entry("First").finished);
    }

    @Test
    public void searchesAreFoundByPrefixAndDeletedByKeyword() {
        manager.onSearched(0, "cats").blockingGet();
        // The second "cats" search is expected to renew the same row, which is why only one row is
        // deleted below.
        manager.onSearched(0, "cats").blockingGet();
        manager.onSearched(0, "dogs").blockingGet();

        // Prefix "ca" matches "cats" but not "dogs", so one result is expected.
        final List<SearchHistoryEntry> similar = manager.getRelatedSearches("ca", 3, 25).blockingFirst();
        assertEquals(1, similar.size());
        assertEquals("cats", similar.get(0).getSearch());

        // The repeated search renewed its row instead of adding a second one.
        assertEquals(1, (int) manager.deleteSearchHistory("cats").blockingGet());
        final List<SearchHistoryEntry> left = manager.getRelatedSearches("", 3, 25).blockingFirst();
        assertEquals(1, left.size());
        assertEquals("dogs", left.get(0).getSearch());
    }

    @Test
    public void aPlaylistIsCreatedListedAndDeleted() {
        final LocalPlaylistManager playlists =
                new LocalPlaylistManager(GAGTubeDatabase.getInstance(context));
        // A new playlist has no streams, so it is listed with streamCount 0; deletePlaylist
        // reports one row removed and the list ends empty.
        final long uid = playlists.createPlaylist("Mix").blockingGet();

        final List<PlaylistMetadataEntry> listed = playlists.getPlaylists().blockingFirst();
        assertEquals(1, listed.size());
        assertEquals("Mix", listed.get(0).name);
        assertEquals(0, listed.get(0).streamCount);

        assertEquals(1, (int) playlists.deletePlaylist(uid).blockingGet());
        assertTrue(playlists.getPlaylists().blockingFirst().isEmpty());
    }
}
