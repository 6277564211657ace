/*
 * Runs the main screen: a content holder, a bottom-sheet player holder and a bottom navigation
 * whose tabs 0 to 2 open trending, discover and library, with ad, update, rating and promotion
 * helpers started during creation. The instrumented onCreate calls the real setup, which binds
 * views, opens a first fragment only when no fragments were restored, wires the tabs and waits for
 * a player-started broadcast. Intents, at launch and later through onNewIntent, are routed by
 * handleIntent to a video, channel, playlist, search or notifications screen, and a shared link
 * held in a static field opens a search. Back and key presses reach the player first while it is
 * expanded, then the content fragment, then the back stack or the exit dialog.
 */
package io.nortaria.vancedtube.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import free.tube.premium.videoder.base.BaseActivity;
import free.tube.premium.videoder.fragments.BackPressable;
import free.tube.premium.videoder.fragments.detail.VideoDetailFragment;
import free.tube.premium.videoder.fragments.list.main.TrendingFragment;
import free.tube.premium.videoder.local.history.HistoryRecordManager;
import free.tube.premium.videoder.local_security.Security;
import free.tube.premium.videoder.player.event.OnKeyDownListener;
import free.tube.premium.videoder.player.playqueue.PlayQueue;
import free.tube.premium.videoder.share.Utils;
import free.tube.premium.videoder.update.UpdateController;
import free.tube.premium.videoder.util.Localization;
import free.tube.premium.videoder.util.NavigationHelper;
import free.tube.premium.videoder.util.PermissionHelper;
import free.tube.premium.videoder.util.SerializedCache;
import free.tube.premium.videoder.util.ServiceHelper;
import free.tube.premium.videoder.util.SharedPrefsHelper;
import free.tube.premium.videoder.util.ThemeHelper;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.ads_manager.AdsUtils;
import io.nortaria.vancedtube.ads_manager.InterstitialAdManager;
import io.nortaria.vancedtube.ads_manager.NativeAdsManager;
import io.nortaria.vancedtube.ads_manager.RewardedAdsManager;
import io.nortaria.vancedtube.channel_promotion.ChannelPromotion;
import io.nortaria.vancedtube.exit_dialog.ExitDialog;
import io.nortaria.vancedtube.fragments.discover.DiscoverFragment;
import io.nortaria.vancedtube.house_ads.HouseAds;
import io.nortaria.vancedtube.library.LibraryFragment;
import io.nortaria.vancedtube.rating_and_reviews.LaunchCounter;
import io.nortaria.vancedtube.rating_and_reviews.ReviewsDialog;
import io.nortaria.vancedtube.report.ErrorActivity;
import io.nortaria.vancedtube.util.StateSaver;
import io.reactivex.disposables.CompositeDisposable;

import org.schabi.newpipe.extractor.StreamingService;

public class MainActivity extends BaseActivity {

