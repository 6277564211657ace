/*
 * Handles the results of a list fragment's loads, with classId choosing the role: 0 takes the
 * first ListInfo, 2 takes each further page of items, and 1 or any other id reports a failure.
 * Every branch first clears isLoading, so the flag drops whether the load succeeded or failed.
 */
package free.tube.premium.videoder.fragments.list;

import free.tube.premium.videoder.fragments.list.BaseListInfoFragment;

import io.reactivex.functions.Consumer;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.Page;

public final class BaseListInfoFragmentConsumer implements Consumer {
    public final int classId;
    public final BaseListInfoFragment infoFragment;

    public BaseListInfoFragmentConsumer(BaseListInfoFragment baseListInfoFragment, int i) {
        this.classId = i;
        this.infoFragment = baseListInfoFragment;
    }

    @Override
    public final void accept(Object result) {
        int i = this.classId;
        BaseListInfoFragment baseListInfoFragment = this.infoFragment;
        switch (i) {
            case 0:
                ListInfo info = (ListInfo) result;
                baseListInfoFragment.isLoading.set(false);
                // The info and its next page are stored before handleResult runs, so handleResult
                // already sees them on the fragment.
                baseListInfoFragment.currentInfo = info;
                baseListInfoFragment.currentNextPage = info.getNextPage();
                infoFragment.handleResult(info);
                return;
            case 1:
                baseListInfoFragment.isLoading.set(false);
                baseListInfoFragment.onError((Throwable) result);
                return;
            case 2:
                ListExtractor.InfoItemsPage infoItemsPage = (ListExtractor.InfoItemsPage) result;
                baseListInfoFragment.isLoading.set(false);
                baseListInfoFragment.isLoading.set(false);
                baseListInfoFragment.currentNextPage = infoItemsPage.getNextPage();
                // New items are appended to the adapter rather than replacing its contents. The
                // footer stays visible only while the stored next page is valid, so it goes away
                // once no next page is returned.
                baseListInfoFragment.infoListAdapter.addInfoItemList(infoItemsPage.getItems());
                baseListInfoFragment.showListFooter(Page.isValid(baseListInfoFragment.currentNextPage));
                return;
            default:
                baseListInfoFragment.isLoading.set(false);
                baseListInfoFragment.onError((Throwable) result);
        }
    }
}
