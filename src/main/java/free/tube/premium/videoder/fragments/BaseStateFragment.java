/*
 * Provides a base for screens that load one result and switch among optional state views with
 * short animations. onViewCreated starts the first load, and startLoading raises isLoading and
 * shows the loading bar. Subclasses then end the load through handleResult, showEmptyState,
 * showError or onError. The isLoading flag is copied into the saved wasLoading flag on each pause,
 * and the retry button and pull-to-refresh share one reload action.
 */
package free.tube.premium.videoder.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evernote.android.state.State;

import free.tube.premium.videoder.base.BaseFragment;
import free.tube.premium.videoder.util.AnimationUtils;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.report.ErrorActivity;
import io.nortaria.vancedtube.report.UserAction;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A screen that loads one result and shows one of four states: loading, the result, empty, or an
 * error panel whose retry button (like pull-to-refresh) loads again. The state views are optional
 * in a layout.
 */
public abstract class BaseStateFragment<I> extends BaseFragment {
    @State
    public AtomicBoolean wasLoading = new AtomicBoolean();
    /**
     * This flag is not saved. It reflects the current load, and onPause copies it into wasLoading.
     */
    public final AtomicBoolean isLoading = new AtomicBoolean();

    public View emptyStateView;
    public ProgressBar loadingProgressBar;
    public View errorPanelRoot;
    public TextView errorTextView;
    public Button errorButtonRetry;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onViewCreated(@NonNull final View rootView,
                              @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Every new view begins with a forced load.
        doInitialLoadLogic();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records whether a load was still running when the screen left the foreground.
        wasLoading.set(isLoading.get());
    }

    @Override
    public void initViews(final View rootView, final Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // Each of these lookups may return null, because a layout can leave any state view out.
        emptyStateView = rootView.findViewById(R.id.empty_state_view);
        loadingProgressBar = rootView.findViewById(R.id.loading_progress_bar);
        errorPanelRoot = rootView.findViewById(R.id.error_panel);
        errorTextView = rootView.findViewById(R.id.error_message_view);
        errorButtonRetry = rootView.findViewById(R.id.error_button_retry);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // A single reload action serves both the retry button and pull-to-refresh.
        final BaseStateFragment$$ExternalSyntheticLambda0 reload =
                new BaseStateFragment$$ExternalSyntheticLambda0(this);
        if (errorButtonRetry != null) {
            errorButtonRetry.setOnClickListener(reload::accept);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(reload);
        }
    }

    //////////////////////////////////////////////////////////////////////////
    // Load
    //////////////////////////////////////////////////////////////////////////

    public void doInitialLoadLogic() {
        // Subclasses override this to change what happens when the view first appears.
        startLoading(true);
    }

    public void reloadContent() {
        startLoading(true);
    }

    public void startLoading(final boolean forceLoad) {
        // Here it only raises the flag and shows the loading state, and forceLoad is not read.
        isLoading.set(true);
        showLoading();
    }

    //////////////////////////////////////////////////////////////////////////
    // States
    //////////////////////////////////////////////////////////////////////////

    public void showLoading() {
        animate(emptyStateView, false, 150);
        // The loading bar fades in over 400 ms while the empty state and error panel fade out over
        // 150 ms.
        animate(loadingProgressBar, true, 400);
        animate(errorPanelRoot, false, 150);
    }

    public void hideLoading() {
        animate(emptyStateView, false, 150);
        // A duration of 0 hides the loading bar at once.
        animate(loadingProgressBar, false, 0);
        animate(errorPanelRoot, false, 150);
    }

    public void showEmptyState() {
        isLoading.set(false);
        // Clears isLoading, because an empty result ends the load.
        animate(emptyStateView, true, 200);
        animate(loadingProgressBar, false, 0);
        animate(errorPanelRoot, false, 150);
    }

    public void showError(final String message, final boolean showRetryButton) {
        isLoading.set(false);
        // Hides the empty state and the loading bar before the error panel appears, so only the
        // panel remains.
        hideLoading();
        if (errorTextView != null) {
            errorTextView.setText(message);
        }
        // The retry button fades in over 600 ms, or is hidden at once when it is not wanted.
        animate(errorButtonRetry, showRetryButton, showRetryButton ? 600 : 0);
        animate(errorPanelRoot, true, 300);
    }

    public void handleResult(final I result) {
        hideLoading();
    }

    /**
     * Shows the error panel with retry. Returns true once the error is handled, so an override
     * can stop after calling super.
     */
    public boolean onError(final Throwable exception) {
        // Once the fragment is detached or being removed, nothing is shown, but the error still
        // counts as handled.
        if (isDetached() || isRemoving()) {
            return true;
        }
        isLoading.set(false);
        showError(getString(R.string.general_error), true);
        return true;
    }

    /**
     * Offers a report of an error that leaves the screen usable, in a snackbar over it.
     */
    public void showError(final Throwable exception, final UserAction userAction,
                          final String serviceName, final String request,
                          @StringRes final int errorInfo) {
        // Passing the view lets the report be offered over the screen, which stays in use.
        ErrorActivity.reportError(activity, exception, activity.getClass(), getView(),
                ErrorActivity.ErrorInfo.create(userAction, serviceName, request, errorInfo));
    }

    /**
     * Opens the report of an error the screen cannot recover from.
     */
    public void onUnrecoverableError(final Throwable exception, final UserAction userAction,
                                     final String serviceName, final String request,
                                     @StringRes final int errorInfo) {
        // A null view means no snackbar, so the report is opened without one.
        ErrorActivity.reportError(activity, exception, activity.getClass(), null,
                ErrorActivity.ErrorInfo.create(userAction, serviceName, request, errorInfo));
    }

    private static void animate(final View view, final boolean enterOrExit, final long duration) {
        // Layouts may leave out any of the state views.
        if (view != null) {
            // The last argument is the animation length in milliseconds. The call sites pass
            // values from 0 to 600.
            AnimationUtils.animateView(view, enterOrExit, duration);
        }
    }
}
