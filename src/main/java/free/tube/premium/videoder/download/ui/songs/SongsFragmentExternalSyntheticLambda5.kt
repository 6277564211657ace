package free.tube.premium.videoder.download.ui.songs

import free.tube.premium.videoder.download.ui.songs.SongsFragment

/**
 * Completion callback for this fragment's path-listing task.
 */
class SongsFragmentExternalSyntheticLambda5(
    val fragment: SongsFragment
) : SongsFragment.ArrayListPathsAsyncTask.OnPathsListedCallback {

    // The songs longer than 20 s reach the list on the main thread; the empty views follow the
    // new list.
    override fun onPathsListed(songs: List<Song>) {
        fragment.activity?.runOnUiThread {
            fragment.songAdapter.songs = songs.filter { it.duration > 20000 }
            fragment.songAdapter.notifyDataSetChanged()
            fragment.showEmptyViews()
        }
    }
}
