/*
 * Builds the intents and fragment transactions that move the user between the screens of the main
 * activity. Most screen openers replace the content of fragment_holder through defaultTransaction,
 * which adds the shared fade animations. Root screens first clear the whole back stack and are
 * registered under the name main_fragment_tag, while other screens are pushed on top as unnamed
 * entries. The player screen lives in its own fragment_player_holder and is kept off the back
 * stack. Links and play queues reach MainActivity as intent extras, where a queue is stored in
 * SerializedCache and passed only by its key. Every activity start in this object goes through
 * startActivity at the end.
 */
package free.tube.premium.videoder.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.preference.PreferenceManager

import com.google.android.material.bottomsheet.BottomSheetBehavior

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger

import free.tube.premium.videoder.download.ui.DownloadActivity
import free.tube.premium.videoder.fragments.account.AccountFragment
import free.tube.premium.videoder.fragments.channel.ChannelPagerFragment
import free.tube.premium.videoder.fragments.detail.VideoDetailFragment
import free.tube.premium.videoder.fragments.home.HomeFeedFragment
import free.tube.premium.videoder.fragments.home.HomepageFragment
import free.tube.premium.videoder.fragments.list.main.TrendingFragment
import free.tube.premium.videoder.fragments.list.playlist.PlaylistFragment
import free.tube.premium.videoder.fragments.list.search.SearchFragment
import free.tube.premium.videoder.fragments.login.FeedsPreLoginFragment
import free.tube.premium.videoder.fragments.login.LoginFragment
import free.tube.premium.videoder.fragments.notifications.NotificationFragment
import free.tube.premium.videoder.fragments.subscription.feeds.FeedsFragment
import free.tube.premium.videoder.local.dialog.PlaylistAppendDialog2
import free.tube.premium.videoder.local.playlist.LocalPlaylistFragment
import free.tube.premium.videoder.player.Player
import free.tube.premium.videoder.player.PlayerType
import free.tube.premium.videoder.player.helper.PlayerHolder
import free.tube.premium.videoder.player.playqueue.PlayQueue
import free.tube.premium.videoder.player.playqueue.PlayQueueItem
import free.tube.premium.videoder.settings.SettingsActivity

import io.nortaria.vanced.R
import io.nortaria.vancedtube.activities.MainActivity
import io.nortaria.vancedtube.fragments.discover.DiscoverFragment
import io.nortaria.vancedtube.library.LibraryFragment
import io.nortaria.vancedtube.local.history.HistoryFragment

import org.schabi.newpipe.extractor.NewPipe

import org.schabi.newpipe.extractor.StreamingService
import org.schabi.newpipe.extractor.exceptions.ExtractionException

/**
 * Holds no state of its own: each call works on the manager, context or activity it is given, plus
 * the shared PlayerHolder, AppUtils and preferences it reads.
 */
object NavigationHelper {
    @JvmStatic
    fun defaultTransaction(fragmentManager: FragmentManager): FragmentTransaction {
        // The four animators are the enter, exit, pop-enter and pop-exit animations, so popping
        // the back stack fades the same way as opening a screen.
        return fragmentManager.beginTransaction()
                .setCustomAnimations(
                        R.animator.custom_fade_in,
                        R.animator.custom_fade_out,
                        R.animator.custom_fade_in,
                        R.animator.custom_fade_out
                )
    }

    @JvmStatic
    @Throws(ExtractionException::class)
    fun getIntentByLink(context: Context, service: StreamingService, url: String): Intent {
        val linkType: StreamingService.LinkType = service.getLinkTypeByUrl(url)
        // A URL the service cannot classify yields LinkType.NONE and is rejected with
        // ExtractionException, so no intent is built for it.
        if (linkType == StreamingService.LinkType.NONE) {
            throw ExtractionException("Url not known to service. service=" + service + " url=" + url)
        }

        val intent: Intent = getOpenIntent(context, url, service.serviceId, linkType)

        // Only stream links get the auto_play extra, read from the autoplay-through-intent
        // preference and false when that is unset; other link types carry no such extra.
        if (linkType == StreamingService.LinkType.STREAM) {
            val autoplay: Boolean = PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean(context.getString(R.string.autoplay_through_intent_key), false)
            intent.putExtra("auto_play", autoplay)
        }

        return intent
    }

