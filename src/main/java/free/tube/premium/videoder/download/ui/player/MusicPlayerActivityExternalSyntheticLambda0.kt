/*
 * Handles taps on the music player's controls, picking the action by classId: 0 closes the
 * activity, 1 toggles playback, and 2 or any other value shifts the static position and rebuilds
 * the player.
 */
package free.tube.premium.videoder.download.ui.player

import android.view.View

import free.tube.premium.videoder.download.ui.player.MusicPlayerActivity

// classId picks the player button this listener serves: close, play/pause, next, previous.
class MusicPlayerActivityExternalSyntheticLambda0(
    val activity: MusicPlayerActivity,
    val classId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (classId) {
            0 -> activity.finish()
            1 -> {
                if (MusicPlayerActivity.player.isPlaying) {
                    activity.pauseSong()
                } else {
                    activity.playSong()
                }
            }
            2 -> {
                // setPosition runs first, so createPlayer works from the updated static position.
                MusicPlayerActivity.setPosition(true)
                activity.createPlayer()
            }
            else -> {
                MusicPlayerActivity.setPosition(false)
                activity.createPlayer()
            }
        }
    }
}
