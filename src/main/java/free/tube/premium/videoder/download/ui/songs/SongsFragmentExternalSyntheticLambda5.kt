package free.tube.premium.videoder.download.ui.songs

import free.tube.premium.videoder.download.ui.songs.SongsFragment
import free.tube.premium.videoder.util.NavigationHelperRunnable

/**
 * Completion callback for this fragment's path-listing task.
 */
class SongsFragmentExternalSyntheticLambda5(
    val fragment: SongsFragment
) : SongsFragment.ArrayListPathsAsyncTask.OnPathsListedCallback {

    // The songs longer than 20 s reach the list on the main thread (NavigationHelperRunnable 13).
    override fun onPathsListed(songs: List<Song>) {
        fragment.activity?.runOnUiThread(NavigationHelperRunnable(13, fragment, songs))
    }
}