    @JvmStatic
    fun getOpenIntent(
        context: Context,
        url: String?,
        serviceId: Int,
        linkType: StreamingService.LinkType?
    ): Intent {
        // The URL and the link type may both be null and are put as they are, so whatever receives
        // key_service_id, key_url and key_link_type has to cope with missing values.
        return Intent(context, MainActivity::class.java)
                .putExtra("key_service_id", serviceId)
                .putExtra("key_url", url)
                .putExtra("key_link_type", linkType)
    }

    @JvmStatic
    fun getPlayerIntent(
        context: Context,
        targetClazz: Class<*>,
        queue: PlayQueue?,
        resumePlayback: Boolean
    ): Intent {
        // setPackage limits the intent to this app in addition to naming the target class.
        val intent: Intent = Intent(context, targetClazz)
            .setPackage(context.getPackageName())

        if (queue != null) {
            // The queue itself never goes into the intent: it is stored in SerializedCache and
            // only the returned key travels. When put returns null, the intent is sent without any
            // queue.
            val cacheKey: String? = SerializedCache.put(queue)
            if (cacheKey != null) {
                intent.putExtra("play_queue_key", cacheKey)
            }
        }

        // player_type is always 0 here, whatever targetClazz is.
        intent.putExtra("player_type", 0)
        intent.putExtra("resume_playback", resumePlayback)

        return intent
    }

