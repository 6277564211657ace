/*
 * Lists a stream's related items without fetching anything. getInstance wraps the StreamInfo in a
 * RelatedInfo held in a field and gives the base list fragment the stream's service, URL and name.
 * Whenever the base class asks for a load, loadResult returns that same object. setTitle is empty,
 * so the activity's title stays as it is.
 */
package free.tube.premium.videoder.fragments.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import free.tube.premium.videoder.fragments.list.BaseListInfoFragment;

import io.nortaria.vanced.R;
import io.reactivex.internal.operators.single.SingleFromCallable;

import java.util.Collections;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * The related videos of the stream shown in the detail screen, as one page without more.
 */
public class RelatedVideosFragment extends BaseListInfoFragment<RelatedVideosFragment.RelatedInfo> {
    /**
     * Set only by getInstance; the fragment keeps no other source for its items.
     */
    public RelatedInfo relatedInfo;

    public static RelatedVideosFragment getInstance(final StreamInfo info) {
        final RelatedVideosFragment fragment = new RelatedVideosFragment();
        // Must be set before the fragment loads, because loadResult reads only this field and
        // never the network.
        fragment.relatedInfo = new RelatedInfo(info);
        fragment.setInitialData(info.getServiceId(), info.getUrl(), info.getName());
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_related_videos, container, false);
    }

    @Override
    public SingleFromCallable loadResult(final boolean forceLoad) {
        // The local is read once, so the Single returns the object held when loadResult was
        // called, even if the field changes later.
        final RelatedInfo info = relatedInfo;
        return new SingleFromCallable<>(() -> info);
    }

    @Override
    public SingleFromCallable loadMoreItemsLogic() {
        return new SingleFromCallable<>(new RelatedVideosFragment$$ExternalSyntheticLambda1());
    }

    @Override
    public void setTitle(final String title) {
        // The list lives inside the detail screen, which leaves the activity's title alone.
    }

    /** The related items of one stream. */
    public static final class RelatedInfo extends ListInfo<InfoItem> {
        public RelatedInfo(final StreamInfo info) {
            // The list gets an empty content-filter list and an empty sort filter; its items come
            // only from setRelatedItems below, which stores the stream's related items in this
            // info.
            super(info.getServiceId(), info.getId(), info.getUrl(), info.getOriginalUrl(),
                    info.getName(), Collections.emptyList(), "");
            setRelatedItems(info.getRelatedItems());
        }
    }
}
