/*
 * Copies the homeFallback flag of a HomeBackupFragment into a Bundle and back under the key
 * "homeFallback", so the fragment's back behaviour survives being recreated.
 */
package free.tube.premium.videoder.fragments.home.backup;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class HomeBackupFragment$$StateSaver<T extends HomeBackupFragment> extends Injector.Object<T> {
    /**
     * No custom bundlers are registered: the one saved field is a plain boolean, handled by the
     * helper's own put and get.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

    private static final InjectionHelper HELPER = new InjectionHelper("free.tube.premium.videoder.fragments.home.backup.HomeBackupFragment$$StateSaver", BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
        target.homeFallback = HELPER.getBoolean(state, "homeFallback");
    }

    @Override
    public void save(T target, Bundle state) {
        HELPER.putBoolean(state, "homeFallback", target.homeFallback);
    }
}