    /**
     * Opens a bottom-tab screen as the only back-stack entry, so Back there reaches the exit
     * dialog. The tag lets the main screen be found again.
     */
    private fun openRootFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry at once, so the replace below
        // starts from an empty stack and becomes its only entry.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        defaultTransaction(fragmentManager)
            .replace(R.id.fragment_holder, fragment)
            .addToBackStack("main_fragment_tag")
            .commit()
    }

    /** The first tab: YouTube's trending kiosk. */
    @JvmStatic
    fun openTrendingFragment(fragmentManager: FragmentManager) {
        val serviceId: Int = Constants.YOUTUBE_SERVICE_ID
        val fragment = TrendingFragment()
        // The kiosk URL is looked up by the id Trending in the YouTube service's kiosk list.
        fragment.setInitialData(serviceId,
            NewPipe.getService(serviceId).kioskList.listLinkHandlerFactoryByType.fromId("Trending").url, "")
        openRootFragment(fragmentManager, fragment)
    }

    /** The main screen under a linked video, channel or playlist: the home feed. */
    @JvmStatic
    fun openMainFragment(fragmentManager: FragmentManager) {
        openRootFragment(fragmentManager, HomeFeedFragment())
    }

    @JvmStatic
    fun openDiscoverFragment(fragmentManager: FragmentManager) {
        openRootFragment(fragmentManager, DiscoverFragment())
    }

    @JvmStatic
    fun openLibraryFragment(fragmentManager: FragmentManager) {
        openRootFragment(fragmentManager, LibraryFragment())
    }

    /** Goes one screen back; false at the root, where there is nothing to go back to. */
    @JvmStatic
    fun tryNavigateBack(fragmentManager: FragmentManager): Boolean {
        // The root screen is itself an entry, so a count of 1 means only the root is showing.
        // popBackStack is asynchronous: the screen changes after this returns true.
        if (fragmentManager.backStackEntryCount > 1) {
            fragmentManager.popBackStack()
            return true
        }
        return false
    }

    /** Puts the player screen back into its sheet after a player was started elsewhere. */
    @JvmStatic
    fun openPlayerFragment(fragmentManager: FragmentManager) {
        // commitAllowingStateLoss lets this run even after the activity has saved its state. The
        // fresh VideoDetailFragment is not added to the back stack.
        fragmentManager.beginTransaction()
            .replace(R.id.fragment_player_holder, VideoDetailFragment())
            .commitAllowingStateLoss()
    }

    /**
     * Unlike openRootFragment, this keeps the existing stack and pushes an unnamed entry, so Back
     * returns to the previous screen.
     */
    private fun openFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        defaultTransaction(fragmentManager)
            .replace(R.id.fragment_holder, fragment)
            .addToBackStack(null)
            .commit()
    }

    /** The watch history kept on the device. */
    @JvmStatic
    fun openHistoryFragment(fragmentManager: FragmentManager) {
        openFragment(fragmentManager, HistoryFragment())
    }

    /** The account screen, with settings, about and sign-in. */
    @JvmStatic
    fun openMoreInfoFragment(fragmentManager: FragmentManager) {
        openFragment(fragmentManager, AccountFragment())
    }

    @JvmStatic
    fun openSubscriptionFragment(fragmentManager: FragmentManager) {
        // The signed-in state is checked once, when the screen opens, so a later sign-in does not
        // swap the fragment already shown.
        openFragment(fragmentManager, if (AppUtils.isLoggedIn()) FeedsFragment() else FeedsPreLoginFragment())
    }

    @JvmStatic
    fun openLocalPlaylistFragment(fragmentManager: FragmentManager, playlistId: Long, name: String?) {
        openFragment(fragmentManager, LocalPlaylistFragment.getInstance(playlistId, name ?: ""))
    }

    /** The dialog that adds a video, or with isPlaylist the videos of a playlist, to a playlist. */
    @JvmStatic
    fun openAddToPlaylist(fragmentManager: FragmentManager, serviceId: Int, url: String?, isPlaylist: Boolean) {
        val dialog = PlaylistAppendDialog2()
        // For a playlist, the id is the list query parameter, so a URL ending in ?list=PL1 gives
        // PL1. For a video, AppUtils.getVideoId extracts the id. Either way the result is stored
        // in videoId.
        dialog.videoId = if (isPlaylist) Uri.parse(url ?: "").getQueryParameter("list")
            else AppUtils.getVideoId(url ?: "")
        dialog.show(fragmentManager, "PlaylistAppendDialog2")
    }

    @JvmStatic
    fun openNotifications(activity: FragmentActivity) {
        openNotificationFragment(activity.supportFragmentManager)
    }

    @JvmStatic
    fun openSearch(activity: FragmentActivity, searchString: String?) {
        // The search runs in whichever service ServiceHelper reports as selected for this
        // activity.
        openSearchWithService(activity, ServiceHelper.getSelectedService(activity), searchString)
    }

    @JvmStatic
    fun openSearchWithService(activity: FragmentActivity, service: StreamingService, searchString: String?) {
        openSearchFragment(activity.supportFragmentManager, service.serviceId, searchString)
    }

    /** Downloads need the storage permission; without it the request's answer opens them (9002). */
    @JvmStatic
    fun openDownloads(activity: Activity) {
        if (PermissionHelper.checkStoragePermissions(activity, 9002)) {
            startActivity(activity, Intent(activity, DownloadActivity::class.java))
        }
    }

    @JvmStatic
    fun openSettings(context: Context) {
        startActivity(context, Intent(context, SettingsActivity::class.java))
    }

    /** Rebuilds the screen, e.g. after the theme or the content settings changed. */
    @JvmStatic
    fun recreateActivity(activity: Activity) {
        activity.recreate()
    }

    @JvmStatic
    fun gotoHomepageFragment(fragmentManager: FragmentManager) {
        // With flags 0, this pops down to the "main_fragment_tag" entry but keeps that entry. It
        // returns false when no such entry exists, and the homepage is then rebuilt from scratch.
        // It is also rebuilt when the entry is another root tab sharing that tag.
        if (!fragmentManager.popBackStackImmediate("main_fragment_tag", 0)
            || fragmentManager.findFragmentById(R.id.fragment_holder) !is HomepageFragment) {
            openHomepageFragment(fragmentManager)
        }
    }

    /** A screen opened from the expanded detail would stay behind it: the sheet collapses first, as minimize does. */
    private fun collapseDetail(fragmentManager: FragmentManager) {
        // Only an expanded VideoDetailFragment is changed. A collapsed one, any other fragment or
        // an empty holder is left as it is. The bottom navigation is made visible together with
        // the collapse.
        val detail: Fragment? = fragmentManager.findFragmentById(R.id.fragment_player_holder)
        if (detail is VideoDetailFragment && detail.bottomSheetState == BottomSheetBehavior.STATE_EXPANDED) {
            detail.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            detail.setBottomNavigationViewVisibility(View.VISIBLE)
        }
    }

    @JvmStatic
    fun openChannelFragment(
        fragmentManager: FragmentManager,
        serviceId: Int,
        url: String?,
        name: String?
    ) {
        // A null name becomes an empty string before it is stored in the fragment.
        val finalName: String = if (name == null) "" else name

        val channelFragment: ChannelPagerFragment = ChannelPagerFragment()
        channelFragment.serviceId = serviceId
        channelFragment.url = url
        channelFragment.name = finalName

        // The detail sheet is collapsed before the transaction, so the channel does not open
        // behind the expanded player.
        collapseDetail(fragmentManager)
        defaultTransaction(fragmentManager)
            .replace(R.id.fragment_holder, channelFragment)
            .addToBackStack(null)
            .commit()
    }

    @JvmStatic
    fun openGooglePlayStore(context: Context) {
        try {
            // The market scheme needs an installed store app. When no activity handles it,
            // ActivityNotFoundException falls back to the same details page on the web, and both
            // intents carry the package as id.
            startActivity(context,
                Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details").buildUpon()
                        .appendQueryParameter("id", "io.nortaria.vanced")
                        .build()
                )
            )
        } catch (e: ActivityNotFoundException) {
            startActivity(context,
                Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details").buildUpon()
                        .appendQueryParameter("id", "io.nortaria.vanced")
                        .build()
                )
            )
        }
    }

    @JvmStatic
    fun openHomepageFragment(fragmentManager: FragmentManager?) {
        // A null manager makes this return without doing anything.
        if (fragmentManager == null) {
            return
        }

        // This clears the stack exactly as openRootFragment does, so the homepage becomes the only
        // main_fragment_tag entry.
        fragmentManager
            .popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        val homepageFragment: HomepageFragment = HomepageFragment()

        defaultTransaction(fragmentManager)
            .replace(R.id.fragment_holder, homepageFragment)
            .addToBackStack("main_fragment_tag")
            .commit()
    }

    @JvmStatic
    fun openLoginFragment(fragmentManager: FragmentManager?) {
        // The detail sheet is collapsed first, as in openChannelFragment, so the login screen is
        // not hidden behind it.
        collapseDetail(fragmentManager!!)
        defaultTransaction(fragmentManager)
            .replace(R.id.fragment_holder, LoginFragment())
            .addToBackStack(null)
            .commit()
    }

    @JvmStatic
    fun openNotificationFragment(fragmentManager: FragmentManager?) {
        // Unlike the login and channel openers, this does not collapse the detail sheet.
        defaultTransaction(fragmentManager!!)
            .replace(R.id.fragment_holder, NotificationFragment())
            .addToBackStack(null)
            .commit()
    }

    @JvmStatic
    fun openPlaylistFragment(
        fragmentManager: FragmentManager,
        serviceId: Int,
        url: String?,
        name: String?
    ) {
        var name: String? = name
        if (name == null) {
            name = ""
        }

        val playlistFragment: PlaylistFragment = PlaylistFragment()
        playlistFragment.setInitialData(serviceId, url, name)

        defaultTransaction(fragmentManager)
            .replace(R.id.fragment_holder, playlistFragment)
            .addToBackStack(null)
            .commit()
    }

    @JvmStatic
    fun openSearchFragment(
        fragmentManager: FragmentManager,
        serviceId: Int,
        searchString: String?
    ) {
        // The search entry is named search_fragment_tag, so it can later be found or popped to by
        // that name.
        defaultTransaction(fragmentManager)
            .replace(
                R.id.fragment_holder,
                SearchFragment.getInstance(serviceId, searchString))
            .addToBackStack("search_fragment_tag")
            .commit()
    }

    @JvmStatic
    @JvmOverloads
    fun openVideoDetailFragment(
        fragmentManager: FragmentManager,
        serviceId: Int,
        url: String?,
        title: String?,
        queue: PlayQueue? = null,
        openMainPlayer: Boolean = false
    ) {
        // autoPlayEnabled is true when there is no player or the player has no type. With
        // openMainPlayer it is true only if the current player is playing now. Otherwise it is
        // true only for PlayerType.MAIN, so a running player of any other type with openMainPlayer
        // false gives false.
        val player: Player? = PlayerHolder.getInstance().player

        val playerType: PlayerType? = player?.playerType

        var autoPlayEnabled: Boolean

        if (playerType != null) {
            autoPlayEnabled = if (openMainPlayer) {
                PlayerHolder.getInstance().player?.isPlaying ?: false
            } else {
                playerType == PlayerType.MAIN
            }
        } else {
            autoPlayEnabled = true
        }

        // see if the detail fragment is already onscreen
        val someVideoDetailFragment1: Fragment? =
            fragmentManager.findFragmentById(R.id.fragment_player_holder)
        val someVideoDetailFragment: VideoDetailFragment? =
                if ((someVideoDetailFragment1 is VideoDetailFragment))
                    someVideoDetailFragment1
                else
                    null

        // The same steps serve both paths: a visible fragment gets them at once, and a new one
        // only after its transaction has run. They broadcast a request, limited to this package,
        // to show the main player, then set autoplay. Next they either open the main player or
        // load the video with its queue, and last they scroll to the top.
        val action: (VideoDetailFragment) -> Unit = { instance ->
            val activity: Context = instance.requireActivity()
            activity.sendBroadcast(
                Intent("io.nortaria.vanced.VideoDetailFragment.ACTION_SHOW_MAIN_PLAYER")
                    .setPackage(activity.getPackageName()))
            instance.setAutoPlay(autoPlayEnabled)

            if (openMainPlayer) {
                instance.openMainPlayer()
            } else {
                instance.selectAndLoadVideo(serviceId, url, title, queue)
            }

            // Scroll to top
            instance.scrollToTop()
        }

        // A fragment that exists but is not visible is replaced rather than reused.
        if (someVideoDetailFragment != null && someVideoDetailFragment.isVisible) {
            action(someVideoDetailFragment)
        } else {
            // else (re-)create the fragment
            val instance: VideoDetailFragment = VideoDetailFragment()
            // Data and autoplay are set before the commit, and runOnCommit waits until the replace
            // has been executed before action drives the new fragment.
            instance.setInitialData(serviceId, url, title, queue)
            instance.setAutoPlay(autoPlayEnabled)

            // disallowAddToBackStack keeps the player holder out of the history, so popping the
            // stack never removes the detail screen.
            defaultTransaction(fragmentManager)
                .replace(R.id.fragment_player_holder, instance)
                .runOnCommit { action(instance) }
                .disallowAddToBackStack()
                .commit()
        }
    }

    /**
     * Plays a queue on the main player.
     * @param context the Android context
     * @param queue the play queue
     * @param switchingPlayers if we are reusing the same queue in a different player
     */
    @JvmStatic
    public fun playOnMainPlayer(
        context: Context,
        queue: PlayQueue,
        switchingPlayers: Boolean
    ) {
        // A queue with no current item opens nothing.
        val item: PlayQueueItem? = queue.getItem()

        if (item == null) {
            return
        }

        val serviceId: Int = item.getServiceId()
        val url: String? = item.getUrl()
        val title: String? = item.getTitle()

        // The intent reuses getOpenIntent with LinkType.STREAM and adds the title and the
        // switching flag. FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an
        // activity.
        val intent: Intent = getOpenIntent(context, url, serviceId, StreamingService.LinkType.STREAM)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("key_title", title)
            .putExtra("switching_players", switchingPlayers)

        // The queue goes through SerializedCache by key, as in getPlayerIntent, and a null key
        // leaves the intent without one.
        val cacheKey: String? = SerializedCache.put(queue)
        if (cacheKey != null) {
            intent.putExtra("play_queue_key", cacheKey)
        }

        startActivity(context, intent)
    }

    // Starts the activity after reporting the intent to SafeDK's click detection.
    @JvmStatic
    fun startActivity(context: Context, intent: Intent?) {
        // The log line is written before the null check, so it appears even when nothing is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
        // A null intent is dropped without an error.
        if (intent == null) {
            return
        }
        BrandSafetyUtils.detectAdClick(intent, "butterknife")
        context.startActivity(intent)
    }
}
