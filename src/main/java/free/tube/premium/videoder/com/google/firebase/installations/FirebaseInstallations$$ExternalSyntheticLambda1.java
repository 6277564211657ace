/*
 * Runnable that registers or refreshes the installation on the FirebaseInstallations instance it
 * was built with. Both classId branches call doRegistrationOrRefresh the same way, so the id does
 * not change what run does. Reading lockGenerateFid here only loads the static field and does not
 * take any lock, so the run method itself adds no synchronization.
 */
package free.tube.premium.videoder.com.google.firebase.installations;

import com.google.firebase.installations.FirebaseInstallations;

public final class FirebaseInstallations$$ExternalSyntheticLambda1  implements Runnable {
    public final int classId;

    public final FirebaseInstallations installations;

    public FirebaseInstallations$$ExternalSyntheticLambda1(FirebaseInstallations firebaseInstallations, int i) {
        this.classId = i;
        this.installations = firebaseInstallations;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FirebaseInstallations firebaseInstallations = this.installations;
        switch (this.classId) {
            case 0:
                Object obj = FirebaseInstallations.lockGenerateFid;
                firebaseInstallations.doRegistrationOrRefresh();
                return;
            default:
                Object obj2 = FirebaseInstallations.lockGenerateFid;
                firebaseInstallations.doRegistrationOrRefresh();
                return;
        }
    }
}
