/*
 * Runs one of three fragment tasks by classId: 0 empties the song list and shows the empty views,
 * 1 picks a music folder and starts loading songs, and any other value hides the loading progress
 * bar, which throws if the binding is already null.
 */
package free.tube.premium.videoder.download.ui.songs

import android.os.Environment
import android.view.View

import free.tube.premium.videoder.download.ui.songs.SongsFragment

import java.io.File

// classId 0 clears the song list, 1 starts loading songs, otherwise hides the progress bar.
class SongsFragmentExternalSyntheticLambda0(
    val fragment: SongsFragment,
    val classId: Int
) : Runnable {

    override fun run() {
        when (classId) {
            0 -> {
                val songAdapter = fragment.songAdapter
                // A new empty list replaces the old one, and notifyDataSetChanged redraws every
                // row.
                songAdapter.songs = ArrayList()
                songAdapter.notifyDataSetChanged()
                fragment.showEmptyViews()
            }
            1 -> {
                val activity = fragment.activity
                if (activity != null && fragment.binding != null) {
                    val task = SongsFragment.ArrayListPathsAsyncTask(SongsFragmentExternalSyntheticLambda5(fragment))
                    // Prefer the public music folder, then external storage, then the root.
                    var directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                    // Example: with no Music folder but external storage present, loading starts
                    // from the storage root.
                    if (!directory.exists() || !directory.isDirectory) {
                        directory = Environment.getExternalStorageDirectory()
                        if (!directory.exists() || !directory.isDirectory) {
                            directory = File("/")
                        }
                    }
                    task.execute(SongsFragment.ArrayListPathsAsyncTask.LoadingInfo(directory))
                    // This is queued right after execute, so hiding the bar does not wait for the
                    // loading result.
                    activity.runOnUiThread(SongsFragmentExternalSyntheticLambda0(fragment, 2))
                }
            }
            else -> fragment.binding!!.loadingProgressBar.visibility = View.GONE
        }
    }
}
