/*
 * Base fragment that holds its host activity between attach and detach. It saves and restores
 * annotated fields with Icepick, and runs subclass hooks in a fixed order once the view exists.
 * Helpers reach the bottom navigation only when the host is MainActivity and do nothing on any
 * other host.
 */
package io.nortaria.vancedtube.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import icepick.Icepick;

import io.nortaria.vancedtube.activities.MainActivity;

public abstract class BaseFragment extends Fragment {

    protected BaseActivity activity;

    public BaseFragment() {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a host that is not a
        // BaseActivity.
        activity = (BaseActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once detached the field is null, so the instanceof checks below fail and
        // setActionBarTitle skips its work.
        activity = null;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Annotated fields are restored first. onRestoreExtraState then runs only when a saved
        // bundle exists, so it can rely on them.
        Icepick.restoreInstanceState(this, savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreExtraState(savedInstanceState);
        }
    }

    protected void onRestoreExtraState(@NonNull Bundle savedInstanceState) {

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onInitViews runs before onPostViewCreated, so the post hook can use views set up in the
        // first.
        onInitViews(view, savedInstanceState);
        onPostViewCreated();
    }


    protected void onInitViews(View view, Bundle savedInstanceState) {
    }

    protected void onPostViewCreated() {
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    protected void setMainActivityOffset(float offset) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setBottomNavigationAlpha(offset);
        }
    }

    public void setActionBarTitle(String title) {
        if (activity != null && activity.getSupportActionBar() != null)
            activity.getSupportActionBar().setTitle(title);
    }
    protected void setMainActivityMode(int mode) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setBottomNavigationVisibility(mode);
        }
    }


    protected FragmentManager getHostFragmentManager() {
        // For a nested fragment this returns the manager that holds its parent, not the child
        // manager the fragment itself lives in.
        return getParentFragment() == null
                ? getFragmentManager()
                : getParentFragment().getFragmentManager();
    }
}
