package free.tube.premium.videoder.fragments.detail;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the detail screen, each under a title. A page replaced through updateItem is rebuilt
 * once notifyDataSetChanged runs.
 */
public class TabAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabAdapter(final FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(final int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(@NonNull final Object object) {
        final int position = fragments.indexOf(object);
        return position == -1 ? POSITION_NONE : position;
    }

    /** Puts fragment under title, in place of the page of that title or as a new last page. */
    public void updateItem(final String title, final Fragment fragment) {
        final int position = titles.indexOf(title);
        if (position == -1) {
            titles.add(title);
            fragments.add(fragment);
        } else {
            fragments.set(position, fragment);
        }
    }
}
