/*
 * A dialog click listener that forwards the stored Callback, the dialog and the clicked button or
 * item index to one of two static methods on AlertDialogPrepromptForAndroidSettings.
 */
package free.tube.premium.videoder.com.onesignal.core.internal.permissions;

import android.content.DialogInterface;

import com.onesignal.core.internal.permissions.AlertDialogPrepromptForAndroidSettings;

public final class AlertDialogPrepromptForAndroidSettings$$ExternalSyntheticLambda0 implements DialogInterface.OnClickListener {
    public final int $r8$classId;
    public final AlertDialogPrepromptForAndroidSettings.Callback f$0;

    public AlertDialogPrepromptForAndroidSettings$$ExternalSyntheticLambda0(AlertDialogPrepromptForAndroidSettings.Callback callback, int i) {
        this.$r8$classId = i;
        this.f$0 = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // 0 selects the first method and any other value the second; the choice is fixed by the
        // constructor's second argument.
        switch (this.$r8$classId) {
            case 0:
                AlertDialogPrepromptForAndroidSettings.$r8$lambda$ngQQ6d9hBU4WW5u0smVOhaBVXpY(this.f$0, dialogInterface, i);
                return;
            default:
                AlertDialogPrepromptForAndroidSettings.$r8$lambda$npU5p9WCEXQvUn13Gb7TaYSTFIs(this.f$0, dialogInterface, i);
                return;
        }
    }
}
