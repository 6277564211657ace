/*
 * Ignores the value it receives and signs out through AppUtils whenever it is invoked.
 */
package free.tube.premium.videoder.fragments.login;

import android.webkit.ValueCallback;

import free.tube.premium.videoder.util.AppUtils;

public final class SwitchAccountFragment$$ExternalSyntheticLambda1 implements ValueCallback {
    @Override
    public final void onReceiveValue(Object obj) {
        AppUtils.signOut();
    }
}
