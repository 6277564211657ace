/*
 * Playback runs as a chain of main-thread callbacks. handleIntent creates the ExoPlayer lazily,
 * swaps the UIs for the requested type and passes a new queue to initPlayback, which registers
 * this object as the queue's listener and calls loadCurrentItem. That method fetches StreamInfo on
 * an io thread; onStreamInfoLoaded then builds the media source, applies a recovery or history
 * position and prepares ExoPlayer. ExoPlayer events and queue changes flow into changeState and
 * onQueueChanged, which pass state on to the UIs, the service notification and fragmentListener.
 * loadedIndex, currentInfo and streamLoader together distinguish an in-flight load, a loaded item
 * and an index move.
 */
package free.tube.premium.videoder.player;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.video.VideoSize;

import free.tube.premium.videoder.databinding.PlayerBinding;
import free.tube.premium.videoder.local.history.HistoryRecordManager;
import free.tube.premium.videoder.player.event.PlayerServiceEventListener;
import free.tube.premium.videoder.player.helper.PlayerDataSource;
import free.tube.premium.videoder.player.helper.PlayerHelper;
import free.tube.premium.videoder.player.playqueue.PlayQueue;
import free.tube.premium.videoder.player.playqueue.PlayQueueItem;
import free.tube.premium.videoder.player.ui.MainPlayerUi;
import free.tube.premium.videoder.player.ui.PlayerUi;
import free.tube.premium.videoder.player.ui.PlayerUiList;
import free.tube.premium.videoder.player.ui.PopupPlayerUi;
import free.tube.premium.videoder.player.ui.VideoPlayerUi;
import free.tube.premium.videoder.util.SerializedCache;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.player.resolver.MediaSourceTag;
import io.nortaria.vancedtube.player.resolver.VideoPlaybackResolver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Optional;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * The app's player: an ExoPlayer playing a PlayQueue. It loads the current item's StreamInfo,
 * lets the resolver pick its streams, plays them and moves on to the next item at the end. It
 * shows itself through its UIs (main view, popup, or none for audio in the background), records
 * watch history and the resume position, and tells the bound screen (fragmentListener) its state.
 */
