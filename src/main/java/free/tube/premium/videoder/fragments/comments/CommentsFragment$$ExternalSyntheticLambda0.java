package free.tube.premium.videoder.fragments.comments;

import android.view.View;

import free.tube.premium.videoder.extensions.ViewUtils;
import free.tube.premium.videoder.fragments.comments.CommentsFragment;

import io.nortaria.vanced.R;

public final class CommentsFragment$$ExternalSyntheticLambda0 implements View.OnClickListener {
    public final int classId;
    public final CommentsFragment f$0;

    public CommentsFragment$$ExternalSyntheticLambda0(CommentsFragment commentsFragment, int i) {
        this.classId = i;
        this.f$0 = commentsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both ids do the same thing, so either can be passed.
        switch (this.classId) {
            case 0:
                CommentsFragment commentsFragment = this.f$0;
                // Animates the comments container with false over 100 ms, and only if the activity
                // holds that view.
                ViewUtils.animate(commentsFragment.activity.findViewById(R.id.comments_container), false, 100L);
                return;
            default:
                CommentsFragment commentsFragment2 = this.f$0;
                ViewUtils.animate(commentsFragment2.activity.findViewById(R.id.comments_container), false, 100L);
                return;
        }
    }
}
