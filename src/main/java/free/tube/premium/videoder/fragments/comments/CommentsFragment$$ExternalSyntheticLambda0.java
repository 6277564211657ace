/*
 * Click listener that passes the activity's comments container to ViewUtils.animate with false and
 * a 100 ms duration; classId 0 and every other value do exactly the same.
 */
package free.tube.premium.videoder.fragments.comments;

import android.view.View;

import free.tube.premium.videoder.extensions.ViewUtils;
import free.tube.premium.videoder.fragments.comments.CommentsFragment;

import io.nortaria.vanced.R;

public final class CommentsFragment$$ExternalSyntheticLambda0 implements View.OnClickListener {
    public final int classId;
    public final CommentsFragment fragment;

    public CommentsFragment$$ExternalSyntheticLambda0(CommentsFragment commentsFragment, int classId) {
        this.classId = classId;
        this.fragment = commentsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                // The container is looked up in the fragment's activity on each click rather than
                // held, so activity must be set when the click happens.
                ViewUtils.animate(fragment.activity.findViewById(R.id.comments_container), false, 100L);
                return;
            default:
                ViewUtils.animate(fragment.activity.findViewById(R.id.comments_container), false, 100L);
                return;
        }
    }
}
