/*
 * Carries many unrelated actions in one Runnable type, where run() casts the stored values first
 * and second to whatever the selected case expects. The cases forward events to player listeners,
 * release audio and video resources, complete pending tasks, refresh song and suggestion lists,
 * and hide player controls. The casts are unchecked, so each classId must be paired with values of
 * matching types, or run() fails with ClassCastException.
 */
package free.tube.premium.videoder.util

import android.app.job.JobParameters
import android.graphics.SurfaceTexture
import android.media.AudioTrack
import android.view.Surface
import android.view.View
import android.widget.TextView

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.util.ConditionVariable
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.ImageDownload
import com.mbridge.msdk.config.component.base.b
import com.mbridge.msdk.config.component.pipeline.a
import com.vungle.ads.internal.persistence.FilePreferences

import free.tube.premium.videoder.com.google.android.exoplayer2.upstream.DefaultBandwidthMeterNetworkListener
import free.tube.premium.videoder.download.ui.songs.LocalSongAdapter
import free.tube.premium.videoder.download.ui.songs.Song
import free.tube.premium.videoder.download.ui.songs.SongsFragment
import free.tube.premium.videoder.fragments.detail.VideoDetailFragment
import free.tube.premium.videoder.fragments.list.search.SearchFragment
import free.tube.premium.videoder.player.ui.VideoPlayerUi
import free.tube.premium.videoder.util.text.LongPressClickableSpan
import free.tube.premium.videoder.util.text.LongPressLinkMovementMethod

import java.util.HashMap
import java.util.stream.Collectors

// Runs one of several bundled actions, selected by classId, on the two stored values.
class NavigationHelperRunnable : Runnable {
    /**
     * In most cases first is the receiver and second the argument, but cases 9 and 10 take the
     * task to complete from second.
     */
    val classId: Int
    val first: Any?
    val second: Any?

    constructor(classId: Int, first: Any?, second: Any?) {
        this.classId = classId
        this.first = first
        this.second = second
    }

