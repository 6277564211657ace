/*
 * Runs the Player owned by a PlayerService that Robolectric builds, over a two-item queue whose
 * items both point at one short MP3 written in setup. runUntil advances the main looper in 20 ms
 * steps until a condition on the player's state, the queue index or the playing stream's name
 * holds. The tests play both items to the completed state and find both in watch history, skip
 * ahead with playNext from a paused state, and switch player type through onStartCommand intents.
 * tearDown stops the service after each test.
 */
package free.tube.premium.videoder.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import free.tube.premium.videoder.local.history.HistoryRecordManager;
import free.tube.premium.videoder.player.playqueue.PlayQueue;
import free.tube.premium.videoder.player.playqueue.PlayQueueItem;
import free.tube.premium.videoder.player.playqueue.SinglePlayQueue;
import free.tube.premium.videoder.player.ui.MainPlayerUi;
import free.tube.premium.videoder.player.ui.VideoPlayerUi;
import free.tube.premium.videoder.util.SerializedCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamType;

/**
 * The player under Robolectric: no codec renders, but ExoPlayer prepares, plays and ends each
 * stream on its clock, so the state and the queue position show what plays.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private PlayerService service;
    private Player player;
    private PlayQueue queue;
    // The app's database outlives a test, so each test's streams get addresses of their own.
    private final String watchUrl = "file:///watch/" + System.nanoTime() + "/";

    @Before
    public void setUp() throws IOException {
        // A quarter-second MP3 (32 kbit/s mono frames of silence).
        final File media = File.createTempFile("stream", ".mp3");
        // The file is removed when the JVM exits, not after each test.
        media.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(media)) {
            // Ten identical 104-byte frames, each starting with the same four header bytes and
            // zero in the rest.
            for (int i = 0; i < 10; i++) {
                final byte[] frame = new byte[104];
                frame[0] = (byte) 0xFF;
                frame[1] = (byte) 0xFB;
                frame[2] = 0x10;
                frame[3] = (byte) 0xC0;
                out.write(frame);
            }
        }
        // Both items share the media file and differ only in name and URL; "first" is at index 0
        // and "second" at index 1.
        queue = new SinglePlayQueue(info("first", media));
        queue.append(Collections.singletonList(new PlayQueueItem(info("second", media))));
        // create() runs only onCreate on the service, after which the player it holds is read.
        service = Robolectric.buildService(PlayerService.class).create().get();
        player = service.getPlayer();
    }

    @After
    public void tearDown() {
        service.stopService();
    }

    /**
     * Each URL is watchUrl plus the name, so history rows from this test can be picked out by
     * prefix; true in setContent marks the content as a URL, here the temp file's URI.
     */
    private StreamInfo info(String name, File media) {
        final StreamInfo info = new StreamInfo(0, watchUrl + name, watchUrl + name,
                StreamType.AUDIO_STREAM, name, name, 0);
        info.setAudioStreams(Collections.singletonList(new AudioStream.Builder()
                .setContent(media.toURI().toString(), true).setMediaFormat(MediaFormat.MP3).build()));
        return info;
    }

    private String playing() {
        // Null when nothing is current, so comparisons are written as "second".equals(playing()).
        return player.getCurrentStreamInfo().map(StreamInfo::getName).orElse(null);
    }

    /**
     * At most 400 rounds, each moving the looper clock 20 ms and sleeping 5 ms of real time so
     * work on other threads can post back; 400 times 20 ms is 8 seconds of looper time before the
     * final assert fails.
     */
    private void runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void playsTheQueueToItsEnd() throws InterruptedException {
        player.initPlayback(queue, true);
        runUntil(() -> player.currentState == Player.STATE_PLAYING);
        assertEquals("first", playing());
        assertTrue(player.isPlaying());

        // Once the first item ends, the queue moves to index 1 and playback must resume there.
        runUntil(() -> queue.getIndex() == 1 && player.currentState == Player.STATE_PLAYING);
        assertEquals("second", playing());

        runUntil(() -> player.currentState == Player.STATE_COMPLETED);
        // Completing leaves the index on the last item instead of wrapping to 0.
        assertEquals(1, queue.getIndex());
        // Both streams are in the watch history.
        final HistoryRecordManager history = new HistoryRecordManager(service);
        // Rows from earlier tests stay in the database, so only rows under this test's watchUrl
        // are counted; two means both items were recorded.
        runUntil(() -> history.getStreamStatistics().blockingFirst().stream()
                .filter(entry -> entry.url.startsWith(watchUrl)).count() == 2);
    }

    @Test
    public void nextSkipsToTheNextItem() throws InterruptedException {
        player.initPlayback(queue, true);
        runUntil(() -> player.currentState == Player.STATE_PLAYING);
        player.pause();
        // Waiting for PAUSED checks that playNext works from a paused player, not only from one
        // that is playing.
        runUntil(() -> player.currentState == Player.STATE_PAUSED);

        player.playNext();
        runUntil(() -> "second".equals(playing()));
        assertEquals(1, queue.getIndex());
    }

    /** Background play: the queue playing in the main player goes on, with no video UI. */
    @Test
    public void audioPlayerKeepsTheQueuePlaying() throws InterruptedException {
        player.initPlayback(queue, true);
        runUntil(() -> player.currentState == Player.STATE_PLAYING);
        // The start ids 1 and 2 are distinct, as successive start requests to a service have.
        service.onStartCommand(playerIntent(PlayerType.MAIN), 0, 1);
        assertTrue(player.UIs.get(MainPlayerUi.class).isPresent());

        // The AUDIO intent carries the same queue; the video UI must be gone while the same stream
        // keeps playing, not restart.
        service.onStartCommand(playerIntent(PlayerType.AUDIO), 0, 2);

        assertFalse(player.UIs.get(VideoPlayerUi.class).isPresent());
        assertEquals("first", playing());
        assertTrue(player.isPlaying());
    }

    private Intent playerIntent(PlayerType type) {
        // The queue travels as the key SerializedCache returns, and the player type as its enum
        // ordinal.
        return new Intent(service, PlayerService.class)
                .putExtra(Player.PLAY_QUEUE_KEY, SerializedCache.put(queue))
                .putExtra(Player.PLAYER_TYPE, type.ordinal());
    }
}
