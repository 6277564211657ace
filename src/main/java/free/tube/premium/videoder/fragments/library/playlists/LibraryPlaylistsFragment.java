/*
 * Shows the library playlists as a list under a toolbar and reloads it every time the screen
 * resumes. The first page comes from ExtractorHelper.getPrivatePlaylistExtractor, and later pages
 * come from getPrivatePlaylistMorePage using currentNextPage. Tapping a playlist opens a
 * PrivatePlaylistFragment on the back stack. The toolbar arrow, the home item and the back key all
 * pop the back stack.
 */
package free.tube.premium.videoder.fragments.library.playlists;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import free.tube.premium.videoder.fragments.BackPressable;
import free.tube.premium.videoder.fragments.list.BaseListInfoFragment;
import free.tube.premium.videoder.fragments.list.playlist.PrivatePlaylistFragment;
import free.tube.premium.videoder.fragments.list.playlist.PrivatePlaylistInfo;
import free.tube.premium.videoder.util.AnimationUtils;
import free.tube.premium.videoder.util.ExtractorHelper;
import free.tube.premium.videoder.util.NavigationHelper;
import free.tube.premium.videoder.util.OnClickGesture;

import io.nortaria.vanced.R;
import io.reactivex.Single;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;

public class LibraryPlaylistsFragment extends BaseListInfoFragment<LibraryPlaylistInfo> implements BackPressable {

    /**
     * Both views are filled by ButterKnife in onCreateView and set back to null when the binding
     * is unbound.
     */
    @BindView(R.id.default_toolbar)
    Toolbar toolbar;

    @BindView(R.id.empty_message)
    TextView emptyMessage;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_library_playlists, container, false);
        // Binding here fills toolbar and emptyMessage, which initViews and initListeners both
        // read.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void initListeners() {
        super.initListeners();

        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // This replaces the adapter's playlist click handler, so every tap in this list opens the
        // private playlist screen.
        infoListAdapter.infoItemBuilder.onPlaylistSelectedListener = new OnClickGesture<PlaylistInfoItem>() {
            @Override
            public void selected(PlaylistInfoItem selectedItem) {
                FragmentManager fm = getFM();
                String name = selectedItem.getName();
                FragmentTransaction transaction = NavigationHelper.defaultTransaction(fm);
                BaseListInfoFragment<PrivatePlaylistInfo> fragment = new PrivatePlaylistFragment();
                // A null item name is passed on as an empty string.
                fragment.setInitialData(selectedItem.getServiceId(), selectedItem.getUrl(), name == null ? "" : name);
                transaction.replace(R.id.fragment_holder, fragment);
                // Adding to the back stack lets onBackPressed in the opened screen return to this
                // list.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        };

    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // The toolbar becomes the activity's support action bar, so onCreateOptionsMenu can enable
        // its up arrow.
        activity.getDelegate().setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.playlists);

        infoListAdapter.useMiniVariant = true;
        emptyMessage.setText(R.string.library_playlists_empty);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from an opened playlist.
        reloadContent();
    }

    @Override
    public Single<LibraryPlaylistInfo> loadResult(boolean forceLoad) {
        // The request is the same whatever the value of forceLoad.
        return ExtractorHelper.getPrivatePlaylistExtractor(serviceId);
    }

    @Override
    public Single<ListExtractor.InfoItemsPage> loadMoreItemsLogic() {
        // currentNextPage is the next page reported by the previous load.
        return ExtractorHelper.getPrivatePlaylistMorePage(serviceId, currentNextPage);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        final ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // After popping, the item still goes on to the superclass handler.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // The list is hidden with a 100 ms animation while a load is in progress.
        AnimationUtils.animateView(itemsList, false, 100L);
    }

    @Override
    public boolean onBackPressed() {
        // Always reports the back press as handled, after popping one back stack entry.
        getFM().popBackStack();
        return true;
    }
}
