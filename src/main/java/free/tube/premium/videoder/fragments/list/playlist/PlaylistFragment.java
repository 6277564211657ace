/*
 * Shows a remote playlist with a header row that holds the title, the uploader with the video
 * count, and play, add and share buttons, all added to the list adapter. The first info load and
 * later page loads come from Singles running InfoCallable and PageCallable. When a result arrives,
 * the header is filled, the share button is wired up and, if the playlist has an id, an extra REST
 * playlist-info request is sent. That request's subscription is kept in compositeDisposable and
 * disposed in onDestroy. Toolbar navigation, the home menu item and the back press all pop the
 * fragment manager's back stack.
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
import free.tube.premium.videoder.util.Constants;
import free.tube.premium.videoder.util.InfoCallable;
import free.tube.premium.videoder.util.PageCallable;
import free.tube.premium.videoder.util.Localization;
import free.tube.premium.videoder.util.NavigationHelper;
import free.tube.premium.videoder.util.ShareUtils;

import io.nortaria.vanced.R;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.single.SingleFromCallable;

import org.schabi.newpipe.extractor.playlist.PlaylistInfo;

public class PlaylistFragment extends BaseListInfoFragment<PlaylistInfo> implements BackPressable {

    public final loginDialog dialog = new loginDialog();
    /**
     * This holds the playlist-info subscriptions made in handleResult, so onDestroy can dispose
     * any that are still pending.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public Toolbar mToolbar;

    public View actionPlayPlaylist;
    public MaterialTextView playlistName;
    public MaterialTextView uploadName;
    public ImageView actionAddPlaylist;
    public  ImageView actionSharePlaylist;

    /**
     * It is set from each result, and a null or empty value skips the extra playlist-info request.
     */
    public String playlistId;
    public boolean isToggled;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_playlist, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initViews(final View rootView, final Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        mToolbar = rootView.findViewById(R.id.default_toolbar);
        // The toolbar is installed through the activity's delegate, and onCreateOptionsMenu later
        // reads it back through the same delegate, so this must happen before the menu is built.
        activity.getDelegate().setSupportActionBar(mToolbar);

        // itemsList is passed only for layout parameters, with attach set to false, because the
        // adapter places this view itself as a header row.
        final View headerRootLayout = getLayoutInflater().inflate(R.layout.remote_playlist_control,
                itemsList, false);
        // These lookups use the header view, not rootView, because these views belong to
        // remote_playlist_control rather than fragment_playlist.
        playlistName = headerRootLayout.findViewById(R.id.playlistTitle);
        uploadName =  headerRootLayout.findViewById(R.id.uploaderName);

        actionAddPlaylist = headerRootLayout.findViewById(R.id.actionAddPlaylist);
        actionSharePlaylist = headerRootLayout.findViewById(R.id.actionSharePlaylist);
        actionPlayPlaylist = headerRootLayout.findViewById(R.id.actionPlayPlaylist);

        // Show list items in their mini variant
        infoListAdapter.useMiniVariant = true;
        infoListAdapter.setHeader(headerRootLayout);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        // The play and add buttons share one listener class, which gets this fragment and a
        // different code for each button. These fields are only assigned in initViews, so this
        // method must run after it.
        actionPlayPlaylist.setOnClickListener(new PlaylistFragmentClickListener(this, 1));
        actionAddPlaylist.setOnClickListener(new PlaylistFragmentClickListener(this, 2));
    }


    //////////////////////////////////////////////////////////////////////////
    // Menu
    //////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        final ActionBar supportActionBar = activity.getDelegate().getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(true);
        }
        // The playlist menu is inflated after the base class has added its items.
        inflater.inflate(R.menu.menu_playlist, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // After either case, the item still goes to super.onOptionsItemSelected, and that call
            // decides the return value.
            case android.R.id.home:
                if (getFM() != null) {
                    getFM().popBackStack();
                }
                break;
            case R.id.menu_item_search:
                // Search opens with an empty query on the YouTube service id, whatever this
                // fragment's serviceId is.
                NavigationHelper.openSearchFragment(activity.getSupportFragmentManager(),
                        Constants.YOUTUBE_SERVICE_ID, "");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This ends every request still held, so no response is delivered to the destroyed
        // fragment.
        compositeDisposable.dispose();
        compositeDisposable.clear();
    }

    //////////////////////////////////////////////////////////////////////////
    // Load and handle
    //////////////////////////////////////////////////////////////////////////


    @Override
    public SingleFromCallable loadMoreItemsLogic() {
        // Deferred fetch of the next page of playlist items
        return new SingleFromCallable<>(
                new PageCallable(serviceId, url, currentNextPage, 5));
    }

    /**
     * forceLoad is never read, and each call builds a new InfoCallable for serviceId and url that
     * only runs on subscription.
     */
    @Override
    public SingleFromCallable loadResult(final boolean forceLoad) {
        // Deferred fetch of the playlist info
        return new SingleFromCallable<>(new InfoCallable(serviceId, url, 3));
    }

    @Override
    public void showLoading() {
        super.showLoading();
        AnimationUtils.animateView(itemsList, false, 100);
    }

    @Override
    public boolean onError(Throwable exception) {
        return super.onError(exception);
    }

    // load Playlist...
    @Override
    public void handleResult(@NonNull final PlaylistInfo result) {
        super.handleResult(result);

        // The listener is set again for each result, so it always shares the latest playlist's
        // name and url.
        actionSharePlaylist.setOnClickListener(view -> ShareUtils.shareText(activity, result.getName(), result.getUrl()));
        playlistId = result.getId();
        if (!TextUtils.isEmpty(playlistId)) {
            PlaylistInfoRequest concatPlaylist = new PlaylistInfoRequest();
            // The browse id is the playlist id with VL in front, so an id of PLabc becomes
            // VLPLabc.
            String browsId = "VL" + playlistId;
            concatPlaylist.browseId = browsId;
            // Applying Retrofit2's schedulers sets the threads the request runs on. The response
            // goes to PlaylistFragmentResultConsumer along with this fragment, and the empty error
            // handler means a failed request leaves the header as it is filled below.
            Disposable disposable = Retrofit2.restApi()
                    .getPlaylistInfo(concatPlaylist)
                    .compose(Retrofit2.applySchedulers())
                    .subscribe(new PlaylistFragmentResultConsumer(this, 0),
                            throwable -> { });
            compositeDisposable.add(disposable);
        }

        playlistName.setText(result.getName());
        // The uploader name and the count are joined into one line. If the stream count is zero or
        // less, the count part is the literal text ∞ videos instead of a localized count.
        String concatUsers = Localization.concatenateStrings(result.getUploaderName(),
                result.getStreamCount() > 0 ? Localization.localizeStreamCount(activity,
                        result.getStreamCount()) : "∞ videos");
        uploadName.setText(concatUsers);

        // This check runs after super.handleResult, so it sees whatever that call put into the
        // adapter. An empty list disables play and tints it dark, and otherwise play is enabled
        // with the primary color.
        if (infoListAdapter.infoItemList.isEmpty()) {
            actionPlayPlaylist.setEnabled(false);
            actionPlayPlaylist.setBackgroundTintList(
                    ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.dark)));
        }else {
            actionPlayPlaylist.setEnabled(true);
            actionPlayPlaylist.setBackgroundTintList(
                    ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.youtube_primary_color)));
        }
    }

    @Override
    public boolean onBackPressed() {
        if (getFM() != null) {
            getFM().popBackStack();
        }
        // The back press is always reported as handled, even when getFM() is null and nothing is
        // popped.
        return true;
    }

}
