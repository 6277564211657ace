/*
 * Builds the pages of a three-tab pager. Positions 0, 1 and 2 each get a new fragment of their own
 * type, and each tab's title comes from a string table kept in the same order.
 */
package free.tube.premium.videoder.download.ui.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import free.tube.premium.videoder.download.ui.MissionsFragment;
import free.tube.premium.videoder.download.ui.songs.SongsFragment;
import free.tube.premium.videoder.download.ui.videos.LocalVideosFragment;

import io.nortaria.vanced.R;

/**
 * The downloads screen's tabs: the downloads themselves, the local videos and the local songs.
 */
public class LocalAdapter extends FragmentPagerAdapter {
    /**
     * The order must match getItem: index 0 titles the missions page, 1 the videos page and 2 the
     * songs page. Its length also sets the page count.
     */
    private static final int[] TITLES = {R.string.downloads, R.string.videos, R.string.music};
    private final Context context;

    public LocalAdapter(final FragmentManager fm, final Context context) {
        // With this behaviour only the visible page reaches RESUMED, and the pages beside it are
        // held at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(final int position) {
        switch (position) {
            case 0:
                return new MissionsFragment();
            case 1:
                return new LocalVideosFragment();
            // Position 2 lands here, and so would any higher position. The pager only asks for
            // positions below getCount, which is 3.
            default:
                return new SongsFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // A position outside 0..2 would throw ArrayIndexOutOfBoundsException.
        return context.getString(TITLES[position]);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }
}
