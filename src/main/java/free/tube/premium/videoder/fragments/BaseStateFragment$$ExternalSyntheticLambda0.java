package free.tube.premium.videoder.fragments;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import free.tube.premium.videoder.fragments.BaseStateFragment;

import io.reactivex.functions.Consumer;

public final class BaseStateFragment$$ExternalSyntheticLambda0 implements Consumer, SwipeRefreshLayout.OnRefreshListener {
    public final BaseStateFragment f$0;

    public BaseStateFragment$$ExternalSyntheticLambda0(BaseStateFragment baseStateFragment) {
        this.f$0 = baseStateFragment;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        BaseStateFragment baseStateFragment = this.f$0;
        baseStateFragment.reloadContent();
        baseStateFragment.swipeRefreshLayout.setRefreshing(false);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        this.f$0.reloadContent();
    }
}
