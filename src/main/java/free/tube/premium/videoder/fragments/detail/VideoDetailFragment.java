/*
 * VideoDetailFragment runs the detail sheet in the following steps. A URL set through
 * setInitialData or selectAndLoadVideo goes to startLoading, which fetches the StreamInfo on an io
 * thread and gives it to handleResult on the main thread. handleResult fills the views, replaces
 * the related page and starts the comment and subscription lookups. The player is reached through
 * the shared PlayerHolder: openMainPlayer binds first if needed, and onServiceConnected stores
 * player and playerService for the other methods. The static stack is shared by all instances.
 * onBackPressed pops it and reloads the previous entry without pushing it again.
 */
package free.tube.premium.videoder.fragments.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.evernote.android.state.State;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import free.tube.premium.videoder.databinding.FragmentVideoDetailBinding;
import free.tube.premium.videoder.fragments.BackPressable;
import free.tube.premium.videoder.fragments.BaseStateFragment;
import free.tube.premium.videoder.download.ui.DownloadDialog;
import free.tube.premium.videoder.fragments.dialog.WatchAdDownloadDialog;
import free.tube.premium.videoder.fragments.subscription.SubscriptionInfo;
import free.tube.premium.videoder.local_security.Security;
import free.tube.premium.videoder.player.Player;
import free.tube.premium.videoder.player.PlayerService;
import free.tube.premium.videoder.player.event.OnKeyDownListener;
import free.tube.premium.videoder.player.event.PlayerServiceExtendedEventListener;
import free.tube.premium.videoder.player.helper.PlayerHolder;
import free.tube.premium.videoder.player.playqueue.PlayQueue;
import free.tube.premium.videoder.player.playqueue.PlayQueueItem;
import free.tube.premium.videoder.player.playqueue.SinglePlayQueue;
import free.tube.premium.videoder.player.ui.MainPlayerUi;
import free.tube.premium.videoder.player.ui.VideoPlayerUi;
import free.tube.premium.videoder.settings.PreferenceHelper;
import free.tube.premium.videoder.util.AppUtils;
import free.tube.premium.videoder.util.DeviceUtils;
import free.tube.premium.videoder.util.ExtractorHelper;
import free.tube.premium.videoder.util.ImageUtils;
import free.tube.premium.videoder.util.Localization;
import free.tube.premium.videoder.util.NavigationHelper;
import free.tube.premium.videoder.util.NavigationHelperFragmentRunnable;
import free.tube.premium.videoder.util.text.TextLinkifier;

import io.nortaria.vanced.R;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.comments.CommentsInfo;
import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * The video detail screen, in the main activity's bottom sheet (fragment_player_holder): the
 * stream's info, its related videos and comments, the actions, and the place of the main player.
 * Expanded it fills the screen; collapsed it is the mini player. Each video opened here is pushed
 * on the stack, which back walks down.
 */
