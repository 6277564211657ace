/*
 * A Runnable with two branches chosen by $r8$classId: case 0 passes a PermissionsActivity, a
 * String[] and an int[] of results to a static method on PermissionsActivity, while any other
 * value resets a SeekbarPreviewThumbnailHolder from a List and a UUID. Fields are held as Object
 * and Serializable and cast in run, so a wrong type fails with ClassCastException only when run
 * executes.
 */
package free.tube.premium.videoder.com.onesignal.core.activities;

import com.onesignal.core.activities.PermissionsActivity;

import free.tube.premium.videoder.player.seekbarpreview.SeekbarPreviewThumbnailHolder;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

public final class PermissionsActivity$$ExternalSyntheticLambda0 implements Runnable {
    public final int $r8$classId;
    public final Object f$0;
    public final Object f$1;
    public final Serializable f$2;

    /**
     * Argument order differs from field order: serializable lands in f$2, target in f$0 and items
     * in f$1.
     */
    public PermissionsActivity$$ExternalSyntheticLambda0(int classId, Serializable serializable, Object target, Object items) {
        this.$r8$classId = classId;
        this.f$0 = target;
        this.f$1 = items;
        this.f$2 = serializable;
    }

    @Override
    public final void run() {
        switch (this.$r8$classId) {
            case 0:
                int[] results = (int[]) this.f$2;
                PermissionsActivity.$r8$lambda$miwCPq8XbuBc_DuEtlxOU7w9GH0((PermissionsActivity) this.f$0, (String[]) this.f$1, results);
                return;
            default:
                List list = (List) this.f$1;
                UUID uuid = (UUID) this.f$2;
                SeekbarPreviewThumbnailHolder holder = (SeekbarPreviewThumbnailHolder) this.f$0;
                // Throws NullPointerException on a null holder before the try, so that case is not
                // caught.
                holder.getClass();
                // Any Exception from resetFromAsync is caught and dropped, and run returns
                // normally.
                try {
                    holder.resetFromAsync(list, uuid);
                    return;
                } catch (Exception e) {
                    return;
                }
        }
    }
}
