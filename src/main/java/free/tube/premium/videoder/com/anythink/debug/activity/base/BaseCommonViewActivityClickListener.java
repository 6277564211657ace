/*
 * Click listener that passes the held activity and the clicked view to one of two static handlers
 * on BaseCommonViewActivity, chosen by classId.
 */
package free.tube.premium.videoder.com.anythink.debug.activity.base;

import android.view.View;

import com.anythink.debug.activity.base.BaseCommonViewActivity;

public final class BaseCommonViewActivityClickListener implements View.OnClickListener {

    public final int classId;
    public final BaseCommonViewActivity activity;

    public BaseCommonViewActivityClickListener(final BaseCommonViewActivity activity,
            final int classId) {
        this.classId = classId;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // A classId of 0 picks the first handler. Every other value falls to the second, so a new
        // id needs its own case here.
        switch (classId) {
            case 0:
                BaseCommonViewActivity.$r8$lambda$gVRyzI_cpJbaQJVnJUw17RH_1ug(activity, view);
                return;
            default:
                BaseCommonViewActivity.$r8$lambda$syc7NIY62RrOEt_W47ILSf53rOU(activity, view);
                return;
        }
    }

}
