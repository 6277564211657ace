/*
 * Plays local audio files one at a time through ExoPlayer, starting from the song the shared
 * companion state points at. The player, the list and the index live in the companion object, so
 * they outlive any single activity instance. They must be filled before the activity starts,
 * because onCreate builds the player straight away. createPlayer releases the previous player
 * before it builds a new one. When there is more than one song it runs again at each track's end,
 * so the list plays in a loop.
 */
package free.tube.premium.videoder.download.ui.player

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

import free.tube.premium.videoder.base.BaseActivity
import free.tube.premium.videoder.databinding.ActivityLocalMusicPlayerBinding
import free.tube.premium.videoder.download.ui.songs.Song

import io.nortaria.vanced.R

import java.io.File

/** Plays playerList from position, one song after another; the list and place are shared. */
class MusicPlayerActivity : BaseActivity() {

    lateinit var binding: ActivityLocalMusicPlayerBinding
    private lateinit var playPauseBtn: ImageButton

    companion object {
        lateinit var player: ExoPlayer
        /**
         * Read by createPlayer in onCreate, so it must hold at least one song before the activity
         * starts.
         */
        var playerList: ArrayList<Song> = ArrayList()
        var position: Int = 0

        /** Steps to the next song, or the previous one, wrapping around the list. */
        @JvmStatic
        fun setPosition(increment: Boolean) {
            // Adding size before the remainder keeps the result non-negative. For example, with
            // size 3 and position 0, stepping back gives (0 - 1 + 3) % 3 = 2, and stepping forward
            // from 2 gives 5 % 3 = 2... more exactly (2 + 1 + 3) % 3 = 0. An empty list makes the
            // remainder throw ArithmeticException.
            position = (position + (if (increment) 1 else -1) + playerList.size) % playerList.size
        }

        fun releasePlayer() {
            // The check lets this run before any player was ever built.
            if (::player.isInitialized) player.release()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The view is inflated with no parent and becomes the whole content view.
        val root = layoutInflater.inflate(R.layout.activity_local_music_player, null) as CoordinatorLayout
        binding = ActivityLocalMusicPlayerBinding(root, root.findViewById(R.id.default_toolbar)!!,
            root.findViewById(R.id.player_view)!!)
        setContentView(root)
        setSupportActionBar(binding.defaultToolbar)
        // The controls stay, as a music player has nothing else to show.
        binding.playerView.setControllerShowTimeoutMs(0)
        binding.playerView.setControllerHideOnTouch(false)
        playPauseBtn = root.findViewById(R.id.play_pause_btn)!!
        // The orientation button has no use for audio, so it is removed from the layout.
        root.findViewById<View>(R.id.orientation_btn)!!.visibility = View.GONE
        root.findViewById<View>(R.id.close_btn)!!.setOnClickListener(MusicPlayerActivityExternalSyntheticLambda0(this, 0))
        playPauseBtn.setOnClickListener(MusicPlayerActivityExternalSyntheticLambda0(this, 1))
        root.findViewById<View>(R.id.next_btn)!!.setOnClickListener(MusicPlayerActivityExternalSyntheticLambda0(this, 2))
        root.findViewById<View>(R.id.prev_btn)!!.setOnClickListener(MusicPlayerActivityExternalSyntheticLambda0(this, 3))
        createPlayer()
    }

    /** A new player for the song at position, playing at once; at its end the next one follows. */
    fun createPlayer() {
        // Without this, every track change would leave the previous ExoPlayer holding its decoder
        // and audio resources.
        releasePlayer()
        // Throws if position is outside playerList, for instance when the list is empty.
        val song = playerList[position]
        player = ExoPlayer.Builder(this).build()
        binding.playerView.player = player
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(File(song.path))))
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                // With a single song, playback simply stops at its end. With more songs, the next
                // one gets a fresh player.
                if (state == Player.STATE_ENDED && playerList.size > 1) {
                    setPosition(true)
                    createPlayer()
                }
            }
        })
        player.prepare()
        // The toolbar shows the current song's title and is updated on every track change.
        supportActionBar?.title = song.title
        playSong()
    }

    fun playSong() {
        player.play()
        // The button shows the pause icon while playing. pauseSong switches it back to the play
        // icon.
        playPauseBtn.setImageResource(R.drawable.ic_pause_white)
    }

    fun pauseSong() {
        player.pause()
        playPauseBtn.setImageResource(R.drawable.ic_play_arrow_white)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player in the companion object, so no playback continues after the activity
        // is gone.
        releasePlayer()
    }
}
