/*
 * Supplies the discover pager's seven category pages and their tab titles. Each page is a category
 * list created with a fixed id and title. As a state pager adapter, it may destroy off-screen
 * pages and later call getItem again to rebuild them from saved state.
 */
package io.nortaria.vancedtube.fragments.discover.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.fragments.discover.TopFragment;

public class TopViewPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;

	public TopViewPagerAdapter(FragmentManager fragmentManager, Context context) {
        // Only the visible page is resumed. The neighbours the pager keeps alive stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Maps each position to a category id and title. For example, position 3 gives id 20 with
        // the gaming title. The case order must match getPageTitle, or the tabs will label the
        // wrong lists.
        switch (position) {
            case 0:
                return TopFragment.newInstance(10, context.getString(R.string.music));
            case 1:
                return TopFragment.newInstance(24, context.getString(R.string.entertainment));
            case 2:
                return TopFragment.newInstance(1, context.getString(R.string.films));
            case 3:
				return TopFragment.newInstance(20, context.getString(R.string.gaming));
            case 4:
				return TopFragment.newInstance(17, context.getString(R.string.sports));
            case 5:
				return TopFragment.newInstance(2, context.getString(R.string.cars));
            case 6:
				return TopFragment.newInstance(15, context.getString(R.string.pets));
            default:
                break;
        }
        // Reached only for positions outside 0 to 6, which getCount never yields.
        return new Fragment();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.music);
            case 1:
                return context.getString(R.string.entertainment);
            case 2:
                return context.getString(R.string.films);
            case 3:
                return context.getString(R.string.gaming);
            case 4:
                return context.getString(R.string.sports);
            case 5:
                return context.getString(R.string.cars);
            case 6:
                return context.getString(R.string.pets);
            default:
                return "";
        }
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem and in getPageTitle.
        return 7;
    }
}
