// Stands in for livefront Bridge's SavedStateHandler (com.livefront.bridge, not served): the app's
// code that writes a fragment's state into a Bundle and reads it back.
package com.livefront.bridge;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface SavedStateHandler {
    void saveInstanceState(Fragment target, Bundle state);

    void restoreInstanceState(Fragment target, Bundle state);
}
