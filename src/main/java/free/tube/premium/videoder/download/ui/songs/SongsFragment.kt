/*
 * Shows the songs tab: a list of audio files with a loading bar, an empty state and
 * pull-to-refresh. A nested AsyncTask walks a folder tree, keeps the files with a known audio
 * extension, and reads each file's duration with MediaMetadataRetriever off the main thread. Its
 * result goes to a callback on the main thread. The binding exists only between onCreateView and
 * onDestroyView, so code that can run later has to reach it through safe calls.
 */
package free.tube.premium.videoder.download.ui.songs

import android.media.MediaMetadataRetriever
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import free.tube.premium.videoder.databinding.FragmentLocalSongsBinding
import free.tube.premium.videoder.databinding.LayoutEmptyViewBinding

import io.nortaria.vanced.R

import java.io.File

/** The songs tab: the audio files in the music folder, longer than 20 s; a tap plays them. */
class SongsFragment : Fragment() {

    /**
     * Set to null in onDestroyView, so the view tree is not kept alive once the view is gone.
     */
    var binding: FragmentLocalSongsBinding? = null
    lateinit var songAdapter: LocalSongAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_local_songs, container, false) as SwipeRefreshLayout
        binding = FragmentLocalSongsBinding(root,
            LayoutEmptyViewBinding.bind(root.findViewById(R.id.empty_state_view)!!),
            root.findViewById(R.id.items_list)!!, root.findViewById(R.id.loading_progress_bar)!!, root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        songAdapter = LocalSongAdapter(this)
        // The adapter is attached before the first load, so the list can be filled as soon as
        // songs arrive.
        binding!!.itemsList.adapter = songAdapter
        binding!!.swipeRefreshLayout.setOnRefreshListener {
            loadSongs()
            // The swipe spinner is cleared at once, and the loading bar shown by loadSongs stands
            // in for it.
            binding!!.swipeRefreshLayout.isRefreshing = false
        }
        loadSongs()
    }

    fun loadSongs() {
        SongsFragmentExternalSyntheticLambda0(this, 0).run()
        // The loading bar is made visible between the two actions run just before and just after
        // this line.
        binding!!.loadingProgressBar.visibility = View.VISIBLE
        SongsFragmentExternalSyntheticLambda0(this, 1).run()
    }

    fun showEmptyViews() {
        // Whether the list is empty is judged only from the adapter's current songs.
        val empty = songAdapter.songs.isEmpty()
        // Safe calls let this run after onDestroyView without failing.
        binding?.emptyStateView?.root?.visibility = if (empty) View.VISIBLE else View.GONE
        binding?.itemsList?.visibility = if (empty) View.GONE else View.VISIBLE
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Lists the audio files under a folder, with their durations, off the main thread. */
    class ArrayListPathsAsyncTask(private val callback: OnPathsListedCallback) :
        AsyncTask<ArrayListPathsAsyncTask.LoadingInfo, Void, List<Song>>() {

        class LoadingInfo(val directory: File)

        interface OnPathsListedCallback {
            fun onPathsListed(songs: List<Song>)
        }

        @Deprecated("AsyncTask")
        override fun doInBackground(vararg infos: LoadingInfo?): List<Song> {
            // Only the first LoadingInfo is read, and it must not be null. walkTopDown descends
            // into every subfolder. Extensions are compared in lower case, so "Track.MP3" counts
            // as mp3. A file named "a.b.mp3" gets the title "a.b".
            return infos[0]!!.directory.walkTopDown()
                .filter { it.isFile && it.extension.lowercase() in AUDIO_EXTENSIONS }
                .map { Song(it.nameWithoutExtension, durationOf(it), it.path) }
                .toList()
        }

        @Deprecated("AsyncTask")
        override fun onPostExecute(songs: List<Song>) {
            // Runs on the main thread, which makes it the place to hand the list to the UI.
            callback.onPathsListed(songs)
        }

        /**
         * Returns 0 when the metadata has no duration or anything throws, including a non-numeric
         * value that fails toLong. The retriever is released in every case.
         */
        private fun durationOf(file: File): Long {
            val retriever = MediaMetadataRetriever()
            return try {
                retriever.setDataSource(file.path)
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
            } catch (e: Exception) {
                0L
            } finally {
                retriever.release()
            }
        }

        companion object {
            /**
             * Holds lower-case entries only, to match the lower-cased extension in doInBackground.
             */
            val AUDIO_EXTENSIONS = setOf("m4a", "mp3", "aac", "opus", "ogg", "oga", "wav", "flac", "webm")
        }
    }
}
