/*
 * Shows a video's comments as a paged list with a title, an empty message, and close and back
 * buttons. loadResult fetches the first batch for url, and loadMoreItemsLogic fetches the next one
 * from currentInfo and currentNextPage, both wrapped in Singles. handleResult then fills the title
 * and the empty text from the result.
 */
package free.tube.premium.videoder.fragments.comments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import free.tube.premium.videoder.fragments.list.BaseListInfoFragment;
import free.tube.premium.videoder.util.Localization;

import io.nortaria.vanced.R;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.operators.single.SingleFromCallable;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.comments.CommentsInfo;

public class CommentsFragment extends BaseListInfoFragment<CommentsInfo> {
    public TextView emptyMessage;
    public ImageView closeComment;
    public ImageView back;
    public TextView commentsTitle;
    /**
     * Disposables owned by this fragment; they are cleared after each result and again on destroy.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public final SingleFromCallable loadMoreItemsLogic() {
        int serviceId = this.serviceId;
        // getMoreItems needs the first result as well as the page, so the current info is captured
        // alongside it.
        CommentsInfo currentInfo = (CommentsInfo) this.currentInfo;
        Page currentNextPage = this.currentNextPage;
        return new SingleFromCallable<>(() -> CommentsInfo.getMoreItems(NewPipe.getService(serviceId), currentInfo, currentNextPage));
    }


    @Override
    public final SingleFromCallable loadResult(boolean forceReload) {
        int serviceId = this.serviceId;
        String url = this.url;
        return new SingleFromCallable<>(() -> CommentsInfo.getInfo(NewPipe.getService(serviceId), url));
    }

    @Override
    public final void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);

        // These views are looked up by id rather than bound, so the fields stay null until
        // initViews runs.
        emptyMessage = rootView.findViewById(R.id.empty_message);
        commentsTitle = rootView.findViewById(R.id.comments_title);
        this.closeComment = rootView.findViewById(R.id.close_comments);
        this.back = rootView.findViewById(R.id.back);
        // The close and back buttons both slide the comments away.
        closeComment.setOnClickListener(new CommentsFragment$$ExternalSyntheticLambda0(this, 0));
        back.setOnClickListener(new CommentsFragment$$ExternalSyntheticLambda0(this, 1));

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comments, container, false);
    }

    @Override
    public final void handleResult(CommentsInfo commentsInfo) {
        super.handleResult(commentsInfo);
        // With comments disabled the title is the plain label; otherwise the short count is joined
        // to it, and the empty message follows the same choice.
        if (((CommentsInfo) commentsInfo).isCommentsDisabled()) {
            this.commentsTitle.setText(this.getString(R.string.comments));
        } else {
            this.commentsTitle.setText(Localization.concatenateStrings(this.getString(R.string.comments), Localization.shortCount(this.activity, ((CommentsInfo) commentsInfo).getCommentsCount())));
        }

        this.emptyMessage.setText(((CommentsInfo) commentsInfo).isCommentsDisabled() ? R.string.comments_are_disabled : R.string.no_comments);
        this.disposables.clear();
    }

    @Override
    public void setTitle(final String title) {
        // The comments live inside the detail screen, which leaves the activity's title alone.
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.disposables.clear();
    }
}
