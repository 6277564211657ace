/*
 * Opens a player for a tapped list row: classId 0 treats the adapter as a LocalSongAdapter and
 * starts MusicPlayerActivity, and any other value treats it as a LocalVideoAdapter and starts
 * VideoPlayerActivity. The list and the tapped position are handed over through static fields on
 * the target activity before it starts, and every launch goes through startActivityWithAdCheck.
 */
package free.tube.premium.videoder.download.ui.songs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger

import free.tube.premium.videoder.download.ui.player.MusicPlayerActivity
import free.tube.premium.videoder.download.ui.player.VideoPlayerActivity
import free.tube.premium.videoder.download.ui.songs.LocalSongAdapter
import free.tube.premium.videoder.download.ui.videos.LocalVideoAdapter

import java.util.ArrayList

// classId 0 opens the song at position in the music player, otherwise the video in the video player.
class LocalSongAdapterExternalSyntheticLambda0(
    val adapter: RecyclerView.Adapter<*>,
    val position: Int,
    val classId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                // The cast throws ClassCastException if classId and the adapter type do not match.
                val listener = (adapter as LocalSongAdapter).listener
                // This cast requires the list to be an ArrayList, and both static fields are set
                // before the activity is started.
                MusicPlayerActivity.playerList = listener.songAdapter.songs as ArrayList
                MusicPlayerActivity.position = position
                val intent = Intent(listener.activity, MusicPlayerActivity::class.java)
                intent.putExtra("class", "NowPlaying")
                // activity!! throws if the listener has no activity at tap time.
                startActivityWithAdCheck(listener.activity!!, intent, null)
            }
            else -> {
                val listener = (adapter as LocalVideoAdapter).listener
                VideoPlayerActivity.playerList = listener.videos as ArrayList
                VideoPlayerActivity.position = position
                val intent = Intent(listener.context, VideoPlayerActivity::class.java)
                intent.putExtra("class", "NowPlaying")
                startActivityWithAdCheck(listener.activity!!, intent, null)
            }
        }
    }

    companion object {
        // Starts the activity after the SafeDK logging and ad click check.
        @JvmStatic
        fun startActivityWithAdCheck(context: Context, intent: Intent?, options: Bundle?) {
            // The log line is written before the null check, so it appears even when nothing is
            // started.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;Landroid/os/Bundle;)V")
            if (intent == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(intent, "butterknife")
            context.startActivity(intent, options)
        }
    }
}
