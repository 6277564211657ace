package free.tube.premium.videoder.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout whose smooth scroll stops with the target row at the top of the list.
 */
public class LayoutManagerSmoothScroller extends LinearLayoutManager {

    public LayoutManagerSmoothScroller(final int orientation) {
        // LinearLayoutManager does not use the context, so none is needed here.
        super(null, orientation, false);
    }

    @Override
    public void smoothScrollToPosition(final RecyclerView recyclerView,
                                       final RecyclerView.State state, final int position) {
        final RecyclerView.SmoothScroller smoothScroller =
                new TopSnappedSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private static final class TopSnappedSmoothScroller extends LinearSmoothScroller {
        TopSnappedSmoothScroller(final Context context) {
            super(context);
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }
}