    /**
     * Set by MainActivity_ViewBinding when ButterKnife.bind runs in the setup method; no view
     * field can be used before that call.
     */
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.bottom_navigation)
    AHBottomNavigation mBottomNavigation;

    /**
     * Its views are bound during creation, and onBackPressed shows it on the last back stack
     * entry.
     */
    ExitDialog exitDialog = new ExitDialog();

    /**
     * Incremented once for each creation of the activity, including recreations after a theme or
     * content change.
     */
    LaunchCounter launchCounter = new LaunchCounter();

    ReviewsDialog reviewsDialog = new ReviewsDialog();

    /**
     * Non-null only from registration until the first player-started broadcast clears it, so
     * onDestroy unregisters it only when it is still registered.
     */
    private BroadcastReceiver playerStartedReceiver;

    // Kept for the screens that record history and check the account through this activity.
    public HistoryRecordManager recordManager;

    /**
     * Cleared in onDestroy, which disposes every subscription added to it while the container
     * itself stays usable.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Loads a native ad during creation only when the rating state is set, and destroys it in
     * onDestroy.
     */
    NativeAdsManager nativeAdsManager = new NativeAdsManager();

    /**
     * A collapsed player counts as hidden, so while the player is minimized, back and key presses
     * go to the content fragment instead.
     */
    private boolean isPlayerHidden() {
        final FrameLayout fragment_player_holder = findViewById(R.id.fragment_player_holder);
        // BottomSheetBehavior.from throws IllegalArgumentException if the holder's layout params
        // carry no BottomSheetBehavior, so the layout must attach one.
        final int state = BottomSheetBehavior.from(fragment_player_holder).getState();
        switch (state) {
            case BottomSheetBehavior.STATE_COLLAPSED:
            case BottomSheetBehavior.STATE_HIDDEN:
                return true;
            default:
                return false;
        }
    }

    /**
     * Routes by link type, search request, notifications screen, or none of them. A missing
     * service id defaults to 0, and any failure is reported through ErrorActivity instead of
     * crashing.
     */
    private void handleIntent(final Intent intent) {
        try {
            // The link type is tested first, so an intent that has both a link type and an
            // open-search extra opens the link.
            if (intent.hasExtra("key_link_type")) {
                final String url = intent.getStringExtra("key_url");
                final int serviceId = intent.getIntExtra("key_service_id", 0);
                final String title = intent.getStringExtra("key_title");
                // An extra of another type throws ClassCastException here, and the catch below
                // reports it.
                final StreamingService.LinkType linkType = (StreamingService.LinkType)
                        intent.getSerializableExtra("key_link_type");

                // A null link type, or one other than the three cases, opens nothing.
                if (linkType != null) {
                    switch (linkType) {
                        case STREAM:
                            final boolean switchingPlayers = intent
                                    .getBooleanExtra("switching_players", false);
                            final String intentCacheKey = intent
                                    .getStringExtra("play_queue_key");
                            // The queue is taken from SerializedCache under the given key; without
                            // a key, the detail fragment gets a null queue.
                            final PlayQueue playQueue = intentCacheKey != null
                                    ? SerializedCache.getInstance().get(intentCacheKey, PlayQueue.class)
                                    : null;

                            NavigationHelper.openVideoDetailFragment(getSupportFragmentManager(), serviceId, url, title,
                                    playQueue, switchingPlayers);
                            break;
                        case CHANNEL:
                            NavigationHelper.openChannelFragment(getSupportFragmentManager(), serviceId, url, title);
                            break;
                        case PLAYLIST:
                            NavigationHelper.openPlaylistFragment(getSupportFragmentManager(), serviceId, url, title);
                            break;
                    }
                }
            } else if (intent.hasExtra("key_open_search")) {
                String searchString = intent.getStringExtra("key_search_string");
                // A missing search string is replaced so the search fragment always gets a
                // non-null query.
                if (searchString == null) {
                    searchString = "";
                }
                final int serviceId = intent.getIntExtra("key_service_id", 0);
                NavigationHelper.openSearchFragment(getSupportFragmentManager(), serviceId, searchString);
            } else if (intent.hasExtra("notification_screen")) {
                NavigationHelper.openNotificationFragment(getSupportFragmentManager());
            } else {
                // An intent with none of these extras falls back to trending with the first tab selected.
                NavigationHelper.openTrendingFragment(getSupportFragmentManager());
                mBottomNavigation.setCurrentItem(0);
            }
        } catch (Exception e) {
            // Every exception from routing, including one thrown by a navigation call, goes to the
            // crash report screen, and the activity stays open.
            ErrorActivity.reportUiCrash(this, e);
        }
    }


    /**
     * Called only when the back stack is empty during creation. Saved state files are cleared
     * before any fragment opens.
     */
    private void openInitialFragment() {
        StateSaver.clearStateFiles();
        // Only link-type and notification intents are routed here. A launch intent carrying only a
        // search request lands on trending, because handleIntent is never called for it.
        if (getIntent() != null && (getIntent().hasExtra("key_link_type")
                || getIntent().hasExtra("notification_screen"))) {
            // Put the main fragment under the linked content when the back stack is empty
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                NavigationHelper.openMainFragment(getSupportFragmentManager());
                mBottomNavigation.setCurrentItem(0);
            }
            handleIntent(getIntent());
        } else {
            NavigationHelper.openTrendingFragment(getSupportFragmentManager());
            mBottomNavigation.setCurrentItem(0);

        }
    }

    /**
     * Returns true for positions 0 to 2 and false for any other. Each fragment is opened only when
     * the content holder does not already show that type, so selecting the current tab again keeps
     * its screen and state.
     */
    private boolean onTabSelected(int position, boolean wasSelected) {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
        switch (position) {
            case 0:
                if (!(f instanceof TrendingFragment)) {
                    NavigationHelper.openTrendingFragment(getSupportFragmentManager());
                }
                return true;
            case 1:
                if (!(f instanceof DiscoverFragment)) {
                    NavigationHelper.openDiscoverFragment(getSupportFragmentManager());
                }
                return true;
            case 2:
                if (!(f instanceof LibraryFragment)) {
                    NavigationHelper.openLibraryFragment(getSupportFragmentManager());
                }
                return true;
            default:
                return false;
        }

    }


    /**
     * Used by the toolbar's home button. When the back stack cannot be popped, it falls back to
     * trending with the first tab selected.
     */
    private void navigateBackOrHome() {
        if (!NavigationHelper.tryNavigateBack(getSupportFragmentManager())) {
            NavigationHelper.openTrendingFragment(getSupportFragmentManager());
            mBottomNavigation.setCurrentItem(0);

        }
    }


    private void setupBottomNavigation() {
        mBottomNavigation.setBehaviorTranslationEnabled(false);
        mBottomNavigation.setTranslucentNavigationEnabled(false);
        mBottomNavigation.setForceTint(true);
        mBottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        // The light theme gets a red accent and light background; any other theme gets a white
        // accent and dark background.
        mBottomNavigation.setAccentColor(ContextCompat.getColor(this, ThemeHelper.isLightThemeSelected(this) ? R.color.color_red : R.color.white));
        mBottomNavigation.setDefaultBackgroundColor(ContextCompat.getColor(this, ThemeHelper.isLightThemeSelected(this) ? R.color.light_bottom_navigation_background_color : R.color.dark_bottom_navigation_background_color));

        AHBottomNavigationAdapter navigationAdapter = new AHBottomNavigationAdapter(this, R.menu.menu_navigation);
        navigationAdapter.setupWithBottomNavigation(mBottomNavigation);
        // The listener's return value comes from onTabSelected, so only positions 0 to 2 are
        // reported as handled.
        mBottomNavigation.setOnTabSelectedListener(this::onTabSelected);
    }

    private void registerPlayerReceiver() {
        // A one-shot receiver: the first player-started broadcast opens the player fragment, then
        // unregisters it and clears the field.
        playerStartedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.d("Smaato|SafeDK: Execution> Lio/nortaria/vancedtube/activities/MainActivity$1;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
                if ("io.nortaria.vanced.VideoDetailFragment.ACTION_PLAYER_STARTED".equals(intent.getAction())) {
                    // Skipped when the player holder already has a fragment, so a second player
                    // fragment is never added.
                    if (getSupportFragmentManager().findFragmentById(R.id.fragment_player_holder) == null) {
                        NavigationHelper.openPlayerFragment(getSupportFragmentManager());
                    }
                    // Clearing the field after unregistering keeps onDestroy from unregistering
                    // the same receiver a second time.
                    unregisterReceiver(playerStartedReceiver);
                    playerStartedReceiver = null;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("io.nortaria.vanced.VideoDetailFragment.ACTION_PLAYER_STARTED");
        // The broadcast is sent within the app only; newer systems require saying so.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The flag form of registerReceiver exists only from Android 13; older systems take
            // the two-argument form.
            registerReceiver(playerStartedReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(playerStartedReceiver, intentFilter);
        }
    }

    /**
     * Slides the bottom navigation in or out while changing its visibility; newVis is one of
     * View.VISIBLE, INVISIBLE or GONE.
     */
    public void setBottomNavigationVisibility(final int newVis) {
        final Transition transition = new Slide(Gravity.BOTTOM);
        transition.addTarget(R.id.bottom_navigation);
        // The transition must begin before the visibility change so the change is captured. It
        // targets only the bottom navigation, so other children change without animation; it
        // runs in the navigation's own parent, the only scene sure to hold it.
        TransitionManager.beginDelayedTransition((ViewGroup) mBottomNavigation.getParent(), transition);
        mBottomNavigation.setVisibility(newVis);
    }

    /**
     * The account check found no signed-in account: the name, email and avatar stored for it
     * are dropped, so no screen shows them.
     */
    public void hideAccountInfo() {
        // Each key is removed separately, so a missing key does not stop the other two from being
        // removed.
        SharedPrefsHelper.removePrefs(this, "USER_NAME");
        SharedPrefsHelper.removePrefs(this, "USER_EMAIL");
        SharedPrefsHelper.removePrefs(this, "USER_AVATAR");
    }

    public void setBottomNavigationAlpha(final float alpha) {
        // Values above 1 are capped at 1, so 1.4 becomes 1.0; values below 1 pass through
        // unchanged.
        mBottomNavigation.setAlpha(Math.min(1.0f, alpha));
    }


    @Override
    public void onBackPressed() {
        // The player holder is looked up once and used for both the collapse and hide steps below.
        final FrameLayout fl = findViewById(R.id.fragment_player_holder);

        // With the player hidden or collapsed, the content fragment gets the back press first;
        // true from it ends handling.
        if (isPlayerHidden()) {
            final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
            if (fragment instanceof BackPressable) {
                if (((BackPressable) fragment).onBackPressed()) {
                    return;
                }
            }
        } else {
            // With the player expanded, a BackPressable player always consumes the press. When it
            // declines, the sheet collapses and the navigation slides back in.
            final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_player_holder);
            if (fragment instanceof BackPressable) {
                if (!((BackPressable) fragment).onBackPressed()) {
                    BottomSheetBehavior.from(fl).setState(BottomSheetBehavior.STATE_COLLAPSED);
                    setBottomNavigationVisibility(View.VISIBLE);
                }
                return;
            }
        }
        // On the last back stack entry, a collapsed player is hidden first (the empty sheet, with
        // no player in it, counts as none). Otherwise the exit dialog is shown, unless the
        // maintenance error layout is visible, in which case the whole task finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            // Example: one entry left, player collapsed. The first back press hides the sheet. The
            // next finds it hidden, so the content fragment is asked, then the exit dialog opens.
            if (BottomSheetBehavior.from(fl).getState() == BottomSheetBehavior.STATE_COLLAPSED
                    && getSupportFragmentManager().findFragmentById(R.id.fragment_player_holder) != null) {
                BottomSheetBehavior.from(fl).setState(BottomSheetBehavior.STATE_HIDDEN);
            } else if (((ConstraintLayout) findViewById(R.id.error_mentinance)).getVisibility() == View.GONE ){
                exitDialog.show(this,mBottomNavigation);
            }else {
                finishAffinity();
            }
        } else {
            // With zero entries or more than one, the default handling pops or finishes.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ad cleanup runs after the superclass's own destroy steps.
        AdsUtils.init();
        InterstitialAdManager.destroyInterstitial();

        // State files are kept when the activity is only recreated for a configuration change, and
        // removed when it is really going away.
        if (!isChangingConfigurations()) {
            StateSaver.clearStateFiles();
        }

        // Still set only if no player-started broadcast arrived during this activity's life.
        if (playerStartedReceiver != null) {
            this.unregisterReceiver(playerStartedReceiver);
        }
        nativeAdsManager.destroyNativeAd();
        compositeDisposable.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys go to the player fragment only while it is expanded. If it does not handle a key,
        // the default handling still runs.
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_player_holder);
        if (fragment instanceof OnKeyDownListener && !isPlayerHidden()) {
            return ((OnKeyDownListener) fragment).onKeyDown(keyCode)
                    || super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up button pops the back stack or goes home, and reports the item as
        // handled.
        if (item.getItemId() == android.R.id.home) {
            navigateBackOrHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues only if no permission in the result was denied.
        for (final int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return;
            }
        }

        switch (requestCode) {
            // Codes 9001 and 9002 are handled here. The notification request made during creation
            // uses 9003, which has no case, so granting it has no further effect.
            case 9001:
                final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_player_holder);
                if (fragment instanceof VideoDetailFragment) {
                    ((VideoDetailFragment) fragment).onPermissionGranted();
                }
                break;
            case 9002:
                NavigationHelper.openDownloads(this);
                break;
        }
    }


    @Override
    public void onResume() {
        // Localization is set up before the superclass resumes, so fragments resumed with it see
        // current settings.
        Localization.init();
        super.onResume();
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Each flag is reset before recreating the activity, so the recreated activity's onResume
        // does not recreate it again.
        if (sp.getBoolean("key_theme_change", false)) {
            sp.edit().putBoolean("key_theme_change", false).apply();
            NavigationHelper.recreateActivity(this);
        }
        if (sp.getBoolean("key_content_change", false)) {
            sp.edit().putBoolean("key_content_change", false).apply();
            NavigationHelper.recreateActivity(this);
        }
        // A new HouseAds instance loads ads on every resume.
        HouseAds houseAds = new HouseAds();
        houseAds.loadAds(this);

    }




    @Override
    protected void onStop() {
        super.onStop();
    }


    // SafeDK instrumentation wrapper around the actual creation logic
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        Logger.d("Smaato|SafeDK: Execution> Lio/nortaria/vancedtube/activities/MainActivity;->onCreate(Landroid/os/Bundle;)V");
        getIntent();
        // All creation logic runs in the method called here.
        safedk_MainActivity_onCreate_b5f34dc0335e893e859d7ce513e2c0c0(savedInstanceState);
    }


    // SafeDK instrumentation wrapper around the actual new intent handling
    @Override
    protected void onNewIntent(final Intent intent) {
        Logger.d("Smaato|SafeDK: Execution> Lio/nortaria/vancedtube/activities/MainActivity;->onNewIntent(Landroid/content/Intent;)V");
        // All new-intent handling runs in the method called here.
        safedk_MainActivity_onNewIntent_cdedbb46df4ac58a1698540ec6f47e31(intent);
    }


    public void exitBackClick(View view) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {

        // Each touch is reported to the SafeDK touch detector before normal dispatch, and the
        // superclass's result is returned unchanged.
        DetectTouchUtils.activityOnTouch("com.smaato", me);

        return super.dispatchTouchEvent(me);
    }

    protected void safedk_MainActivity_onCreate_b5f34dc0335e893e859d7ce513e2c0c0(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView, so the inflated layout uses
        // it.
        setTheme(ThemeHelper.getThemeResId(this));
        super.onCreate(savedInstanceState);
        // Stored in a static field of AdsUtils, where other ad code can reach the current
        // activity.
        AdsUtils.currentActivity = MainActivity.this;
        recordManager = new HistoryRecordManager(this);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because binding looks up the coordinator and bottom
        // navigation in the inflated layout.
        ButterKnife.bind(this);

        ChannelPromotion.init(this);

        // The update check also shows the maintenance screen when the server asks for it.
        UpdateController.checkForUpdate(this);

        exitDialog.bindViews(this);

        launchCounter.incrementLaunchCount(this);

        Security.saveTime(this);

        reviewsDialog.countLaunchIfNotRated(this);

        // Preload rewarded ad
        RewardedAdsManager.preloadRewardedAd(this);

        // Preload interstitial ad
        InterstitialAdManager.initInterstitial(this);


        // The back stack is empty only on a fresh start. After recreation, the restored fragments
        // stay in place, and the initial fragment and the notification permission check are both
        // skipped.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            openInitialFragment();
            // New-video notifications need the user's leave from Android 13 on.
            PermissionHelper.checkNotificationPermission(this, 9003);
        }

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setupBottomNavigation();

        // Registered on every creation; the field holds only the latest receiver.
        registerPlayerReceiver();

        // Load the native ad only once the rating state is set
        SharedPreferences reviewPref = getSharedPreferences(
                getResources().getString(R.string.ratingPreferences),
                Context.MODE_PRIVATE);
        // The rating preference file and key names come from string resources.
        boolean isRatingApplied = reviewPref.getBoolean(
                getResources().getString(R.string.ratingState), false);
        if (isRatingApplied) {
            nativeAdsManager.loadMediumNativeAdInActivity(this);
        }

        // Runs last, so a pending shared link opens its search above the initial fragment.
        openSharedLink();
    }

    /**
     * VIDEO_LINK is static and holds "empty" when no link is pending. Example: a held link is
     * copied, the field is set back to "empty" and a search opens with the link as its query under
     * the selected service; the next call finds "empty" and does nothing.
     */
    private void openSharedLink() {
        // Open the search for a shared link, once: the link is consumed here
        if (!(Utils.VIDEO_LINK.equals("empty"))){
            final String sharedLink = Utils.VIDEO_LINK;
            Utils.VIDEO_LINK = "empty";
            NavigationHelper.openSearchFragment(
                    getSupportFragmentManager(),
                    ServiceHelper.getSelectedServiceId(this),
                    sharedLink
            );
        }
    }

    protected void safedk_MainActivity_onNewIntent_cdedbb46df4ac58a1698540ec6f47e31(Intent intent) {
        // A launcher intent (MAIN action with the LAUNCHER category) returns at once, so tapping
        // the app icon keeps the current screen, the stored intent and any pending shared link
        // untouched.
        if (intent != null) {
            final String action = intent.getAction();
            if (Intent.ACTION_MAIN.equals(action)
                    && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                return;
            }
        }
        super.onNewIntent(intent);
        // Stored so that later getIntent calls return this newest intent, not the launch intent.
        setIntent(intent);
        handleIntent(intent);
        openSharedLink();
    }
}
