/*
 * Binds a SwitchAccountFragment's toolbar, web view and progress indicator to its fields from a
 * given root view, and clears them again in unbind. Each lookup is required, so a layout missing
 * one of these ids, or holding a view of another type there, makes the constructor fail rather
 * than leave a field null.
 */
package free.tube.premium.videoder.fragments.login;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import io.nortaria.vanced.R;

public class SwitchAccountFragment_ViewBinding implements Unbinder {
    private SwitchAccountFragment target;

    @UiThread
    public SwitchAccountFragment_ViewBinding(SwitchAccountFragment target,
                                                View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(
                source, R.id.default_toolbar, "field 'toolbar'", Toolbar.class);
        // The quoted field name is the description the lookup reports if the id is absent or the
        // view cannot be cast.
        target.webView = Utils.castView(Utils.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'", WebView.class);
        target.progressIndicator = Utils.castView(Utils.findRequiredView(source, R.id.progress_indicator, "field 'progressIndicator'"),
                R.id.progress_indicator, "field 'progressIndicator'",
                LinearProgressIndicator.class);
    }

    @Override
    public void unbind() {
        SwitchAccountFragment target = this.target;
        // The target reference is dropped before its fields are cleared, so the binding stops
        // holding the fragment once unbind runs.
        this.target = null;
        target.toolbar = null;
        target.webView = null;
        target.progressIndicator = null;
    }
}
