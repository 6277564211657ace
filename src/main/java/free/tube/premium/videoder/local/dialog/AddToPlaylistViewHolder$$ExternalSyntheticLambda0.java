/*
 * Reacts to a playlist checkbox in the add-to-playlist dialog by sending an add or remove edit to
 * the REST API. The request carries the playlist id plus the actions from the renderer's add
 * endpoint when checked, or from its remove endpoint when unchecked. Progress is shown on
 * subscribe and hidden on terminate. The result and the error each go to an
 * AddToPlaylistViewHolder$$ExternalSyntheticLambda3, flagged 0 or 1, together with the new checked
 * state. The subscription is kept in the holder's compositeDisposable.
 */
package free.tube.premium.videoder.local.dialog;

import android.widget.CompoundButton;

import free.tube.premium.videoder.local.dialog.AddToPlaylistViewHolder;
import free.tube.premium.videoder.local.dialog.AddToPlaylistViewHolder$$ExternalSyntheticLambda3;
import free.tube.premium.videoder.models.request.playlists.AddToPlaylistRequest;
import free.tube.premium.videoder.models.response.playlists.getplaylist.PlaylistsItem;
import free.tube.premium.videoder.retrofit.Retrofit2;

import io.reactivex.disposables.Disposable;

public final class AddToPlaylistViewHolder$$ExternalSyntheticLambda0 implements CompoundButton.OnCheckedChangeListener {
    public final AddToPlaylistViewHolder holder;
    public final PlaylistsItem item;

    public AddToPlaylistViewHolder$$ExternalSyntheticLambda0(AddToPlaylistViewHolder addToPlaylistViewHolder, PlaylistsItem playlistsItem) {
        this.holder = addToPlaylistViewHolder;
        this.item = playlistsItem;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AddToPlaylistViewHolder addToPlaylistViewHolder = this.holder;
        // only react to changes made by the user
        if (compoundButton.isPressed()) {
            AddToPlaylistRequest addToPlaylistRequest = new AddToPlaylistRequest();
            PlaylistsItem playlistsItem = this.item;
            addToPlaylistRequest.playlistId = playlistsItem.getPlaylistAddToOptionRenderer().getPlaylistId();
            // z is the new checked state: true adds the item, false removes it.
            if (z) {
                addToPlaylistRequest.actions = playlistsItem.getPlaylistAddToOptionRenderer().getAddToPlaylistServiceEndpoint().getPlaylistEditEndpoint().getActions();
            } else {
                addToPlaylistRequest.actions = playlistsItem.getPlaylistAddToOptionRenderer().getRemoveFromPlaylistServiceEndpoint().getPlaylistEditEndpoint().getActions();
            }
            Disposable disposable = Retrofit2.restApi().addToPlaylist(addToPlaylistRequest).compose(Retrofit2.applySchedulers())
                    .doOnSubscribe(d -> addToPlaylistViewHolder.setProgressVisible(true))
                    .doOnTerminate(new AddToPlaylistViewHolder$$ExternalSyntheticLambda2(addToPlaylistViewHolder))
                    .subscribe(new AddToPlaylistViewHolder$$ExternalSyntheticLambda3(addToPlaylistViewHolder, z, 0),
                            new AddToPlaylistViewHolder$$ExternalSyntheticLambda3(addToPlaylistViewHolder, z, 1));
            // Keeping the subscription in the holder ties its disposal to the holder's
            // compositeDisposable.
            addToPlaylistViewHolder.compositeDisposable.add(disposable);
        }
    }
}