public final class Player implements com.google.android.exoplayer2.Player.Listener,
        PlayQueue.Listener {
    private static final String TAG = "Player";

    /**
     * Held in currentState before the first load and again after destroy; in this class every
     * other value reaches currentState through changeState.
     */
    public static final int STATE_PREFLIGHT = -1;
    public static final int STATE_BLOCKED = 123;
    public static final int STATE_PLAYING = 124;
    public static final int STATE_BUFFERING = 125;
    public static final int STATE_PAUSED = 126;
    public static final int STATE_PAUSED_SEEK = 127;
    public static final int STATE_COMPLETED = 128;

    public static final String PLAY_QUEUE_KEY = "play_queue_key";
    public static final String PLAYER_TYPE = "player_type";
    public static final String RESUME_PLAYBACK = "resume_playback";

    /**
     * While PLAYING, triggerProgressUpdate reposts itself at this interval, so the UIs and the
     * listener get the position twice a second.
     */
    private static final int PROGRESS_LOOP_INTERVAL_MS = 500;
    /** Within this time from the start, "previous" goes to the previous item, else restarts. */
    private static final int PREVIOUS_RESTART_THRESHOLD_MS = 5000;

    @NonNull public final PlayerService service;
    @NonNull public final Context context;
    @NonNull public final PlayerUiList UIs = new PlayerUiList();
    @NonNull public PlayerType playerType = PlayerType.MAIN;
    public int currentState = STATE_PREFLIGHT;

    /**
     * Built once and handed to every ExoPlayer this object creates, so disabled track types (video
     * in audio mode, captions) stay set across a release and re-creation of the player.
     */
    @NonNull private final DefaultTrackSelector trackSelector;
    @NonNull private final VideoPlaybackResolver videoResolver;
    @NonNull private final HistoryRecordManager recordManager;
    /**
     * Bound to the main looper, the same looper ExoPlayer and the Rx results use, so progress
     * updates run on the thread that changes state.
     */
    @NonNull private final Handler progressHandler = new Handler(Looper.getMainLooper());
    @NonNull private final Runnable progressLoop = this::triggerProgressUpdate;

    /**
     * Null until initPlayer runs and again after destroy; most methods return early while it is
     * null.
     */
    @Nullable private ExoPlayer simpleExoPlayer;
    @Nullable private PlayQueue playQueue;
    /**
     * Queue index of the item whose load last started, or -1 before the first; onQueueChanged
     * compares it with the queue's index to tell a move to another item from other queue updates.
     */
    private int loadedIndex = -1;
    /**
     * Null while an item loads and set only after a media source was built, so it never describes
     * a stream that failed to resolve.
     */
    @Nullable private StreamInfo currentInfo;
    /**
     * Non-null while a StreamInfo fetch is in flight; updateStateFromExoPlayer ignores ExoPlayer
     * events during that time.
     */
    @Nullable private Disposable streamLoader;
    @Nullable private Disposable resumeLoader;
    /**
     * Start-playing choice for the next loaded item only; onStreamInfoLoaded applies it and resets
     * it to true.
     */
    private boolean playWhenReady = true;
    @Nullable private PlayerServiceEventListener fragmentListener;

    /**
     * Creates no ExoPlayer; initPlayer does that lazily on the first intent or playback.
     */
    public Player(@NonNull final PlayerService service) {
        this.service = service;
        this.context = service;
        trackSelector = new DefaultTrackSelector(context);
        videoResolver = new VideoPlaybackResolver(context, new PlayerDataSource(context),
                PlayerHelper.getQualityResolver(context));
        recordManager = new HistoryRecordManager(context);
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Intents and queues
    //////////////////////////////////////////////////////////////////////////*/

    /**
     * Takes a player intent (NavigationHelper.getPlayerIntent): "player_type" picks the UI,
     * "play_queue_key" names the queue in the serialized cache, "resume_playback" starts playing
     * at once (else it only prepares). The queue already playing, passed again, keeps playing
     * where it is in the new UI.
     */
    public void handleIntent(@NonNull final Intent intent) {
        playerType = PlayerType.retrieveFromIntOrdinal(
                intent.getIntExtra(PLAYER_TYPE, PlayerType.MAIN.ordinal()));
        final String queueKey = intent.getStringExtra(PLAY_QUEUE_KEY);
        // A missing key gives no queue, which reduces the intent to a UI switch.
        final PlayQueue newQueue = queueKey == null ? null
                : SerializedCache.getInstance().take(queueKey, PlayQueue.class);

        if (simpleExoPlayer == null) {
            initPlayer();
        }
        // UIs are switched before any queue check, so an intent carrying only a new player type
        // moves the playing queue into the new UI.
        initUIsForCurrentPlayerType();
        if (newQueue == null || newQueue.isEmpty()) {
            return;
        }
        // Example: the queue already playing is sent again for the popup; it equals playQueue and
        // the player is neither idle nor completed, so playback goes on untouched, whereas a
        // completed queue would start over.
        if (newQueue.equals(playQueue) && !isStopped() && currentState != STATE_COMPLETED) {
            return;
        }
        initPlayback(newQueue, intent.getBooleanExtra(RESUME_PLAYBACK, true));
    }

    /** Starts playing queue from its current index; an item's recovery position is honoured. */
    public void initPlayback(@NonNull final PlayQueue queue, final boolean playOnReady) {
        if (simpleExoPlayer == null) {
            initPlayer();
        }
        // Saved first, because loadCurrentItem clears currentInfo and the outgoing stream's
        // position would be lost.
        saveStreamProgressState();
        if (playQueue != null) {
            // Detaching the old queue keeps its later changes out of onQueueChanged, which also
            // ignores any queue other than playQueue.
            playQueue.setListener(null);
        }
        playQueue = queue;
        playWhenReady = playOnReady;
        queue.setListener(this);
        UIs.call(PlayerUi::initPlayback);
        loadCurrentItem();
        if (fragmentListener != null) {
            fragmentListener.onQueueUpdate(queue);
        }
    }

    private void initPlayer() {
        // Built on the main looper so its listener callbacks arrive on the main thread, alongside
        // the Rx results observed there.
        simpleExoPlayer = new ExoPlayer.Builder(context)
                .setTrackSelector(trackSelector)
                .setLooper(Looper.getMainLooper())
                .build();
        simpleExoPlayer.addListener(this);
        // The true argument lets ExoPlayer handle audio focus, pausing or ducking when another app
        // takes it.
        simpleExoPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                .build(), true);
        // Pauses when audio becomes noisy, such as headphones being unplugged.
        simpleExoPlayer.setHandleAudioBecomingNoisy(true);
        // Holds wake and Wi-Fi locks while playing, so streaming goes on with the screen off.
        simpleExoPlayer.setWakeMode(C.WAKE_MODE_NETWORK);
    }

    /** Shows the UIs of playerType and drops the others; audio only turns the video track off. */
    private void initUIsForCurrentPlayerType() {
        switch (playerType) {
            case MAIN:
                // Main and popup UIs exclude each other; an existing UI of the wanted type is kept
                // rather than rebuilt.
                UIs.destroyAll(PopupPlayerUi.class);
                if (!UIs.get(MainPlayerUi.class).isPresent()) {
                    UIs.addAndPrepare(new MainPlayerUi(this, inflatePlayerBinding()));
                }
                break;
            case POPUP:
                UIs.destroyAll(MainPlayerUi.class);
                if (!UIs.get(PopupPlayerUi.class).isPresent()) {
                    UIs.addAndPrepare(new PopupPlayerUi(this, inflatePlayerBinding()));
                }
                break;
            default:
                // Any other type, such as AUDIO, drops the VideoPlayerUi UIs and adds none.
                UIs.destroyAll(VideoPlayerUi.class);
                break;
        }
        // Video tracks are disabled only for AUDIO; any other type re-enables them, so leaving
        // audio mode brings the picture back.
        trackSelector.setParameters(trackSelector.buildUponParameters()
                .setTrackTypeDisabled(C.TRACK_TYPE_VIDEO, playerType == PlayerType.AUDIO));
        // UIs added mid-stream get the metadata of the stream already loaded.
        if (currentInfo != null) {
            UIs.call(ui -> ui.onMetadataChanged(currentInfo));
        }
    }

    @NonNull
    private PlayerBinding inflatePlayerBinding() {
        return PlayerBinding.inflate(LayoutInflater.from(
                new ContextThemeWrapper(context, R.style.AppTheme)));
    }

    /** Loads the StreamInfo of the queue's current item, then plays what the resolver picks. */
    private void loadCurrentItem() {
        // Disposing the pending fetch keeps a late result for the previous item from being played.
        if (streamLoader != null) {
            streamLoader.dispose();
            streamLoader = null;
        }
        disposeResumeLoader();
        final PlayQueueItem item = playQueue != null ? playQueue.getItem() : null;
        // With no queue or no current item nothing loads and the state stays as it was.
        if (item == null) {
            return;
        }
        // Recorded before the async fetch, so onQueueChanged already treats this index as loaded.
        loadedIndex = playQueue.getIndex();
        // Cleared so the notification and getCurrentStreamInfo stop showing the previous stream.
        currentInfo = null;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.stop();
        }
        // BUFFERING is set just before streamLoader is assigned; from then until the fetch ends,
        // updateStateFromExoPlayer cannot overwrite it.
        changeState(STATE_BUFFERING);
        // Fetched on an io thread and handled on the main thread; a failure becomes an IO
        // PlaybackException and goes to onItemError, which skips the item.
        streamLoader = item.getStream()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> onStreamInfoLoaded(item, info),
                        error -> onItemError(new PlaybackException(error.getMessage(), error,
                                PlaybackException.ERROR_CODE_IO_UNSPECIFIED)));
    }

    private void onStreamInfoLoaded(@NonNull final PlayQueueItem item,
                                    @NonNull final StreamInfo info) {
        // Cleared first so updateStateFromExoPlayer mirrors ExoPlayer again from here on.
        streamLoader = null;
        // The player was destroyed while the fetch ran.
        if (simpleExoPlayer == null) {
            return;
        }
        final MediaSource source = videoResolver.buildMediaSource(info);
        // Nothing playable was resolved, so the item is skipped like any other load failure.
        if (source == null) {
            onItemError(new PlaybackException("No playable stream in " + info.getUrl(), null,
                    PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED));
            return;
        }
        currentInfo = info;
        final long recovery = item.getRecoveryPosition();
        // A positive recovery position starts the stream there; any other value starts it at its
        // default position, with the position reset.
        if (recovery > 0) {
            simpleExoPlayer.setMediaSource(source, recovery);
        } else {
            simpleExoPlayer.setMediaSource(source, true);
        }
        // Cleared after use so a later reload of this item goes through the history lookup instead
        // of returning to the old position.
        item.setRecoveryPosition(PlayQueueItem.RECOVERY_UNSET);
        // Applied and then reset to true, so a resume_playback of false holds for this one load
        // only.
        simpleExoPlayer.setPlayWhenReady(playWhenReady);
        simpleExoPlayer.prepare();
        playWhenReady = true;

        final StreamInfoItem infoItem = infoItemOf(info);
        // Example: with no recovery set and history holding 600000 ms of an unfinished stream, the
        // lookup seeks there; with recovery 90000 the lookup is skipped and playback starts at
        // 90000.
        if (recovery == PlayQueueItem.RECOVERY_UNSET) {
            // With no position asked for, a stream watched part way resumes where it was left.
            resumeLoader = recordManager.loadStreamState(infoItem)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(state -> {
                        // currentInfo == info drops a result that arrives after the player moved
                        // to another stream; a finished stream is not sought and plays from its
                        // start.
                        if (currentInfo == info && simpleExoPlayer != null
                                && !state.isFinished(info.getDuration())) {
                            simpleExoPlayer.seekTo(state.progressTime);
                        }
                    }, error -> Log.e(TAG, "Could not load the resume position", error));
        }
        // Recorded on an io thread with no disposable kept; failures are only logged.
        recordManager.onViewed(infoItem)
                .subscribeOn(Schedulers.io())
                .subscribe(ignored -> { }, error -> Log.e(TAG, "Could not record the view", error));
        // The UIs, the notification and the listener learn of the new stream only once it is
        // prepared.
        UIs.call(ui -> ui.onMetadataChanged(info));
        service.updateNotification();
        if (fragmentListener != null) {
            fragmentListener.onMetadataUpdate(info, playQueue);
        }
    }

    private void disposeResumeLoader() {
        if (resumeLoader != null) {
            resumeLoader.dispose();
            resumeLoader = null;
        }
    }

    @NonNull
    private static StreamInfoItem infoItemOf(@NonNull final StreamInfo info) {
        // Copies only the fields listed here into a new StreamInfoItem for the history calls.
        final StreamInfoItem item = new StreamInfoItem(info.getServiceId(), info.getUrl(),
                info.getName(), info.getStreamType());
        item.setThumbnails(info.getThumbnails());
        item.setUploaderName(info.getUploaderName());
        item.setUploaderUrl(info.getUploaderUrl());
        item.setUploaderAvatars(info.getUploaderAvatars());
        item.setDuration(info.getDuration());
        item.setViewCount(info.getViewCount());
        item.setTextualUploadDate(info.getTextualUploadDate());
        item.setUploadDate(info.getUploadDate());
        return item;
    }

    /** A stream that cannot load or play is skipped; at the end of the queue playback stops. */
    private void onItemError(@NonNull final PlaybackException error) {
        Log.e(TAG, "Playback error", error);
        // Cleared because this method also serves as the fetch's error callback.
        streamLoader = null;
        if (fragmentListener != null) {
            fragmentListener.onPlayerError(error);
        }
        // Example: item 2 of 5 fails, so the index moves to 3 and onQueueChanged, seeing it differ
        // from loadedIndex, loads it; if the last item fails, ExoPlayer stops and the queue
        // completes.
        if (playQueue != null && playQueue.getIndex() < playQueue.size() - 1) {
            playQueue.offsetIndex(1);
        } else {
            if (simpleExoPlayer != null) {
                simpleExoPlayer.stop();
            }
            changeState(STATE_COMPLETED);
        }
    }

    @Override
    public void onQueueChanged(@NonNull final PlayQueue queue) {
        // Callbacks from a queue other than playQueue are ignored.
        if (queue != playQueue) {
            return;
        }
        // Any index move, whether forward, back or a jump, reloads through loadCurrentItem.
        if (queue.getIndex() != loadedIndex) {
            loadCurrentItem();
        } else if (simpleExoPlayer != null
                && simpleExoPlayer.getPlaybackState() == com.google.android.exoplayer2.Player.STATE_ENDED) {
            // The queue finished fetching while the last item had ended.
            if (queue.getIndex() < queue.size() - 1) {
                // Example: a ten-item queue ended on index 9 and onItemEnded fetched more; once
                // the queue holds 20, index 9 still equals loadedIndex and ExoPlayer is ENDED, so
                // the index steps to 10.
                queue.offsetIndex(1);
            } else if (queue.isComplete()) {
                changeState(STATE_COMPLETED);
            }
        }
        if (fragmentListener != null) {
            fragmentListener.onQueueUpdate(queue);
        }
    }

    /*//////////////////////////////////////////////////////////////////////////
    // ExoPlayer events
    //////////////////////////////////////////////////////////////////////////*/

    @Override
    public void onPlaybackStateChanged(final int playbackState) {
        // ENDED takes the queue-advance path; every other state is mirrored by
        // updateStateFromExoPlayer.
        if (playbackState == com.google.android.exoplayer2.Player.STATE_ENDED) {
            onItemEnded();
        } else {
            updateStateFromExoPlayer();
        }
    }

    @Override
    public void onPlayWhenReadyChanged(final boolean playOnReady, final int reason) {
        updateStateFromExoPlayer();
    }

    private void updateStateFromExoPlayer() {
        // Skipped while a fetch runs, so events from the stopped previous stream cannot replace
        // the BUFFERING set by loadCurrentItem.
        if (simpleExoPlayer == null || streamLoader != null) {
            return;
        }
        switch (simpleExoPlayer.getPlaybackState()) {
            case com.google.android.exoplayer2.Player.STATE_BUFFERING:
                changeState(STATE_BUFFERING);
                break;
            case com.google.android.exoplayer2.Player.STATE_READY:
                changeState(simpleExoPlayer.getPlayWhenReady() ? STATE_PLAYING : STATE_PAUSED);
                break;
            // IDLE and ENDED leave currentState unchanged.
            default:
                break;
        }
    }

    /** The current stream ended: it counts as watched, and the queue moves to the next one. */
    private void onItemEnded() {
        if (currentInfo != null && simpleExoPlayer != null) {
            // The larger of duration and position is saved, so the stream is recorded as watched
            // to its end; with duration unknown (C.TIME_UNSET, a negative value) the position
            // wins.
            saveStreamState(currentInfo, Math.max(simpleExoPlayer.getDuration(),
                    simpleExoPlayer.getCurrentPosition()));
        }
        if (playQueue == null) {
            changeState(STATE_COMPLETED);
        } else if (playQueue.getIndex() < playQueue.size() - 1) {
            playQueue.offsetIndex(1);
        } else if (!playQueue.isComplete()) {
            changeState(STATE_BUFFERING);
            playQueue.fetch();
        } else {
            changeState(STATE_COMPLETED);
        }
    }

    @Override
    public void onPlayerError(@NonNull final PlaybackException error) {
        // Saves where the failing stream stopped before onItemError moves on, while currentInfo
        // still points at it.
        saveStreamProgressState();
        onItemError(error);
    }

    @Override
    public void onVideoSizeChanged(@NonNull final VideoSize videoSize) {
        UIs.call(ui -> ui.onVideoSizeChanged(videoSize));
    }

    @Override
    public void onCues(@NonNull final CueGroup cueGroup) {
        UIs.call(ui -> ui.onCues(cueGroup.cues));
    }

    private void changeState(final int state) {
        // Set before the UIs are told, so any of them reading currentState sees the new value.
        currentState = state;
        switch (state) {
            case STATE_BUFFERING:
                UIs.call(PlayerUi::onBuffering);
                break;
            case STATE_PLAYING:
                UIs.call(PlayerUi::onPlaying);
                break;
            case STATE_PAUSED:
                UIs.call(PlayerUi::onPaused);
                break;
            case STATE_COMPLETED:
                UIs.call(PlayerUi::onCompleted);
                break;
            default:
                break;
        }
        // Removing before posting keeps at most one progress loop queued, and leaving PLAYING
        // stops it.
        progressHandler.removeCallbacks(progressLoop);
        if (state == STATE_PLAYING) {
            progressHandler.post(progressLoop);
        }
        // The notification is rebuilt on every state change, buffering included.
        service.updateNotification();
        if (fragmentListener != null) {
            fragmentListener.onPlaybackUpdate(state);
        }
    }

    private void triggerProgressUpdate() {
        if (simpleExoPlayer == null) {
            return;
        }
        // Milliseconds cast to int, which covers about 24.8 days.
        final int position = (int) simpleExoPlayer.getCurrentPosition();
        // An unknown duration (negative C.TIME_UNSET) is reported as 0.
        final int duration = (int) Math.max(0, simpleExoPlayer.getDuration());
        final int buffered = simpleExoPlayer.getBufferedPercentage();
        UIs.call(ui -> ui.onUpdateProgress(position, duration, buffered));
        if (fragmentListener != null) {
            fragmentListener.onProgressUpdate(position, duration, buffered);
        }
        // Reposts only while PLAYING; changeState makes the first post.
        if (currentState == STATE_PLAYING) {
            progressHandler.postDelayed(progressLoop, PROGRESS_LOOP_INTERVAL_MS);
        }
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Controls
    //////////////////////////////////////////////////////////////////////////*/

    public void play() {
        if (simpleExoPlayer == null || playQueue == null) {
            return;
        }
        if (currentState == STATE_COMPLETED) {
            // Play again from the start of the queue.
            if (playQueue.getIndex() == 0 && loadedIndex == 0 && currentInfo != null
                    && !isStopped()) {
                simpleExoPlayer.seekTo(0);
            } else {
                playQueue.setIndex(0);
                if (loadedIndex != 0 || currentInfo == null || isStopped()) {
                    loadCurrentItem();
                }
            }
        }
        simpleExoPlayer.play();
    }

    public void pause() {
        if (simpleExoPlayer == null) {
            return;
        }
        simpleExoPlayer.pause();
        // Every pause stores the position in history.
        saveStreamProgressState();
    }

    public void playPause() {
        // COMPLETED counts as not playing even while playWhenReady is still true, so the toggle
        // restarts the queue instead of pausing.
        if (simpleExoPlayer != null && simpleExoPlayer.getPlayWhenReady()
                && currentState != STATE_COMPLETED) {
            pause();
        } else {
            play();
        }
    }

    public void seekTo(final long positionMillis) {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.seekTo(Math.max(0, positionMillis));
        }
    }

    public void seekBy(final long offsetMillis) {
        if (simpleExoPlayer == null) {
            return;
        }
        // Example: at 3000 ms, a 10000 ms rewind asks for -7000 and lands at 0; a forward seek
        // past the end stops at the duration, unless the duration is unknown.
        final long duration = simpleExoPlayer.getDuration();
        long target = simpleExoPlayer.getCurrentPosition() + offsetMillis;
        if (duration != C.TIME_UNSET) {
            target = Math.min(target, duration);
        }
        seekTo(target);
    }

    public void fastForward() {
        seekBy(PlayerHelper.SEEK_DURATION_MS);
    }

    public void fastRewind() {
        seekBy(-PlayerHelper.SEEK_DURATION_MS);
    }

    public void playNext() {
        if (playQueue == null) {
            return;
        }
        // Progress is saved only when the index actually moves; at the end of an incomplete queue
        // more items are fetched, and at the end of a complete one nothing happens.
        if (playQueue.getIndex() < playQueue.size() - 1) {
            saveStreamProgressState();
            playQueue.offsetIndex(1);
        } else if (!playQueue.isComplete()) {
            playQueue.fetch();
        }
    }

    public void playPrevious() {
        if (playQueue == null || simpleExoPlayer == null) {
            return;
        }
        // Example: 3000 ms into item 2 goes back to item 1, while 12000 ms in, or anywhere on item
        // 0, restarts the current item; exactly 5000 ms still goes back, as the check is strictly
        // greater.
        if (playQueue.getIndex() == 0
                || simpleExoPlayer.getCurrentPosition() > PREVIOUS_RESTART_THRESHOLD_MS) {
            seekTo(0);
        } else {
            saveStreamProgressState();
            playQueue.offsetIndex(-1);
        }
    }

    /**
     * Remembers the current position in the queue, so the next player the queue is handed to
     * (e.g. the popup) resumes there.
     */
    public void setRecovery() {
        if (playQueue == null || simpleExoPlayer == null) {
            return;
        }
        playQueue.setRecovery(playQueue.getIndex(),
                Math.max(0, simpleExoPlayer.getCurrentPosition()));
    }

    /** Shows or hides the subtitles of the current stream. */
    public void setCaptionsEnabled(final boolean enabled) {
        // Stored on the shared track selector, so the choice carries over to later streams.
        trackSelector.setParameters(trackSelector.buildUponParameters()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !enabled));
    }

    public boolean areCaptionsEnabled() {
        return !trackSelector.getParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT);
    }

    /*//////////////////////////////////////////////////////////////////////////
    // State
    //////////////////////////////////////////////////////////////////////////*/

    public boolean isPlaying() {
        return simpleExoPlayer != null && simpleExoPlayer.isPlaying();
    }

    public boolean isStopped() {
        // A missing ExoPlayer counts as stopped, and so does IDLE, which loadCurrentItem and
        // onItemError cause through stop().
        return simpleExoPlayer == null
                || simpleExoPlayer.getPlaybackState() == com.google.android.exoplayer2.Player.STATE_IDLE;
    }

    public boolean isLive() {
        return simpleExoPlayer != null && simpleExoPlayer.isCurrentMediaItemLive();
    }

    public boolean popupPlayerSelected() {
        return playerType == PlayerType.POPUP;
    }

    public boolean audioPlayerSelected() {
        return playerType == PlayerType.AUDIO;
    }

    public boolean videoPlayerSelected() {
        return playerType == PlayerType.MAIN;
    }

    @NonNull
    public PlayerType getPlayerType() {
        return playerType;
    }

    public int getCurrentState() {
        return currentState;
    }

    @Nullable
    public PlayQueue getPlayQueue() {
        return playQueue;
    }

    @Nullable
    public ExoPlayer getExoPlayer() {
        return simpleExoPlayer;
    }

    /** The info of the stream playing, once loaded. */
    @NonNull
    public Optional<StreamInfo> getCurrentStreamInfo() {
        return Optional.ofNullable(currentInfo);
    }

    /** The streams the resolver picked for the item playing. */
    @NonNull
    public Optional<MediaSourceTag> getCurrentMetadata() {
        final MediaItem item = simpleExoPlayer != null ? simpleExoPlayer.getCurrentMediaItem() : null;
        // Present only when the current MediaItem carries a MediaSourceTag; no player, no item or
        // any other tag gives empty.
        return item != null && item.localConfiguration != null
                && item.localConfiguration.tag instanceof MediaSourceTag
                ? Optional.of((MediaSourceTag) item.localConfiguration.tag) : Optional.empty();
    }

    public long getCurrentPosition() {
        return simpleExoPlayer != null ? simpleExoPlayer.getCurrentPosition() : 0;
    }

    public void setFragmentListener(@Nullable final PlayerServiceEventListener listener) {
        fragmentListener = listener;
        // Replays state, queue and loaded metadata at once, so a screen that binds mid-playback
        // catches up without waiting for the next event; the previous listener is dropped without
        // being told.
        if (listener != null) {
            listener.onPlaybackUpdate(currentState);
            if (playQueue != null) {
                listener.onQueueUpdate(playQueue);
            }
            if (currentInfo != null) {
                listener.onMetadataUpdate(currentInfo, playQueue);
            }
        }
    }

    public void removeFragmentListener(@Nullable final PlayerServiceEventListener listener) {
        // Cleared only when the same listener asks, so an old screen detaching late cannot remove
        // a newer one.
        if (fragmentListener == listener) {
            fragmentListener = null;
        }
    }

    @NonNull
    public Optional<PlayerServiceEventListener> getFragmentListener() {
        return Optional.ofNullable(fragmentListener);
    }

    /*//////////////////////////////////////////////////////////////////////////
    // History and resume position
    //////////////////////////////////////////////////////////////////////////*/

    /** Saves how far the current stream was watched. */
    public void saveStreamProgressState() {
        // Nothing is saved while a stream loads, since currentInfo is null then.
        if (currentInfo != null && simpleExoPlayer != null) {
            saveStreamState(currentInfo, simpleExoPlayer.getCurrentPosition());
        }
    }

    private void saveStreamState(@NonNull final StreamInfo info, final long progressMillis) {
        // Fire and forget on an io thread; onErrorComplete swallows failures, so a failed save
        // never reaches the player.
        recordManager.saveStreamState(info, progressMillis)
                .subscribeOn(Schedulers.io())
                .onErrorComplete()
                .subscribe();
    }

    /** Stops playing, saves the position and releases the ExoPlayer and every UI. */
    public void destroy() {
        // Saved before release, while the position can still be read.
        saveStreamProgressState();
        progressHandler.removeCallbacks(progressLoop);
        if (streamLoader != null) {
            streamLoader.dispose();
            streamLoader = null;
        }
        disposeResumeLoader();
        if (playQueue != null) {
            playQueue.setListener(null);
        }
        // Uses Object.class as the filter, which every UI class extends.
        UIs.destroyAll(Object.class);
        if (simpleExoPlayer != null) {
            simpleExoPlayer.removeListener(this);
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
        // Reset directly rather than through changeState, so no UI or notification update follows
        // and only the listener hears onServiceStopped.
        currentState = STATE_PREFLIGHT;
        if (fragmentListener != null) {
            fragmentListener.onServiceStopped();
        }
    }
}
