/*
 * Saves BaseStateFragment's single @State field into a Bundle and restores it from one, using an
 * InjectionHelper keyed by this saver's class name. The type parameter lets savers for subclasses
 * extend this one and reuse the same save and restore.
 */
package free.tube.premium.videoder.fragments;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

/**
 * Saves and restores the @State fields of BaseStateFragment; subclasses' savers extend it.
 */
public class BaseStateFragment$$StateSaver<T extends BaseStateFragment> extends Injector.Object<T> {
    /**
     * No custom bundlers are registered, so the helper uses plain Bundle storage.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper(
            "free.tube.premium.videoder.fragments.BaseStateFragment$$StateSaver", BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
        // The key must match the one in save. AtomicBoolean is Serializable, so it comes back as a
        // new instance.
        target.wasLoading = HELPER.getSerializable(state, "wasLoading");
    }

    @Override
    public void save(T target, Bundle state) {
        // Stores the snapshot that onPause copied from isLoading.
        HELPER.putSerializable(state, "wasLoading", target.wasLoading);
    }
}
