/*
 * Lets a BaseStateFragment serve as both a swipe-to-refresh listener and an RxJava consumer, so a
 * pull gesture or any emitted item reloads its content.
 */
package free.tube.premium.videoder.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import free.tube.premium.videoder.fragments.BaseStateFragment;

import io.reactivex.functions.Consumer;

public final class BaseStateFragment$$ExternalSyntheticLambda0 implements Consumer, SwipeRefreshLayout.OnRefreshListener {
    public final BaseStateFragment fragment;

    public BaseStateFragment$$ExternalSyntheticLambda0(BaseStateFragment baseStateFragment) {
        this.fragment = baseStateFragment;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        fragment.reloadContent();
        // Hides the spinner once reloadContent returns, so the pull indicator does not stay shown.
        fragment.swipeRefreshLayout.setRefreshing(false);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // The emitted value is ignored.
        this.fragment.reloadContent();
    }
}
