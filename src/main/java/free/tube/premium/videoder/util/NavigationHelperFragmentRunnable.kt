/*
 * Runs one of three actions on a VideoDetailFragment, chosen by classId, so each can be posted as
 * a Runnable. Case 0 broadcasts the player-started action inside this package, and case 1 calls
 * animate(true, 500) on the detail thumbnail. Any other value resizes the thumbnail and passes the
 * main player UI, when present, to a callback built from the fragment.
 */
package free.tube.premium.videoder.util

import android.content.Context
import android.content.Intent

import free.tube.premium.videoder.extensions.animate
import free.tube.premium.videoder.fragments.detail.VideoDetailFragment
import free.tube.premium.videoder.fragments.detail.`VideoDetailFragment$$ExternalSyntheticLambda21`
import free.tube.premium.videoder.player.ui.MainPlayerUi

class NavigationHelperFragmentRunnable(
    val fragment: VideoDetailFragment,
    val classId: Int
) : Runnable {

    override fun run() {
        when (classId) {
            0 -> {
                val activity: Context = fragment.requireActivity()
                activity.sendBroadcast(
                    Intent("io.nortaria.vanced.VideoDetailFragment.ACTION_PLAYER_STARTED")
                        .setPackage(activity.getPackageName())
                )
            }
            1 -> {
                fragment.binding.detailThumbnailImageView.animate(true, 500)
            }
            else -> {
                // Without a player or a view there is nothing to size, so this case then does
                // nothing.
                if (fragment.isPlayerAvailable() && fragment.getView() != null) {
                    fragment.setHeightThumbnail()

                    fragment.player.UIs.get(MainPlayerUi::class.java)
                        .ifPresent(`VideoDetailFragment$$ExternalSyntheticLambda21`(fragment, 1))
                }
            }
        }
    }
}
