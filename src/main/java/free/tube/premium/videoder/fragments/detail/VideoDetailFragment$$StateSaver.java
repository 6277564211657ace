/*
 * Copies six fields of a VideoDetailFragment into a Bundle and back, under keys that match the
 * field names, after the superclass saver has handled its own fields. save and restore must use
 * the same key for each field, or a restored value comes back as the helper's default. The static
 * helper is built once when the class loads and is shared by every instance.
 */
package free.tube.premium.videoder.fragments.detail;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import free.tube.premium.videoder.fragments.BaseStateFragment$$StateSaver;

import java.util.HashMap;

public class VideoDetailFragment$$StateSaver<T extends VideoDetailFragment> extends BaseStateFragment$$StateSaver<T> {
    private static final InjectionHelper HELPER;
    /**
     * Map handed to the helper at class load; nothing in this class puts entries into it.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    static {
        InjectionHelper injectionHelper = new InjectionHelper("free.tube.premium.videoder.fragments.detail.VideoDetailFragment$$StateSaver", BUNDLERS);
        HELPER = injectionHelper;
    }

    @Override // free.tube.premium.videoder.fragments.BaseStateFragment$$StateSaver
    public void restore(T target, Bundle state) {
        // The superclass runs first, so its fields are restored before this class reads the detail
        // fields.
        super.restore(target, state);
        InjectionHelper injectionHelper = HELPER;
        target.autoPlayEnabled = injectionHelper.getBoolean(state, "autoPlayEnabled");
        target.bottomSheetState = injectionHelper.getInt(state, "bottomSheetState");
        target.lastStableBottomSheetState = injectionHelper.getInt(state, "lastStableBottomSheetState");
        target.name = injectionHelper.getString(state, "name");
        target.serviceId = injectionHelper.getInt(state, "serviceId");
        target.url = injectionHelper.getString(state, "url");
    }

    @Override // free.tube.premium.videoder.fragments.BaseStateFragment$$StateSaver
    public void save(T target, Bundle state) {
        super.save(target, state);
        InjectionHelper injectionHelper = HELPER;
        injectionHelper.putBoolean(state, "autoPlayEnabled", target.autoPlayEnabled);
        injectionHelper.putInt(state, "bottomSheetState", target.bottomSheetState);
        injectionHelper.putInt(state, "lastStableBottomSheetState", target.lastStableBottomSheetState);
        injectionHelper.putString(state, "name", target.name);
        injectionHelper.putInt(state, "serviceId", target.serviceId);
        injectionHelper.putString(state, "url", target.url);
    }
}
