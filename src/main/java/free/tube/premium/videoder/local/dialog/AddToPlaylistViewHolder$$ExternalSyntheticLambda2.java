/*
 * Hides the add-to-playlist row's progress indicator when a request ends, on success or on error,
 * serving as the doOnTerminate step set up in AddToPlaylistViewHolder$$ExternalSyntheticLambda0.
 */
package free.tube.premium.videoder.local.dialog;

import free.tube.premium.videoder.local.dialog.AddToPlaylistViewHolder;

import io.reactivex.functions.Action;

public final class AddToPlaylistViewHolder$$ExternalSyntheticLambda2 implements Action {
    public final AddToPlaylistViewHolder holder;

    public AddToPlaylistViewHolder$$ExternalSyntheticLambda2(AddToPlaylistViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.setProgressVisible(false);
    }
}
