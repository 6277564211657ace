package free.tube.premium.videoder.download.ui.songs

import free.tube.premium.videoder.download.ui.songs.SongsFragment

/**
 * Completion callback for this fragment's path-listing task.
 */
class SongsFragmentExternalSyntheticLambda5(
    val fragment: SongsFragment
) : SongsFragment.ArrayListPathsAsyncTask.OnPathsListedCallback
