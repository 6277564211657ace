/*
 * Fills a LoginFragment's toolbar, web view and progress indicator fields from the inflated
 * layout. Each lookup is required, so a missing view throws while binding. The web view and
 * progress indicator are found first and then cast separately, which names the field in the error
 * if the view has the wrong type.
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

public class LoginFragment_ViewBinding implements Unbinder {

    @UiThread
    public LoginFragment_ViewBinding(LoginFragment target, View source) {
        target.toolbar = (Toolbar) Utils.findRequiredViewAsType(source, R.id.default_toolbar, "field 'toolbar'", Toolbar.class);
        target.webView = (WebView) Utils.castView(Utils.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'", WebView.class);
        target.progressIndicator = (LinearProgressIndicator) Utils.castView(Utils.findRequiredView(source, R.id.progress_indicator, "field 'progressIndicator'"), R.id.progress_indicator, "field 'progressIndicator'", LinearProgressIndicator.class);
    }

    @Override
    public void unbind() {
    }
}
