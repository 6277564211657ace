/*
 * Registers a handler with Bridge that hands each Fragment's state saving and restoring to
 * StateSaver. Bridge handles when state moves, while StateSaver fills and reads the Bundle; a null
 * Bundle on restore is passed straight through.
 */
package free.tube.premium.videoder.util;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.livefront.bridge.Bridge;
import com.livefront.bridge.SavedStateHandler;

import free.tube.premium.videoder.App;

public abstract class BridgeStateSaverInitializer {
    public static void init(App app) {
        Bridge.initialize(app, new SavedStateHandler() {
            @Override
            public void saveInstanceState(@NonNull Fragment target, @NonNull Bundle state) {
                com.evernote.android.state.StateSaver.saveInstanceState(target, state);
            }

            @Override
            public void restoreInstanceState(@NonNull Fragment target, @Nullable Bundle state) {
                com.evernote.android.state.StateSaver.restoreInstanceState(target, state);
            }
        });
    }

}
