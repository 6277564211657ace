/*
 * Shows one playlist's videos in a list under a header with its title, uploader, video count and
 * play, add and share buttons. The base list fragment calls loadResult for the first load and
 * loadMoreItemsLogic for later pages. handleResult fills the header and, when the playlist has an
 * id, starts a playlist-info request whose subscription lives in compositeDisposable until
 * onDestroy. The options menu is stored in a field so that request's response can reach it. Back,
 * toolbar navigation and the home item all pop the fragment manager's back stack.
 */
package free.tube.premium.videoder.fragments.list.playlist;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.google.android.material.textview.MaterialTextView;

import free.tube.premium.videoder.fragments.BackPressable;
import free.tube.premium.videoder.fragments.account.dialog.loginDialog;
import free.tube.premium.videoder.fragments.list.BaseListInfoFragment;
import free.tube.premium.videoder.models.request.playlists.PlaylistInfoRequest;
import free.tube.premium.videoder.retrofit.Retrofit2;
import free.tube.premium.videoder.util.AnimationUtils;
import free.tube.premium.videoder.util.Localization;
import free.tube.premium.videoder.util.ShareUtils;
import free.tube.premium.videoder.util.dialog.DialogUtils;

import io.nortaria.vanced.R;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.playlist.PlaylistInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public class PrivatePlaylistFragment extends BaseListInfoFragment<PrivatePlaylistInfo> implements BackPressable {
    public Toolbar mToolbar;
    /**
     * Null until onCreateOptionsMenu runs, so anything that touches it has to allow for a menu
     * that is not yet created.
     */
    public Menu menu;
    public MaterialTextView playlistName, uploadName;
    public ImageView actionAddPlaylist, actionSharePlaylist;
    public View actionPlayPlaylist;
    public String playlistId;
    public boolean isPrivate, isEditable, isPublic, isToggled, isUnlisted;
    /**
     * Holds the playlist-info request started in handleResult, so onDestroy can cancel it.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    public final loginDialog dialog = new loginDialog();

    @Override
    public final void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        mToolbar = rootView.findViewById(R.id.default_toolbar);

        // The toolbar becomes the support action bar, which is what onCreateOptionsMenu later
        // reads back through getSupportActionBar.
        activity.getDelegate().setSupportActionBar(mToolbar);

        // Inflated with itemsList as parent only for layout params (attach is false); the adapter
        // places it as the list header.
        View headerRootLayout = getLayoutInflater().inflate(R.layout.remote_playlist_control, itemsList, false);
        playlistName = headerRootLayout.findViewById(R.id.playlistTitle);
        uploadName = headerRootLayout.findViewById(R.id.uploaderName);
        actionAddPlaylist = headerRootLayout.findViewById(R.id.actionAddPlaylist);
        actionSharePlaylist = headerRootLayout.findViewById(R.id.actionSharePlaylist);
        actionPlayPlaylist = headerRootLayout.findViewById(R.id.actionPlayPlaylist);
        infoListAdapter.useMiniVariant = true;
        infoListAdapter.setHeader(headerRootLayout);
    }

    @Override
    public final void initListeners() {
        super.initListeners();
        mToolbar.setNavigationOnClickListener(v -> {
            if (getFM() != null) getFM().popBackStack();
        });
        // Both buttons share one listener class, told apart by the numeric code passed with the
        // fragment.
        actionPlayPlaylist.setOnClickListener(new PrivatePlaylistFragmentClickListener(this, 1));
        actionAddPlaylist.setOnClickListener(new PrivatePlaylistFragmentClickListener(this, 2));
    }

    @Override
    public final Single<PrivatePlaylistInfo> loadResult(boolean forceLoad) {
        // forceLoad is ignored; the blocking extractor call runs only when the Single is
        // subscribed.
        return Single.fromCallable(() -> PrivatePlaylistInfo.getInfo(NewPipe.getService(serviceId), url));
    }

    @Override
    public final Single<InfoItemsPage<StreamInfoItem>> loadMoreItemsLogic() {
        // Later pages come from the shared PlaylistInfo.getMoreItems, using the base class's
        // currentNextPage rather than the private extractor.
        return Single.fromCallable(() -> PlaylistInfo.getMoreItems(NewPipe.getService(serviceId), url, currentNextPage));
    }

    @Override
    public final void handleResult(@NonNull PrivatePlaylistInfo result) {
        super.handleResult(result);
        // Set here because it needs the loaded name and url; an empty name is shared as "UnKnown".
        actionSharePlaylist.setOnClickListener(view -> ShareUtils.shareText(activity, (TextUtils.isEmpty((result).getName()) ? "UnKnown" : (result).getName()), (result).getUrl()));

        playlistId = result.getId();
        // Without an id there is no request, so the flags, menu and add button stay as they are.
        if (!TextUtils.isEmpty(playlistId)) {
            PlaylistInfoRequest playlistInfoRequest = new PlaylistInfoRequest();
            // The request's browse id is the playlist id with "VL" in front, e.g. "PLabc" becomes
            // "VLPLabc".
            playlistInfoRequest.browseId = "VL" + playlistId;
            final Disposable disposable = Retrofit2.restApi().getPlaylistInfo(playlistInfoRequest).compose(Retrofit2.applySchedulers())
                    // The header's privacy and isEditable set the flags, the delete item and the
                    // add button.
                    .subscribe(new PrivatePlaylistFragmentResultConsumer(this, 1), throwable -> {
                    });
            compositeDisposable.add(disposable);
        }
        playlistName.setText(result.getName());
        String streamCountValue;
        // Zero or a negative count shows as "∞ videos"; zero is also what PrivatePlaylistInfo
        // leaves when reading the count failed.
        if (result.getStreamCount() <= 0) {
            streamCountValue = "\u221e videos";
        } else {
            streamCountValue = Localization.localizeStreamCount(activity, result.getStreamCount());
        }
        // With no uploader name the line shows only the count, never a leading separator.
        if (TextUtils.isEmpty(result.getUploaderName())) {
            uploadName.setText(streamCountValue);
        } else {
            uploadName.setText(Localization.concatenateStrings(result.getUploaderName(), streamCountValue));
        }

        // Checked after super.handleResult, so it sees the items that call added; an empty
        // playlist gets a disabled, dark play button.
        if (infoListAdapter.getItemsList().isEmpty()) {
            actionPlayPlaylist.setEnabled(false);
            actionPlayPlaylist.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.dark)));
        } else {
            actionPlayPlaylist.setEnabled(true);
            actionPlayPlaylist.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.youtube_primary_color)));

        }
    }

    @Override
    public final boolean onError(Throwable exception) {
        // Lets the base fragment show the error state.
        return super.onError(exception);
    }

    @Override
    public final void showLoading() {
        super.showLoading();
        // Hides the list over 100 ms while a load runs.
        AnimationUtils.animateView(itemsList, false, 100);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_playlist, container, false);
        ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Disposing stops the request's consumer from running after the fragment's views are gone.
        compositeDisposable.dispose();
        compositeDisposable.clear();
    }

    @Override
    public final boolean onBackPressed() {
        // Always returns true, so the back press counts as handled even when there is no fragment
        // manager.
        if (getFM() != null)
            getFM().popBackStack();
        return true;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        final ActionBar supportActionBar = activity
                .getDelegate().getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(true);
        }
        // Adds the playlist menu, which includes the delete item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_playlist, menu);
        // Stored so the playlist-info response can show or hide the delete item.
        this.menu = menu;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            if (getFM() != null)
                getFM().popBackStack();
        } else if (item.getItemId() == R.id.menu_item_delete_playlist) {
            // Confirming deletes the playlist from the account, then pops the back stack. Cancel
            // does nothing.
            DialogUtils.show(
                    activity, getString(R.string.delete_playlist_dialog_title),
                    getString(R.string.delete_playlist_dialog_message),
                    getString(R.string.delete), new PrivatePlaylistFragmentDialogClickListener(this, 0),
                    getString(R.string.cancel), (dialog, which) -> {
                    });
        }
        // Both handled items still fall through to the base implementation, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }
}
