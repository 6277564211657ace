// Stands in for Icepick (not served): saves and restores a target's state the same way through
// evernote android-state, which is served.
package icepick;

import android.os.Bundle;

import com.evernote.android.state.StateSaver;

public final class Icepick {
    private Icepick() {
    }

    public static void saveInstanceState(Object target, Bundle state) {
        StateSaver.saveInstanceState(target, state);
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        StateSaver.restoreInstanceState(target, state);
    }
}
