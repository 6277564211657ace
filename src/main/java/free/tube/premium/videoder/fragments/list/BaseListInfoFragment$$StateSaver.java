/*
 * Writes the serviceId, name and url fields of a BaseListInfoFragment into a Bundle and reads them
 * back through one InjectionHelper. Both save and restore hand the bundle to the base saver first
 * and then use the same three keys, so a key renamed on one side must be renamed on the other.
 */
package free.tube.premium.videoder.fragments.list;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import free.tube.premium.videoder.fragments.BaseStateFragment$$StateSaver;

import java.util.HashMap;

/**
 * Saves and restores what BaseListInfoFragment loads (service, url, name) after the base state.
 */
public class BaseListInfoFragment$$StateSaver<T extends BaseListInfoFragment> extends BaseStateFragment$$StateSaver<T> {
    /**
     * Nothing is put into this map here, so these fields go through the helper's plain int and
     * String methods.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper(
            "free.tube.premium.videoder.fragments.list.BaseListInfoFragment$$StateSaver", BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
        super.restore(target, state);
        target.serviceId = HELPER.getInt(state, "serviceId");
        target.name = HELPER.getString(state, "name");
        target.url = HELPER.getString(state, "url");
    }

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        HELPER.putInt(state, "serviceId", target.serviceId);
        HELPER.putString(state, "name", target.name);
        HELPER.putString(state, "url", target.url);
    }
}
