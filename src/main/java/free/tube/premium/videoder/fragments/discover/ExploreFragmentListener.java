/*
 * Serves as each callback of the explore request, choosing its role from classId: 0 resets the
 * views for loading, 1 fills the adapter from the response, and any other value shows the
 * no-results error. onRefresh reloads the fragment whatever the classId. The response is walked
 * through tabs, section list and shelf to reach the video items.
 */
package free.tube.premium.videoder.fragments.discover;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.annimon.stream.Stream;

import free.tube.premium.videoder.models.response.explore.ContentsItem;
import free.tube.premium.videoder.models.response.explore.ExResponse;
import free.tube.premium.videoder.models.response.explore.ItemsItem;
import free.tube.premium.videoder.models.response.explore.TabsItem;

import io.nortaria.vanced.R;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ExploreFragmentListener
		implements Consumer, SwipeRefreshLayout.OnRefreshListener {
	public final int classId;
	public final ExploreFragment fragment;


	public ExploreFragmentListener(ExploreFragment fragment, int i) {
		this.classId = i;
		this.fragment = fragment;
	}

	public final void accept(final Object obj) {
		switch (this.classId) {
			case 0:

				fragment
						.errorView
						.setVisibility(View.GONE);
				fragment
						.progressBar
						.setVisibility(View.VISIBLE);
				fragment
						.recyclerView
						.setVisibility(View.GONE);
				return;
			case 1:


				// The cast selects the ExResponse overload, so this does not recurse.
				accept((ExResponse) obj);
				return;
			// Any classId other than 0 or 1 lands here, including 2, the error consumer.
			default:
				fragment
						.errorMessageView
						.setText(R.string.no_results);
				fragment
						.errorView
						.setVisibility(View.VISIBLE);
				fragment
						.progressBar
						.setVisibility(View.GONE);
				return;
		}
	}


	public final void onRefresh() {
		fragment.getVideos();
		// The spinner is cleared right away; loading then shows through the progress bar instead.
		fragment.swipeRefreshLayout.setRefreshing(false);
	}

	public void accept(final @NonNull ExResponse it1) {

		final List<TabsItem> tabs = it1.getContents().getTwoColumnBrowseResultsRenderer().getTabs();


		// Tab of the trending page that belongs to the selected category
		final int position;


		// Picks the tab index by category: the two listed ids map to 2 and 3, and any other id,
		// the default included, maps to 1.
		switch (fragment.categoryId) {
			case "4gIcGhpnYW1pbmdfY29ycHVzX21vc3RfcG9wdWxhcg":
				position = 2;
				break;
			case "4gIKGgh0cmFpbGVycw":
				position = 3;
				break;
			default:
				position = 1;
		}


		final List<ContentsItem> items = tabs.get(position).getTabRenderer().getContent().getSectionListRenderer().getContents();


		// First section that carries an item section renderer
		final Iterator<? extends ContentsItem> iterator = Stream.of(items).filter(it0 -> it0.getItemSectionRenderer() != null).iterator();
		// If no section carries an item section renderer, the list stays empty.
		final ContentsItem item = iterator.hasNext() ? iterator.next() : null;
		List<ItemsItem> videoItems = new ArrayList<>();
		if (item != null) {
			// Takes only the first entry of that section and expects it to hold a shelf with
			// expanded contents.
			videoItems = ((ContentsItem) item.getItemSectionRenderer().getContents().get(0)).getShelfRenderer()
					.getContent().getExpandedShelfContentsRenderer().getItems();
		}


		fragment.adapter.setItems(videoItems);


		// An empty result shows the empty view instead of the list; the error panel is hidden
		// either way.
		fragment.emptyView.setVisibility(videoItems.isEmpty() ? View.VISIBLE : View.GONE);
		fragment.recyclerView.setVisibility(videoItems.isEmpty() ? View.GONE : View.VISIBLE);
		fragment.errorView.setVisibility(View.GONE);
	}
}
