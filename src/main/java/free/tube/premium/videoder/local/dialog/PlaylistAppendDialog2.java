/*
 * Dialog that lists the playlists returned for one video, each with a checkbox, and can hand off
 * to a creation dialog. onCreate prepares an adapter with an empty list, and onCreateView inflates
 * dialog_playlists and binds its views. onViewCreated then requests the playlists for videoId and
 * swaps them into the adapter when the response arrives. videoId must be set before the view is
 * created, since that request sends it. The request's subscription is held in compositeDisposable,
 * which onDestroy disposes.
 */
package free.tube.premium.videoder.local.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import free.tube.premium.videoder.models.request.playlists.GetAddToPlaylistsRequest;
import free.tube.premium.videoder.retrofit.Retrofit2;

import io.nortaria.vanced.R;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

public final class PlaylistAppendDialog2 extends DialogFragment {
    public AddToPlaylistAdapter addToPlaylistAdapter;
    @BindView(R.id.playlist_list)
    RecyclerView playlistRecyclerView;
    public String videoId;
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AddToPlaylistAdapter addToPlaylistAdapter = new AddToPlaylistAdapter();
        // Starts with an empty list so the RecyclerView can ask for a count before the response
        // arrives.
        addToPlaylistAdapter.items = new ArrayList();
        this.addToPlaylistAdapter = addToPlaylistAdapter;
    }

    @OnClick(R.id.newPlaylist)
    public void onCreateNewPlaylist() {
        // This dialog closes first. The creation dialog is then given the same videoId and a new
        // disposable container, and is shown on the parent fragment manager.
        dismiss();
        String str = this.videoId;
        PlaylistCreationDialog2 playlistCreationDialog2 = new PlaylistCreationDialog2();
        playlistCreationDialog2.videoId = str;
        playlistCreationDialog2.disposables = new CompositeDisposable();
        playlistCreationDialog2.show(getParentFragmentManager(), "PlaylistCreationDialog2");
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_playlists, container);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        super.onDestroy();
        // Disposing cancels a pending playlist request, so its callback cannot touch the adapter
        // after the dialog is gone.
        this.compositeDisposable.dispose();
        this.compositeDisposable.clear();
    }

    @OnClick(R.id.done)
    public void onDone() {
        dismiss();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.playlistRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.playlistRecyclerView.setAdapter(this.addToPlaylistAdapter);
        GetAddToPlaylistsRequest getAddToPlaylistsRequest = new GetAddToPlaylistsRequest();
        getAddToPlaylistsRequest.videoIds.add(this.videoId);
        // Results are delivered on the schedulers chosen by Retrofit2.applySchedulers. Errors are
        // only printed, which leaves the list empty.
        this.compositeDisposable.add(Retrofit2.restApi().getAddToPlaylists(getAddToPlaylistsRequest).compose(Retrofit2.applySchedulers()).subscribe(response -> {
            // The playlists come in the first content's add-to-playlist renderer.
            addToPlaylistAdapter.items = response.getContents().get(0).getAddToPlaylistRenderer().getPlaylists();
            addToPlaylistAdapter.notifyDataSetChanged();
        }, Throwable::printStackTrace));
    }
}
