/*
 * Runnable that starts Crashlytics background initialization by passing the stored
 * SettingsController to doBackgroundInitialization on the stored CrashlyticsCore. Both classId
 * branches make the same call, so the id given to the constructor does not change what run does.
 * Any exception from that call propagates out of run to whatever executes it.
 */
package free.tube.premium.videoder.com.google.firebase.crashlytics.internal.common;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.settings.SettingsController;

public final class CrashlyticsCore$$ExternalSyntheticLambda0 implements Runnable {
    public final int classId;
    public final CrashlyticsCore core;
    public final SettingsController controller;

    public CrashlyticsCore$$ExternalSyntheticLambda0(CrashlyticsCore core, SettingsController settingsController, int i) {
        this.classId = i;
        this.core = core;
        this.controller = settingsController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.classId) {
            case 0:
                this.core.doBackgroundInitialization(this.controller);
                return;
            default:
                SettingsController settingsController = this.controller;
                this.core.doBackgroundInitialization(settingsController);
                return;
        }
    }
}