    /**
     * This constructor always selects 16, which has no case of its own and runs the else branch.
     */
    constructor(
        instance: LongPressLinkMovementMethod,
        link: Array<LongPressClickableSpan?>,
        textView: TextView?
    ) {
        classId = 16
        first = instance
        second = link
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (classId) {
            // Calls the function in first with the fragment in second as its argument.
            0 -> {
                (first as (VideoDetailFragment) -> Unit)(second as VideoDetailFragment)
            }
            1 -> {
                val instance: JobInfoSchedulerService = first as JobInfoSchedulerService
                val param: JobParameters = second as JobParameters
                // The false argument tells the job scheduler that the job does not need to be
                // rescheduled.
                instance.jobFinished(param, false)
            }
            2 -> {
                val instance: AudioRendererEventListener.EventDispatcher =
                    first as AudioRendererEventListener.EventDispatcher
                val param: String = second as String
                instance.listener!!.onAudioDecoderReleased(param)
            }
            3 -> {
                val param1: AudioTrack = first as AudioTrack
                val param2: ConditionVariable = second as ConditionVariable

                // flush and release sit in try so that, even if they throw, the ConditionVariable
                // is opened and the pending count drops. The count changes only under
                // releaseExecutorLock. The release that brings it to 0 shuts down the shared
                // executor and clears it. With two releases pending, the first leaves 1 and keeps
                // the executor, while the second leaves 0 and shuts it down.
                try {
                    param1.flush()
                    param1.release()
                } finally {
                    param2.open()
                    synchronized(DefaultAudioSink.releaseExecutorLock) {
                        DefaultAudioSink.pendingReleaseCount -= 1
                        if (DefaultAudioSink.pendingReleaseCount == 0) {
                            DefaultAudioSink.releaseExecutor!!.shutdown()
                            DefaultAudioSink.releaseExecutor = null
                        }
                    }
                }
            }
            4 -> {
                val param: NetworkTypeObserver = first as NetworkTypeObserver
                // The network type is read from the observer when this runs, not when the runnable
                // is created.
                val networkType: Int = param.getNetworkType()
                val instance: DefaultBandwidthMeterNetworkListener =
                    second as DefaultBandwidthMeterNetworkListener
                instance.onNetworkTypeChanged(networkType)
            }
            5 -> {
                val instance: VideoRendererEventListener.EventDispatcher =
                    first as VideoRendererEventListener.EventDispatcher
                val param: VideoSize = second as VideoSize
                instance.listener!!.onVideoSizeChanged(param)
            }
            6 -> {
                val instance: VideoRendererEventListener.EventDispatcher =
                    first as VideoRendererEventListener.EventDispatcher
                val param: String = second as String
                instance.listener!!.onVideoDecoderReleased(param)
            }
            7 -> {
                val param1: VideoRendererEventListener.EventDispatcher =
                    first as VideoRendererEventListener.EventDispatcher
                val param2: Exception = second as Exception
                param1.listener!!.onVideoCodecError(param2)
            }
            8 -> {
                // The new Surface wraps the texture passed in second. It is stored and announced
                // to every listener before the previous texture and surface are released, and
                // either previous value may be null the first time.
                val instance: SphericalGLSurfaceView = first as SphericalGLSurfaceView
                val previousSurfaceTexture: SurfaceTexture? = instance.surfaceTexture
                val previousSurface: Surface? = instance.surface

                val newSurfaceTexture: SurfaceTexture = second as SurfaceTexture
                val newSurface: Surface = Surface(newSurfaceTexture)

                instance.surfaceTexture = newSurfaceTexture
                instance.surface = newSurface

                for (listener: SphericalGLSurfaceView.VideoSurfaceListener in instance.videoSurfaceListeners) {
                    listener.onVideoSurfaceCreated(newSurface)
                }

                if (previousSurfaceTexture != null) {
                    previousSurfaceTexture.release()
                }
                if (previousSurface != null) {
                    previousSurface.release()
                }
            }
            9 -> {
                val instance: TaskCompletionSource<Any?> = second as TaskCompletionSource<Any?>
                val messaging: FirebaseMessaging = first as FirebaseMessaging
                // blockingGetToken blocks whatever thread runs this. Its result, or any Exception
                // it throws, completes the task, so whoever waits on the task gets an answer
                // either way.
                try {
                    instance.setResult(messaging.blockingGetToken())
                } catch (e: Exception) {
                    instance.setException(e)
                }
            }
            10 -> {
                val instance: TaskCompletionSource<Any?> = second as TaskCompletionSource<Any?>
                val download: ImageDownload = first as ImageDownload
                // This follows the same pattern as case 9, for a blocking image download.
                try {
                    instance.setResult(download.blockingDownload())
                } catch (e: Exception) {
                    instance.setException(e)
                }
            }
            11 -> {
                a.`$r8$lambda$sWpVFtpdjaQWUwDbYd9rgpK_My8`(first as a, second as b)
            }
            12 -> {
                val map: HashMap<String?, Any?> = second as HashMap<String?, Any?>
                FilePreferences.`$r8$lambda$GST_qzudpgJN07YH8XZG4RGqk5Q`(first as FilePreferences, map)
            }
            13 -> {
                val songsFragment: SongsFragment = first as SongsFragment
                val songAdapter: LocalSongAdapter? = songsFragment.songAdapter
                // The adapter gets a filtered copy of the list: songs longer than 20 s. It is
                // notified before the empty views are re-evaluated, so they see the new contents.
                val filteredSongs = (second as List<Any?>).stream()
                    .filter { (it as Song).duration > 20000 }
                    .collect(Collectors.toList())

                songAdapter!!.songs = filteredSongs as List<Nothing>
                songAdapter.notifyDataSetChanged()
                songsFragment.showEmptyViews()
            }
            14 -> {
                val fragment: SearchFragment = first as SearchFragment
                val list: List<Nothing> = second as List<Nothing>
                // Replaces the search suggestions with the list in second.
                fragment.suggestionListAdapter.setItems(list)
            }
            15 -> {
                val instance: VideoPlayerUi = first as VideoPlayerUi

                // Controls are hidden only while the player state is 124 and no popup menu is
                // open. The play/pause button, or the rotation button in fullscreen, calls
                // hideControls(0, 0), and any other view calls hideControls(300, 2000L).
                if (instance.player.currentState == 124 && !instance.isSomePopupMenuVisible) {
                    val view: View = second as View
                    if (view == instance.binding.playPauseButton ||
                            (view == instance.binding.screenRotationButton
                                    && instance.isFullscreen())) {
                        instance.hideControls(0, 0)
                    } else {
                        instance.hideControls(300, 2000L)
                    }
                }
            }
            else -> {
                // This is the branch for the 16 set by the LongPressLinkMovementMethod
                // constructor. It fires onLongClick on the first span and then marks the movement
                // method as long-pressed, and an empty array throws.
                val instance: LongPressLinkMovementMethod = first as LongPressLinkMovementMethod
                (second as Array<LongPressClickableSpan>)[0].onLongClick()
                instance.isLongPressed = true
            }
        }
    }
}
