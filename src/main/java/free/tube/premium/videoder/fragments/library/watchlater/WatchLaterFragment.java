/*
 * Shows the Watch Later playlist in a list screen with its own toolbar and an empty-state message.
 * The first page and later pages are loaded off the view through ExtractorHelper, wrapped in
 * Singles that the base list fragment subscribes to. The options menu offers play-all, which
 * builds a play queue from the stream items loaded so far. The toolbar's navigation button, the
 * home menu item and the back key all pop the fragment back stack.
 */
package free.tube.premium.videoder.fragments.library.watchlater;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import free.tube.premium.videoder.fragments.BackPressable;
import free.tube.premium.videoder.fragments.list.BaseListInfoFragment;
import free.tube.premium.videoder.player.playqueue.PlaylistPlayQueue;
import free.tube.premium.videoder.util.AnimationUtils;
import free.tube.premium.videoder.util.ExtractorHelper;
import free.tube.premium.videoder.util.NavigationHelper;

import io.nortaria.vanced.R;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public class WatchLaterFragment
        extends BaseListInfoFragment<WatchLaterInfo> implements BackPressable {

    @BindView(R.id.default_toolbar)
    Toolbar toolbar;
    @BindView(R.id.empty_message)
    TextView emptyMessage;

    @Override
    public boolean onBackPressed() {
        // Returning true marks the back press as handled after the fragment has been popped.
        getFM().popBackStack();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the system never calls onCreateOptionsMenu, and the play-all item would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is not attached here (false); the fragment manager adds it to the container
        // itself.
        final View rootView = inflater.inflate(R.layout.fragment_watch_later,
                container, false);
        // Fills toolbar and emptyMessage, which initViews and initListeners dereference.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        activity.getDelegate().setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.watch_later);

        // Loaded items use the compact layout.
        infoListAdapter.useMiniVariant = true;
        emptyMessage.setText(R.string.watch_later_empty);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        toolbar.setNavigationOnClickListener((v) -> {
            getFM().popBackStack();
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        final ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(true);
        }
        inflater.inflate(R.menu.menu_watch_later, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menu_item_play_all) {
            // Only StreamInfoItem entries currently in the adapter go into the queue. Any other
            // item kind is skipped, and items not yet loaded are not included.
            List<StreamInfoItem> playlist = new ArrayList<>();
            for (InfoItem i : infoListAdapter.getItemsList()) {
                if (i instanceof StreamInfoItem) {
                    playlist.add((StreamInfoItem) i);
                }
            }

            // Besides the loaded items, the queue gets the info's next page so it can fetch more
            // of the playlist itself.
            NavigationHelper.playOnMainPlayer(
                    activity,
                    new PlaylistPlayQueue(
                            currentInfo.getServiceId(),
                            currentInfo.getUrl(),
                            currentInfo.getNextPage(),
                            playlist
                    ), false
            );
        }
        // Both handled cases still fall through to the base handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Hides the item list with a 100 ms animation while the loading indicator shows.
        AnimationUtils.animateView(itemsList, false, 100);
    }

    @Override
    public Single<WatchLaterInfo> loadResult(boolean forceLoad) {
        // The callable runs only when the Single is subscribed, so the network request happens on
        // whatever scheduler the caller chooses.
        return Single.fromCallable(
                () -> ExtractorHelper.getWatchLater(serviceId));
    }

    @Override
    public Single<ListExtractor.InfoItemsPage> loadMoreItemsLogic() {
        // currentNextPage is read when the callable runs, not when the Single is created.
        return Single.fromCallable(
                () -> ExtractorHelper.getMoreWatchLaterItems(serviceId, currentNextPage)
        );
    }
}
