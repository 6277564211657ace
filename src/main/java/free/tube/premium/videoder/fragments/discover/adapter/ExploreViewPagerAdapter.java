/*
 * Supplies the four pages of a tabbed explore screen to a ViewPager. getPageTitle gives each tab a
 * title from string resources, and getItem builds each page's fragment by position when the pager
 * asks for it. Position 0 is a trending list whose URL is looked up through the NewPipe extractor.
 * Positions 1 to 3 are each an ExploreFragment created from a fixed id string and the same title
 * shown on its tab. getCount, getPageTitle and getItem must all agree on the positions 0 to 3.
 */
package free.tube.premium.videoder.fragments.discover.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import free.tube.premium.videoder.App;
import free.tube.premium.videoder.fragments.discover.ExploreFragment;
import free.tube.premium.videoder.fragments.list.BaseListInfoFragment;
import free.tube.premium.videoder.fragments.list.main.TrendingFragment;
import free.tube.premium.videoder.util.Constants;

import io.nortaria.vanced.R;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.kiosk.KioskInfo;

public class ExploreViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Used to resolve the tab titles and the titles handed to each ExploreFragment, so it is kept
     * for the adapter's lifetime.
     */
    public final Context context;

    public ExploreViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Must match the cases handled in getPageTitle and getItem, because any position from 0 up
        // to this count is requested from both.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int which) {
        switch (which) {
            case 0:
                return context.getString(R.string.trending);
            case 1:
                return context.getString(R.string.music);
            case 2:
                return context.getString(R.string.gaming);
            case 3:
                return context.getString(R.string.films);
            default:
                // Only reached for a position outside 0 to 3, which the count above keeps the
                // pager from requesting.
                return "";
        }
    }

    @Override
    public Fragment getItem(int which) {
        switch (which) {
            case 0: {
                // The service's kiosk list turns the "Trending" id into a URL through its link
                // handler factory, and that URL becomes the fragment's initial data. The title
                // comes from App.applicationContext rather than the adapter's context.
                int serviceId = Constants.YOUTUBE_SERVICE_ID;
                BaseListInfoFragment<KioskInfo> fragment;
                try {
                    fragment = new TrendingFragment();
                    fragment.setInitialData(serviceId,
                            NewPipe.getService(serviceId).getKioskList().getListLinkHandlerFactoryByType()
                                    .fromId("Trending").getUrl(),
                            App.applicationContext.getString(R.string.explore));
                } catch (ExtractionException e) {
                    // Fall back to an uninitialized trending page if the kiosk URL can't be resolved
                    fragment = new TrendingFragment();
                }
                return fragment;
            }
            case 1:
                // The first argument is an opaque id string passed through to ExploreFragment
                // unchanged; the second reuses the tab title for the page.
                return ExploreFragment.getInstance("4gINGgt5dG1hX2NoYXJ0cw",
                        context.getString(R.string.music));
            case 2:
                return ExploreFragment.getInstance("4gIcGhpnYW1pbmdfY29ycHVzX21vc3RfcG9wdWxhcg",
                        context.getString(R.string.gaming));
            case 3:
                return ExploreFragment.getInstance("4gIKGgh0cmFpbGVycw",
                        context.getString(R.string.films));
            default:
                // Returns an empty fragment so the pager never gets null for an unexpected
                // position.
                return new Fragment();
        }
    }
}