public final class VideoDetailFragment extends BaseStateFragment<StreamInfo>
        implements BackPressable, PlayerServiceExtendedEventListener, OnKeyDownListener {
    /**
     * These are the broadcast actions the receiver built in onCreate listens for. It is registered
     * with the activity, so it lasts until onDestroy unregisters it.
     */
    public static final String ACTION_SHOW_MAIN_PLAYER =
            "io.nortaria.vanced.VideoDetailFragment.ACTION_SHOW_MAIN_PLAYER";
    public static final String ACTION_HIDE_MAIN_PLAYER =
            "io.nortaria.vanced.VideoDetailFragment.ACTION_HIDE_MAIN_PLAYER";
    public static final String ACTION_MINIMIZE_MAIN_PLAYER =
            "io.nortaria.vanced.VideoDetailFragment.ACTION_MINIMIZE_MAIN_PLAYER";
    public static final String ACTION_PLAYER_STARTED =
            "io.nortaria.vanced.VideoDetailFragment.ACTION_PLAYER_STARTED";
    /**
     * Used as the key in TabAdapter.updateItem, so each new video replaces the related page
     * instead of adding a second one.
     */
    private static final String RELATED_TAB = "RELATED";
    private static final String COMMENTS_TAB = "COMMENTS";
    // The player may grow to this part of the screen's height for a tall video.
    private static final float MAX_PLAYER_HEIGHT = 0.7f;

    /** The videos opened in the sheet, the one shown on top. */
    public static final LinkedList<StackItem> stack = new LinkedList<>();

    @State
    public int serviceId = 0;
    @State
    public String name;
    @State
    public String url;
    @State
    public boolean autoPlayEnabled = true;
    /**
     * Follows every reported state, including dragging and settling.
     */
    @State
    public int bottomSheetState = BottomSheetBehavior.STATE_EXPANDED;
    /**
     * Only collapsed, expanded, hidden and other resting states; setupBottomPlayer restores from
     * this value, so a sheet saved mid-drag comes back in its last resting state.
     */
    @State
    public int lastStableBottomSheetState = BottomSheetBehavior.STATE_EXPANDED;

    /**
     * May be null. It is compared with the player's queue to tell whether the player is showing
     * this screen's video.
     */
    public PlayQueue playQueue;
    /**
     * Null while a load runs, because startLoading clears it and handleResult sets it.
     * openMainPlayer and openDownloadDialog do nothing while it is null.
     */
    public StreamInfo currentInfo;
    /**
     * Empty when the stream has no uploader URL; loadSubscription reads it after handleResult sets
     * it.
     */
    public String channelId;
    /**
     * Only one stream load is kept: a new load disposes this one first.
     */
    public Disposable currentWorker;
    /**
     * Holds the comment, subscription and description work; it is cleared in onDestroy.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Null from onDestroyView on; the player callbacks check it before touching views.
     */
    public FragmentVideoDetailBinding binding;
    public BottomSheetBehavior<FrameLayout> bottomSheetBehavior;
    public VideoDetailBottomSheetCallback bottomSheetCallback;
    public BroadcastReceiver broadcastReceiver;
    public TabAdapter pageAdapter;
    public TabAdapter commentAdapter;

    /**
     * The holder is a process-wide instance, so the connection outlives this fragment.
     */
    public final PlayerHolder playerHolder = PlayerHolder.getInstance();
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; isPlayerAvailable tests
     * this field alone.
     */
    public Player player;
    public PlayerService playerService;

    /*//////////////////////////////////////////////////////////////////////////
    // Lifecycle
    //////////////////////////////////////////////////////////////////////////*/

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance and registered with the activity, so onDestroy must
        // unregister it or the activity keeps a reference to it.
        broadcastReceiver = new VideoDetailFragment$4(this);
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SHOW_MAIN_PLAYER);
        filter.addAction(ACTION_HIDE_MAIN_PLAYER);
        filter.addAction(ACTION_MINIMIZE_MAIN_PLAYER);
        filter.addAction(ACTION_PLAYER_STARTED);
        // The actions are sent within the app's package only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The flag argument exists from API 33 (TIRAMISU); older versions use the two-argument
            // form.
            activity.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(broadcastReceiver, filter);
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        binding = FragmentVideoDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull final View rootView, final Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // A player already running (e.g. after the screen was rebuilt) is joined again.
        if (playerHolder.bound) {
            // Unlike openMainPlayer, which passes autoPlayEnabled, this passes false to rejoin the
            // running player with this fragment as the listener.
            playerHolder.startService(false, this);
        } else {
            // With no player, only the thumbnail needs sizing; setHeightThumbnail skips the player
            // part while player is null anyway.
            setHeightThumbnail();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bottomSheetBehavior != null) {
            // The sheet belongs to the activity and outlives this view, so the callback must be
            // removed here. It refers to views that are about to go.
            bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback);
        }
        if (isPlayerAvailable()) {
            // Detaches the player's view from this layout so it is not left inside the destroyed
            // hierarchy.
            player.UIs.get(MainPlayerUi.class).ifPresent(MainPlayerUi::removeViewFromParent);
        }
        // From here on, binding is null, which tells the player callbacks that the views are gone.
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player goes on without a screen to tell.
        if (!activity.isChangingConfigurations()) {
            // A rotation rebuilds the fragment and the new instance rejoins, so the listener is
            // dropped only when the fragment really ends.
            playerHolder.setListener(null);
        }
        activity.unregisterReceiver(broadcastReceiver);
        if (currentWorker != null) {
            // Stops a stream load still running, so its result does not reach a destroyed
            // fragment.
            currentWorker.dispose();
        }
        disposables.clear();
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Views
    //////////////////////////////////////////////////////////////////////////*/

    @Override
    public void initViews(final View rootView, final Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // Both adapters use the child fragment manager, so their pages belong to this fragment and
        // go with it.
        pageAdapter = new TabAdapter(getChildFragmentManager());
        commentAdapter = new TabAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(pageAdapter);
        binding.commentsViewPager.setAdapter(commentAdapter);
        binding.webView.setWebViewClient(new VideoDetailFragment$6());
        // Download, background play and popup show only when their gates allow them.
        binding.detailControlsDownload.setVisibility(Security.isDownloadAllowed(activity, false) ? View.VISIBLE : View.GONE);
        // Background play is gated by the popup check too, so the two buttons always appear or
        // hide together.
        final int popupVisibility = Security.isPopupAllowed(activity, false) ? View.VISIBLE : View.GONE;
        binding.detailControlsBackground.setVisibility(popupVisibility);
        binding.detailControlsPopup.setVisibility(popupVisibility);
        // Needs the views and adapters above, since it sets up the overlay through binding.
        setupBottomPlayer();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Each listener gets this fragment and an index that picks its action. Every index in this
        // group is different, so each view does something of its own.
        binding.overlayMetadataLayout.setOnClickListener(new VideoDetailFragment$$ExternalSyntheticLambda8(this, 0));
        binding.detailControlsBackground.setOnClickListener(new VideoDetailFragment$$ExternalSyntheticLambda8(this, 1));
        binding.detailControlsPopup.setOnClickListener(new VideoDetailFragment$$ExternalSyntheticLambda8(this, 2));
        binding.detailControlsPlaylistAppend.setOnClickListener(new VideoDetailFragment$$ExternalSyntheticLambda8(this, 3));
        binding.detailUploaderRootLayout.setOnClickListener(new VideoDetailFragment$$ExternalSyntheticLambda8(this, 4));
        binding.detailTitleRootLayout.setOnClickListener(new VideoDetailFragment$$ExternalSyntheticLambda8(this, 5));
        binding.commentSection.setOnClickListener(new VideoDetailFragment$$ExternalSyntheticLambda8(this, 6));
        binding.overlayCloseButton.setOnClickListener(new VideoDetailFragment$$ExternalSyntheticLambda8(this, 7));

        // Thumbnail and its play button share index 0, so they do the same thing.
        binding.detailThumbnailImageView.setOnClickListener(new VideoDetailFragmentClickListener(this, 0));
        binding.detailThumbnailPlayButton.setOnClickListener(new VideoDetailFragmentClickListener(this, 0));
        binding.overlayPlayPauseButton.setOnClickListener(new VideoDetailFragmentClickListener(this, 1));
        binding.detailControlsDownload.setOnClickListener(new VideoDetailFragmentClickListener(this, 2));
        binding.detailControlsShare.setOnClickListener(new VideoDetailFragmentClickListener(this, 3));
        // Subscribe, bell and more all use index 4 and share one action.
        binding.subscribeButton.setOnClickListener(new VideoDetailFragmentClickListener(this, 4));
        binding.notificationBell.setOnClickListener(new VideoDetailFragmentClickListener(this, 4));
        binding.notificationMore.setOnClickListener(new VideoDetailFragmentClickListener(this, 4));
    }

    private void setupBottomPlayer() {
        final CoordinatorLayout.LayoutParams params =
                (CoordinatorLayout.LayoutParams) binding.appBarLayout.getLayoutParams();
        // A fresh Behavior is kept in a local so setOverlayLook and the sheet callback can pin the
        // app bar's offset through it.
        final AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
        params.setBehavior(behavior);

        final FrameLayout bottomSheetLayout = activity.findViewById(R.id.fragment_player_holder);
        // The sheet is the activity's player holder, not a view of this fragment.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        // Restores the last resting state, not bottomSheetState, which may be dragging.
        // updateBottomSheetState then sets both fields to it. For example, a sheet saved while
        // dragging from collapsed comes back collapsed.
        bottomSheetBehavior.setState(lastStableBottomSheetState);
        updateBottomSheetState(lastStableBottomSheetState);

        // 60 dp is both the mini player's height and the bottom padding that
        // manageSpaceAtTheBottom adds.
        final int peekHeight = DeviceUtils.dpToPx(60, activity);
        // A hidden sheet gets neither peek nor padding, and stays hidden.
        if (bottomSheetState != BottomSheetBehavior.STATE_HIDDEN) {
            manageSpaceAtTheBottom(false);
            bottomSheetBehavior.setPeekHeight(peekHeight);
            // Collapsed means offset 0: the overlay is fully shown and takes taps. Any other
            // visible state counts as expanded: overlay clear and not clickable, and bottom
            // navigation hidden.
            if (bottomSheetState == BottomSheetBehavior.STATE_COLLAPSED) {
                setOverlayLook(behavior, 0);
                setOverlayElementsClickable(true);
            } else {
                setOverlayLook(behavior, 1);
                setOverlayElementsClickable(false);
                setBottomNavigationViewVisibility(View.GONE);
            }
        }

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The callback gets the normal thumbnail height and the tallest player height, 70% of the
        // screen: a 2400 px tall screen gives 1680 px.
        bottomSheetCallback = new VideoDetailBottomSheetCallback(this, thumbnailHeight(metrics),
                (int) (metrics.heightPixels * MAX_PLAYER_HEIGHT), behavior, peekHeight);
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
    }

    /** Remembers the sheet's state; dragging and settling are not stable states. */
    public void updateBottomSheetState(final int newState) {
        bottomSheetState = newState;
        if (newState != BottomSheetBehavior.STATE_DRAGGING
                && newState != BottomSheetBehavior.STATE_SETTLING) {
            // For example, the sequence COLLAPSED, DRAGGING, SETTLING, EXPANDED leaves the last
            // stable state at COLLAPSED until EXPANDED arrives.
            lastStableBottomSheetState = newState;
        }
    }

    /** Lets the keyboard focus into the main screen (toMain) or into this sheet. */
    public void moveFocusToMainFragment(final boolean toMain) {
        final ViewGroup mainFragment = activity.findViewById(R.id.fragment_holder);
        if (mainFragment != null) {
            // The two holders get opposite settings, so only one side can hold focus at a time.
            mainFragment.setDescendantFocusability(toMain
                    ? ViewGroup.FOCUS_AFTER_DESCENDANTS : ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
        if (getView() instanceof ViewGroup) {
            ((ViewGroup) getView()).setDescendantFocusability(toMain
                    ? ViewGroup.FOCUS_BLOCK_DESCENDANTS : ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
    }

    /** Keeps the main screen's last rows out from under the mini player, unless showMore. */
    public void manageSpaceAtTheBottom(final boolean showMore) {
        final ViewGroup holder = activity.findViewById(R.id.fragment_holder);
        // The activity may lack this holder, and then there is nothing to pad.
        if (holder == null) {
            return;
        }
        // With showMore the padding goes to 0, and the main screen's last rows reach the bottom
        // edge.
        final int bottom = showMore ? 0 : DeviceUtils.dpToPx(60, activity);
        holder.setPadding(holder.getPaddingLeft(), holder.getPaddingTop(),
                holder.getPaddingRight(), bottom);
    }

    /** Only the mini player's overlay takes taps. */
    public void setOverlayElementsClickable(final boolean enable) {
        binding.overlayContainer.setVisibility(enable ? View.VISIBLE : View.GONE);
        binding.overlayMetadataLayout.setClickable(enable);
        binding.overlayPlayPauseButton.setClickable(enable);
        binding.overlayCloseButton.setClickable(enable);
    }

    /**
     * slideOffset runs from 0 (collapsed) to 1 (expanded): the overlay beside the mini player fades
     * out, and the player stays at the top of the sheet, where the mini player shows it.
     */
    public void setOverlayLook(final AppBarLayout.Behavior behavior, final float slideOffset) {
        // Below 0 the sheet is being swiped away; the overlay stays as it is.
        if (behavior == null || slideOffset < 0) {
            return;
        }
        // Offset 0.25 gives alpha 0.75; min keeps the alpha at most 1.
        binding.overlayContainer.setAlpha(Math.min(1, 1 - slideOffset));
        // Reset on every call, so the app bar never scrolls away while the sheet moves.
        behavior.setTopAndBottomOffset(0);
    }

    public void setBottomNavigationViewLook(final float slideOffset) {
        // As with the overlay, negative offsets are ignored. An offset of 0.4 sets the bottom
        // navigation's alpha to 0.6.
        if (slideOffset >= 0) {
            setBottomNavigationViewAlpha(1 - slideOffset);
        }
    }

    public void updateOverlayData(@Nullable final String overlayTitle,
                                  @Nullable final String uploader) {
        // Null and empty values both become an empty string.
        binding.overlayTitleTextView.setText(TextUtils.isEmpty(overlayTitle) ? "" : overlayTitle);
        binding.overlayChannelTextView.setText(TextUtils.isEmpty(uploader) ? "" : uploader);
    }

    public void setOverlayPlayPauseImage(final boolean playerIsPlaying) {
        binding.overlayPlayPauseButton.setImageResource(
                playerIsPlaying ? R.drawable.ic_pause : R.drawable.ic_play_arrow);
    }

    private int thumbnailHeight(final DisplayMetrics metrics) {
        // A square screen counts as landscape because the test is strict.
        final boolean isPortrait = metrics.heightPixels > metrics.widthPixels;
        // In portrait the height is 9/16 of the width: 1080 px wide gives 607 after truncation. In
        // landscape it is half the height: 1080 px high gives 540.
        return (int) (isPortrait ? metrics.widthPixels / (16.0f / 9.0f) : metrics.heightPixels / 2.0f);
    }

    /** Sizes the thumbnail and the player for the screen: 16:9 of the width, or all of it. */
    public void setHeightThumbnail() {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        if (isFullscreen()) {
            // In fullscreen the thumbnail takes the whole window's height, measured from the decor
            // view.
            setHeightThumbnail(activity.getWindow().getDecorView().getHeight(), metrics);
        } else {
            setHeightThumbnail(thumbnailHeight(metrics), metrics);
        }
    }

    public void setHeightThumbnail(final int newHeight, final DisplayMetrics metrics) {
        // New layout params replace the old ones, so only width and height are carried over.
        binding.detailThumbnailImageView.setLayoutParams(
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newHeight));
        binding.detailThumbnailImageView.setMinimumHeight(newHeight);
        if (isPlayerAvailable()) {
            // The player gets the same height and a cap of 70% of the screen height.
            final int maxHeight = (int) (metrics.heightPixels * MAX_PLAYER_HEIGHT);
            player.UIs.get(VideoPlayerUi.class).ifPresent(
                    new VideoDetailFragment$$ExternalSyntheticLambda25(newHeight, maxHeight, 0));
        }
    }

    public void scrollToTop() {
        // Expands the app bar with animation, which brings the player back into view.
        binding.appBarLayout.setExpanded(true, true);
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Loading
    //////////////////////////////////////////////////////////////////////////*/

    public void setInitialData(final int newServiceId, @Nullable final String newUrl,
                               @Nullable final String newTitle,
                               @Nullable final PlayQueue newPlayQueue) {
        serviceId = newServiceId;
        url = newUrl;
        // name is never null here; url may be null, and then doInitialLoadLogic does not load.
        name = TextUtils.isEmpty(newTitle) ? "" : newTitle;
        playQueue = newPlayQueue;
    }

    public void setAutoPlay(final boolean autoPlay) {
        autoPlayEnabled = autoPlay;
    }

    /** Opens another video here; it goes on the stack once loaded. */
    public void selectAndLoadVideo(final int newServiceId, @Nullable final String newUrl,
                                   @Nullable final String newTitle,
                                   @Nullable final PlayQueue newPlayQueue) {
        setInitialData(newServiceId, newUrl, newTitle, newPlayQueue);
        // true: once loaded, the video is a new stack entry.
        startLoading(false, true);
    }

    @Override
    public void doInitialLoadLogic() {
        if (url == null) {
            return;
        }
        // After the view is rebuilt, an already loaded StreamInfo is shown again without another
        // fetch.
        if (currentInfo == null) {
            startLoading(false, true);
        } else {
            handleResult(currentInfo);
        }
    }

    @Override
    public void startLoading(final boolean forceLoad) {
        // The public entry always pushes to the stack; only setupFromHistoryItem passes false.
        startLoading(forceLoad, true);
    }

    private void startLoading(final boolean forceLoad, final boolean addToStack) {
        super.startLoading(forceLoad);
        // Cleared first, so actions that read currentInfo ignore the old video while the new one
        // loads.
        currentInfo = null;
        if (currentWorker != null) {
            // A late result for an earlier URL is dropped instead of replacing the new one.
            currentWorker.dispose();
        }
        // The fetch runs on an io thread and the result arrives on the main thread, where views
        // may be touched. addToStack goes to the result consumer.
        currentWorker = ExtractorHelper.getStreamInfo(serviceId, url, forceLoad)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VideoDetailFragmentResultConsumer(this, addToStack),
                        new VideoDetailFragment$$ExternalSyntheticLambda0(this, 2));
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // INVISIBLE keeps the layout's space while content loads, but the comment section is
        // removed.
        binding.detailContentRootHiding.setVisibility(View.INVISIBLE);
        binding.viewPager.setVisibility(View.INVISIBLE);
        binding.commentSection.setVisibility(View.GONE);
        binding.detailDurationView.setText("");
        // The title known before loading shows at once; the uploader stays blank until the result.
        updateOverlayData(name, null);
    }

    @Override
    public boolean onError(final Throwable exception) {
        super.onError(exception);
        // activity can be null once the fragment is detached, and then no toast is shown.
        if (activity != null) {
            Toast.makeText(activity, R.string.general_error, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public void handleResult(@NonNull final StreamInfo info) {
        super.handleResult(info);
        currentInfo = info;
        // Keeps playQueue and takes service, URL and name from the result, so reloads and the
        // stack use the loaded values.
        setInitialData(info.getServiceId(), info.getUrl(), info.getName(), playQueue);
        // channelId must be set before loadSubscription below, which reads it.
        channelId = TextUtils.isEmpty(info.getUploaderUrl()) ? "" : AppUtils.getChannelId(info.getUploaderUrl());

        updateOverlayData(info.getName(), info.getUploaderName());
        binding.detailVideoTitleView.setText(info.getName());
        binding.detailUploaderTextView.setText(info.getUploaderName());
        // A negative count means unknown and shows as an empty text.
        binding.detailUploaderSubscriberTextView.setText(info.getUploaderSubscriberCount() >= 0
                ? Localization.getQuantity(activity, R.plurals.subscribers, R.string.no_subscribers,
                info.getUploaderSubscriberCount(),
                Localization.shortCount(activity, info.getUploaderSubscriberCount()))
                : "");
        final String views = info.getViewCount() < 0 ? ""
                : getResources().getQuantityString(R.plurals.detail_views,
                (int) Math.min(info.getViewCount(), Integer.MAX_VALUE),
                Localization.shortCount(activity, info.getViewCount()));
        // No date shows views alone. A date with no views shows the date alone. Both are joined by
        // concatenateStrings.
        binding.detailViewCountView.setText(TextUtils.isEmpty(info.getTextualUploadDate())
                ? views : views.isEmpty() ? info.getTextualUploadDate()
                : Localization.concatenateStrings(views, info.getTextualUploadDate()));
        // A negative like count falls back to the plain Like label.
        binding.detailControlsLike.setText(info.getLikeCount() >= 0
                ? Localization.shortCount(activity, info.getLikeCount()) : getString(R.string.like));
        // A duration of 0 or less shows nothing; 125 seconds shows as 02:05.
        binding.detailDurationView.setText(info.getDuration() > 0
                ? DateUtils.formatElapsedTime(info.getDuration()) : "");
        if (info.getDescription() != null) {
            // Links are built for the YouTube service whatever the stream's service id; the work
            // joins disposables.
            TextLinkifier.fromDescription(binding.detailDescriptionView, info.getDescription(),
                    ServiceList.YouTube, info.getUrl(), disposables, null);
        }
        ImageUtils.loadThumbnail(activity, binding.detailThumbnailImageView, info.getThumbnails());
        ImageUtils.loadAvatar(activity, binding.detailUploaderThumbnailView, info.getUploaderAvatars());
        // Posted rather than run now, so it runs after handleResult has finished.
        new Handler(Looper.getMainLooper()).post(new NavigationHelperFragmentRunnable(this, 1));

        // The same key replaces the old page. After notifyDataSetChanged, getItemPosition returns
        // POSITION_NONE for the old fragment, so the pager rebuilds it.
        pageAdapter.updateItem(RELATED_TAB, RelatedVideosFragment.getInstance(info));
        pageAdapter.notifyDataSetChanged();
        loadComments(info);
        loadSubscription(info);
        setOverlayPlayPauseImage(isPlayerAvailable() && player.isPlaying());
    }

    private void loadComments(final StreamInfo info) {
        // Copied to locals so the io-thread callable does not read info later.
        final int commentsServiceId = info.getServiceId();
        final String commentsUrl = info.getUrl();
        disposables.add(Single.fromCallable(() -> CommentsInfo.getInfo(
                        NewPipe.getService(commentsServiceId), commentsUrl))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VideoDetailFragment$$ExternalSyntheticLambda0(this, 0),
                        new VideoDetailFragment$$ExternalSyntheticLambda0(this, 1)));
    }

    /** Signed in, the button shows whether the uploader is among the subscriptions. */
    private void loadSubscription(final StreamInfo info) {
        // Reset before the check, so the previous video's button state never stays on. Signed out,
        // the default subscribe text remains.
        binding.subscribeText.setText(R.string.subscribe_button_title);
        binding.subscribeText.setVisibility(View.VISIBLE);
        binding.notificationBell.setVisibility(View.GONE);
        binding.notificationMore.setVisibility(View.GONE);
        binding.subscribeButton.setVisibility(View.VISIBLE);
        if (!AppUtils.isLoggedIn()) {
            return;
        }
        final int subscriptionServiceId = info.getServiceId();
        // Subscriptions are fetched on an io thread. Whether the channel's notifications are
        // ignorable is read now, on the main thread, with the channelId set in handleResult.
        disposables.add(Single.fromCallable(() -> SubscriptionInfo.getInfo(subscriptionServiceId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VideoDetailFragment$$ExternalSyntheticLambda29(this,
                                PreferenceHelper.isChannelNotificationIgnorable(channelId), 0),
                        new VideoDetailFragment$$ExternalSyntheticLambda0(this, 3)));
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Stack
    //////////////////////////////////////////////////////////////////////////*/

    @Override
    public boolean onBackPressed() {
        // Back closes an open comments panel first, then leaves fullscreen, and only then walks
        // the stack.
        if (binding != null && binding.commentsContainer.getVisibility() == View.VISIBLE) {
            binding.commentsContainer.setVisibility(View.GONE);
            return true;
        }
        if (isFullscreen()) {
            player.UIs.get(MainPlayerUi.class).ifPresent(MainPlayerUi::toggleFullscreen);
            return true;
        }
        // The first video: the activity collapses the sheet instead.
        if (stack.size() <= 1) {
            // For example, with the stack holding C, B, A and C on top, back pops C and loads B.
            return false;
        }
        stack.pop();
        // The head after the pop is the previous video. It is loaded with addToStack false, so it
        // is not pushed a second time.
        setupFromHistoryItem(stack.peek());
        return true;
    }

    private void setupFromHistoryItem(final StackItem item) {
        // Going back never starts playback by itself.
        setAutoPlay(false);
        setInitialData(item.getServiceId(), item.getUrl(), item.getTitle(), item.getPlayQueue());
        // Runs after setInitialData, so the item's queue is what gets compared with the player's.
        // A player already playing that queue keeps its view.
        hideMainPlayerOnLoadingNewStream();
        startLoading(false, false);
        final PlayQueueItem queueItem = item.getPlayQueue().getItem();
        // While nothing plays, the overlay shows the queue item's title and uploader at once.
        // Otherwise it keeps what the player shows.
        if (queueItem != null && (!isPlayerAvailable() || player.isStopped())) {
            updateOverlayData(queueItem.getTitle(), queueItem.getUploader());
        }
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Player
    //////////////////////////////////////////////////////////////////////////*/

    public boolean isPlayerAvailable() {
        return player != null;
    }

    public boolean isAutoplayEnabled() {
        // All three must hold: the flag is on, the player is absent or in video mode, and the
        // sheet is not hidden. An audio-only player gives false.
        return autoPlayEnabled
                && (!isPlayerAvailable() || player.videoPlayerSelected())
                && bottomSheetState != BottomSheetBehavior.STATE_HIDDEN;
    }

    public boolean isFullscreen() {
        // False when there is no player or it has no VideoPlayerUi.
        return isPlayerAvailable() && player.UIs.get(VideoPlayerUi.class)
                .map(VideoPlayerUi::isFullscreen).orElse(false);
    }

    /** The queue to hand the player: the one this video came with, or this video alone. */
    public PlayQueue setupPlayQueueForIntent(final boolean append) {
        // Appending always gives a one-item queue of currentInfo, and so does a missing or empty
        // queue; otherwise the video's own queue is reused as is.
        if (append || playQueue == null || playQueue.isEmpty()) {
            return new SinglePlayQueue(currentInfo);
        }
        return playQueue;
    }

    /** Plays the current video in this screen, binding to the player service first. */
    public void openMainPlayer() {
        if (playerService == null) {
            // The first call only binds. When the service connects, onServiceConnected calls this
            // method again if asked to play after connecting.
            playerHolder.startService(autoPlayEnabled, this);
            return;
        }
        // Nothing is loaded yet, so there is nothing to queue.
        if (currentInfo == null) {
            return;
        }
        final PlayQueue queue = setupPlayQueueForIntent(false);
        // The view joins this layout before the player is started.
        addVideoPlayerView();
        final Intent playerIntent = NavigationHelper.getPlayerIntent(activity, PlayerService.class,
                queue, true);
        // ContextCompat uses startForegroundService from API 26 and plain startService before.
        ContextCompat.startForegroundService(activity, playerIntent);
        new Handler(Looper.getMainLooper()).post(new NavigationHelperFragmentRunnable(this, 0));
    }

    private void addVideoPlayerView() {
        // Needs both a player and this fragment's view; the attach itself is posted to the main
        // looper.
        if (!isPlayerAvailable() || getView() == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new NavigationHelperFragmentRunnable(this, 2));
    }

    /** Another video is about to load: the main player leaves, or closes if it will not play it. */
    public void hideMainPlayerOnLoadingNewStream() {
        // The player is left alone when there is none, when it is not in video mode, or when it
        // already plays this screen's queue.
        if (!isPlayerAvailable() || !player.videoPlayerSelected()
                || (playQueue != null && playQueue.equals(player.getPlayQueue()))) {
            return;
        }
        player.UIs.get(MainPlayerUi.class).ifPresent(MainPlayerUi::removeViewFromParent);
        if (!isAutoplayEnabled()) {
            // With autoplay off the service stops. With autoplay on it keeps running to take the
            // new video.
            playerHolder.stopService();
        }
    }

    public void toggleFullscreenIfInFullscreenMode() {
        if (isFullscreen()) {
            player.UIs.get(MainPlayerUi.class).ifPresent(MainPlayerUi::toggleFullscreen);
        }
    }

    @Override
    public void hideSystemUiIfNeeded() {
        // Only when fullscreen and expanded; the mini player never hides the status bar.
        if (isFullscreen() && bottomSheetState == BottomSheetBehavior.STATE_EXPANDED) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void showSystemUi() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onServiceConnected(@NonNull final Player connectedPlayer,
                                   @NonNull final PlayerService connectedPlayerService,
                                   final boolean playAfterConnect) {
        player = connectedPlayer;
        playerService = connectedPlayerService;
        hideSystemUiIfNeeded();
        // The view is attached only to a running player in video mode.
        if (!player.isStopped() && player.videoPlayerSelected()) {
            addVideoPlayerView();
        }
        if (playAfterConnect) {
            openMainPlayer();
        }
        // The mini player shows the video in its 60 dp.
        if (bottomSheetState == BottomSheetBehavior.STATE_COLLAPSED) {
            player.UIs.get(VideoPlayerUi.class).ifPresent(new VideoDetailFragment$$ExternalSyntheticLambda21(this, 0));
        }
        // Brings the overlay button in line with a player that may already be playing.
        setOverlayPlayPauseImage(player.isPlaying());
    }

    @Override
    public void onServiceDisconnected() {
        // isPlayerAvailable becomes false, and the next openMainPlayer binds again.
        player = null;
        playerService = null;
    }

    @Override
    public void onServiceStopped() {
        // The player may stop after the view is gone, and then nothing is updated.
        if (binding != null) {
            setOverlayPlayPauseImage(false);
        }
    }

    @Override
    public void onPlaybackUpdate(final int state) {
        if (binding != null) {
            // Only STATE_PLAYING shows the pause icon; every other state shows play.
            setOverlayPlayPauseImage(state == Player.STATE_PLAYING);
        }
    }

    @Override
    public void onQueueUpdate(@NonNull final PlayQueue queue) {
        // The player took a queue, so its main UI exists now: its view joins this screen.
        if (isPlayerAvailable() && player.videoPlayerSelected()) {
            addVideoPlayerView();
        }
    }

    @Override
    public void onMetadataUpdate(@NonNull final StreamInfo info, @Nullable final PlayQueue queue) {
        // The player went on to another video of this screen's queue: the screen follows it.
        if (queue == null || !queue.equals(playQueue) || binding == null) {
            return;
        }
        updateOverlayData(info.getName(), info.getUploaderName());
        // The same video only refreshes the overlay, with no reload.
        if (currentInfo != null && info.getUrl().equals(currentInfo.getUrl())) {
            return;
        }
        final StackItem item = stack.peek();
        // The top entry follows only when it holds this queue, so back later returns to the video
        // the player reached.
        if (item != null && queue.equals(item.getPlayQueue())) {
            item.setUrl(info.getUrl());
            item.setTitle(info.getName());
        }
        setAutoPlay(false);
        // Uses the player's info directly with no fetch; nothing is pushed on the stack.
        handleResult(info);
    }

    @Override
    public void onFullscreenStateChanged(final boolean fullscreen) {
        if (binding == null) {
            return;
        }
        // Fullscreen, the player frame takes the whole height; otherwise 16:9 of the width.
        final ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) binding.frameVideoPlayer.getLayoutParams();
        new VideoDetailFragment$$ExternalSyntheticLambda46(fullscreen ? 1 : 2, params).accept(params);
        // Setting the params again is what makes the changed values take effect.
        binding.frameVideoPlayer.setLayoutParams(params);
        if (fullscreen) {
            hideSystemUiIfNeeded();
        } else {
            showSystemUi();
        }
        // The thumbnail is resized for the new mode: the whole window or 16:9 of the width.
        setHeightThumbnail();
    }

    @Override
    public void onScreenRotationButtonClicked() {
        // Landscape goes to portrait; anything else goes to sensor landscape, which allows either
        // landscape side.
        activity.setRequestedOrientation(DeviceUtils.isLandscape(activity)
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public boolean onKeyDown(final int keyCode) {
        // Without a player or a VideoPlayerUi this returns false.
        return isPlayerAvailable() && (Boolean) player.UIs.get(VideoPlayerUi.class)
                .map(new VideoDetailFragment$$ExternalSyntheticLambda5(keyCode, 0)).orElse(false);
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Download
    //////////////////////////////////////////////////////////////////////////*/

    /** The storage permission (9001) was granted: the download goes on through the ad step. */
    public void onPermissionGranted() {
        final WatchAdDownloadDialog watchAdDownloadDialog = new WatchAdDownloadDialog();
        // The listener is set before show, so the dialog has it as soon as it appears.
        watchAdDownloadDialog.listener = new VideoDetailFragment$2(this);
        watchAdDownloadDialog.show(getFM(), "WatchAdDownloadDialog");
    }

    /**
     * The end of the ad step (VideoDetailFragment$2, VideoDetailFragmentCallback): the download
     * dialog offers currentInfo's formats.
     */
    public void openDownloadDialog() {
        // While a load runs, currentInfo is null and no dialog opens.
        if (currentInfo != null) {
            DownloadDialog.newInstance(currentInfo).show(getFM(), "downloadDialog");
        }
    }
}
