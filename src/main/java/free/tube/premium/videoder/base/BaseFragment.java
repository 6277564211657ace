package free.tube.premium.videoder.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.livefront.bridge.Bridge;

import free.tube.premium.videoder.fragments.comments.CommentsFragment;
import free.tube.premium.videoder.fragments.detail.RelatedVideosFragment;

import io.nortaria.vancedtube.activities.MainActivity;

/**
 * Hosts must be BaseActivity instances; onAttach casts the context and throws ClassCastException
 * for any other host.
 */
public abstract class BaseFragment extends Fragment {

    public BaseActivity activity;


    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    @Override
    public void onCreate(@Nullable final Bundle bundle) {
        super.onCreate(bundle);
        // Runs on every create, even when bundle is null; the subclass hook below runs only when
        // saved state exists.
        Bridge.restoreInstanceState(this, bundle);

        if (bundle != null) {
            onRestoreInstanceState(bundle);
        }
    }

    public void onRestoreInstanceState(@NonNull final Bundle bundle) {
        //do nothing
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        Bridge.saveInstanceState(this, bundle);
    }

    @Override
    public void onViewCreated(@NonNull final View rootView,
            @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // initViews runs before initListeners so listeners can use views that initViews set up.
        initViews(rootView, savedInstanceState);
        initListeners();
    }

    public void initViews(final View rootView, final Bundle savedInstanceState) {
        //do nothing
    }

    public void initListeners() {
        //do nothing
    }

    public void setTitle(final String title) {
        // activity is null before onAttach, and a host without an action bar silently drops the
        // title.
        if (activity != null && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
            activity.getSupportActionBar().setTitle(title);
        }
    }

    /**
     * This method gives the top most fragment manager in the hierarchy.
     */
    public final FragmentManager getFM() {
        Fragment fragment = this;

        //Search for the parent fragment which does not have a parent fragment
        while (fragment.getParentFragment() != null) {
            fragment = fragment.getParentFragment();
        }

        final Fragment parentFragment = fragment;
        // A root of RelatedVideosFragment or CommentsFragment uses the activity's fragment manager
        // instead of the root's own manager.
        if (parentFragment instanceof RelatedVideosFragment
                || parentFragment instanceof CommentsFragment) {
            return activity.getSupportFragmentManager();
        } else {
            return fragment.getFragmentManager();
        }
    }

    /** The fragment manager for screens opened from here; it must exist. */
    public final FragmentManager requireFM() {
        final FragmentManager fm = getFM();
        if (fm == null) {
            throw new IllegalStateException("Fragment " + this + " has no fragment manager");
        }
        return fm;
    }

    /** The main screen hosting this fragment, or null under any other host. */
    public final MainActivity getMainActivity() {
        return activity instanceof MainActivity ? (MainActivity) activity : null;
    }

    /*
     * Utility to change transparency of bottomNavigationView menu items
     * */
    public final void setBottomNavigationViewAlpha(final float alpha) {
        // Hosts other than MainActivity ignore the call.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setBottomNavigationAlpha(alpha);
        }
    }

    /*
     * Utility to change visibility of bottomNavigationView menu items
     * */
    public final void setBottomNavigationViewVisibility(final int visibility) {
        // The main screen slides its bottom navigation in or out.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setBottomNavigationVisibility(visibility);
        }
    }
}
