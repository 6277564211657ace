/*
 * Plays one local video file through ExoPlayer, chosen by the index into the list that the
 * companion object shares. As in the music player, the player, the list and the position are
 * static, so they must be set before the activity starts, and onCreate builds the player at once.
 * Each createPlayer releases the previous player and wires the new one to both the player view and
 * the overlay. No end-of-playback listener is attached, so a video stops when it finishes instead
 * of moving on.
 */
package free.tube.premium.videoder.download.ui.player

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

import free.tube.premium.videoder.base.BaseActivity
import free.tube.premium.videoder.databinding.ActivityLocalVideoPlayerBinding
import free.tube.premium.videoder.download.ui.videos.Video

import io.nortaria.vanced.R

import java.io.File

/** Plays the local video at position in playerList; a double tap seeks back or forward. */
class VideoPlayerActivity : BaseActivity() {

    lateinit var binding: ActivityLocalVideoPlayerBinding
    lateinit var orientationBtn: ImageButton
    private lateinit var playPauseBtn: ImageButton

    companion object {
        lateinit var player: ExoPlayer
        var playerList: ArrayList<Video> = ArrayList()
        /**
         * Must index an existing entry of playerList when onCreate runs, or createPlayer throws.
         */
        var position: Int = 0

        /** Steps to the next video, or the previous one, wrapping around the list. */
        @JvmStatic
        fun setPosition(increment: Boolean) {
            // Wraps in both directions. With size 4, stepping forward from 3 gives (3 + 1 + 4) % 4
            // = 0, and stepping back from 0 gives (0 - 1 + 4) % 4 = 3. An empty list makes the
            // remainder throw ArithmeticException.
            position = (position + (if (increment) 1 else -1) + playerList.size) % playerList.size
        }

        fun releasePlayer() {
            if (::player.isInitialized) player.release()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val root = layoutInflater.inflate(R.layout.activity_local_video_player, null) as ConstraintLayout
        binding = ActivityLocalVideoPlayerBinding(root, root.findViewById(R.id.player_view)!!,
            root.findViewById(R.id.yt_overlay)!!)
        setContentView(root)
        orientationBtn = root.findViewById(R.id.orientation_btn)!!
        playPauseBtn = root.findViewById(R.id.play_pause_btn)!!
        orientationBtn.setOnClickListener(VideoPlayerActivityExternalSyntheticLambda1(this, 0))
        root.findViewById<View>(R.id.close_btn)!!.setOnClickListener(VideoPlayerActivityExternalSyntheticLambda1(this, 1))
        playPauseBtn.setOnClickListener(VideoPlayerActivityExternalSyntheticLambda1(this, 2))
        root.findViewById<View>(R.id.next_btn)!!.setOnClickListener(VideoPlayerActivityExternalSyntheticLambda1(this, 3))
        root.findViewById<View>(R.id.prev_btn)!!.setOnClickListener(VideoPlayerActivityExternalSyntheticLambda1(this, 4))
        createPlayer()
    }

    /** A new player for the video at position, playing at once. */
    fun createPlayer() {
        // Releasing first means only one ExoPlayer holds decoders at a time, even on repeated next
        // and previous presses.
        releasePlayer()
        val video = playerList[position]
        player = ExoPlayer.Builder(this).build()
        binding.playerView.player = player
        // The overlay is handed the new player on every rebuild. What it returns is set as the
        // view's controller, so both refer to the current instance and not a released one.
        binding.playerView.controller(binding.ytOverlay.player(player))
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(File(video.path))))
        player.prepare()
        // The title lives in the inflated layout, not in the binding, so it is looked up by id on
        // each change of video.
        binding.root.findViewById<TextView>(R.id.player_title)!!.text = video.title
        playVideo()
    }

    fun playVideo() {
        player.play()
        // The play/pause icon is kept in step by hand, here and in pauseVideo.
        playPauseBtn.setImageResource(R.drawable.ic_pause_white)
    }

    fun pauseVideo() {
        player.pause()
        playPauseBtn.setImageResource(R.drawable.ic_play_arrow_white)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback ends with the activity, because the shared player is released here.
        releasePlayer()
    }
}
