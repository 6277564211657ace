/*
 * Captures a FirebaseApp as a background-state change listener, with no method body defined here.
 */
package free.tube.premium.videoder.com.google.firebase;

import com.google.firebase.FirebaseApp;

public final class FirebaseApp$$ExternalSyntheticLambda1 implements FirebaseApp.BackgroundStateChangeListener {
    public final FirebaseApp f$0;

    public FirebaseApp$$ExternalSyntheticLambda1(FirebaseApp firebaseApp) {
        this.f$0 = firebaseApp;
    }
}
