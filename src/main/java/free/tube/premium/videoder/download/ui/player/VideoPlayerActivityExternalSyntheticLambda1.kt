/*
 * Handles taps on the video player's controls, picking the action by classId: 0 flips the screen
 * orientation, 1 closes the activity, 2 toggles playback, and 3 or any other value shifts the
 * static position on VideoPlayerActivity before rebuilding the player.
 */
package free.tube.premium.videoder.download.ui.player

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View

import free.tube.premium.videoder.download.ui.player.VideoPlayerActivity

import io.nortaria.vanced.R

// classId picks the player button this listener serves: orientation, close, play/pause, next, previous.
class VideoPlayerActivityExternalSyntheticLambda1(
    val activity: VideoPlayerActivity,
    val classId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                // Toggle between sensor landscape and sensor portrait, updating the button icon.
                val orientation: Int
                // Example: in portrait the button switches to the exit icon and landscape is
                // requested; in landscape or any other reported orientation, portrait is
                // requested.
                if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    activity.orientationBtn.setImageResource(R.drawable.ic_fullscreen_exit_white_24dp)
                    orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                } else {
                    activity.orientationBtn.setImageResource(R.drawable.ic_fullscreen_white_24dp)
                    orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                }
                // Assigning requestedOrientation makes Android apply the new orientation, which by
                // default recreates the activity.
                activity.requestedOrientation = orientation
            }
            1 -> activity.finish()
            2 -> {
                if (VideoPlayerActivity.player.isPlaying) {
                    activity.pauseVideo()
                } else {
                    activity.playVideo()
                }
            }
            3 -> {
                VideoPlayerActivity.setPosition(true)
                activity.createPlayer()
            }
            else -> {
                VideoPlayerActivity.setPosition(false)
                activity.createPlayer()
            }
        }
    }
}
