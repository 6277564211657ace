/*
 * Runs when an explore request terminates, hiding the error panel and progress bar and showing the
 * list before the success or error callback adjusts them.
 */
package free.tube.premium.videoder.fragments.discover;

import android.view.View;

import io.reactivex.functions.Action;

public final class ExploreFragmentCompleteAction
		implements Action {

	public final ExploreFragment fragment;


	public ExploreFragmentCompleteAction(ExploreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.errorView.setVisibility(View.GONE);
		fragment.progressBar.setVisibility(View.GONE);
		fragment.recyclerView.setVisibility(View.VISIBLE);
	}
}
