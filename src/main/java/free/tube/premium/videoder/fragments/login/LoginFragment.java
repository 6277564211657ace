/*
 * Runs a sign-in page inside a WebView and watches each finished page load. initViews sets up the
 * toolbar, turns on JavaScript and third-party cookies, installs a WebViewClient, and then loads
 * the host-rewritten sign-in URL. The client shows the progress bar while a page loads. When a
 * load ends exactly at the rewritten mobile home page, the client copies the site cookie into
 * shared preferences. If AppUtils.isLoggedIn then confirms a login, it posts the fragment result
 * and pops this screen. A back press is handled by a listener built with the same arguments as the
 * toolbar's navigation listener.
 */
package free.tube.premium.videoder.fragments.login;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import free.tube.premium.videoder.App;
import free.tube.premium.videoder.base.BaseFragment;
import free.tube.premium.videoder.fragments.BackPressable;
import free.tube.premium.videoder.util.AppUtils;
import free.tube.premium.videoder.util.HostOverride;
import free.tube.premium.videoder.util.SharedPrefsHelper;

import io.nortaria.vanced.R;

/**
 * Signs in to YouTube in a WebView. When the sign-in lands on the mobile home page, the site
 * cookie is stored as COOKIE and a "SWITCHED_ACCOUNT" fragment result tells the screens to reload.
 */
public class LoginFragment extends BaseFragment implements BackPressable {

    /**
     * The continue parameter is URL-encoded once and its nested next parameter twice, so each
     * redirect decodes one layer. The whole string still passes through HostOverride.rewrite
     * before loading.
     */
    static final String SIGN_IN_URL = "https://accounts.google.com/ServiceLogin?service=youtube&uilel=3&passive=true"
            + "&continue=https%3A%2F%2Fwww.youtube.com%2Fsignin%3Faction_handle_signin%3Dtrue%26app%3Dm%26hl%3Den"
            + "%26next%3Dhttps%253A%252F%252Fm.youtube.com%252F&hl=en";

    @BindView(R.id.default_toolbar)
    Toolbar toolbar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progress_indicator)
    LinearProgressIndicator progressIndicator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login, container, false);
        // The BindView fields stay null until this bind runs, and the code below reads them.
        ButterKnife.bind(this, v);
        return v;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        toolbar.setTitle(R.string.sign_in);
        toolbar.setNavigationOnClickListener(new LoginFragment$$ExternalSyntheticLambda0(this, 0));

        webView.getSettings().setJavaScriptEnabled(true);
        // Accepting third-party cookies keeps cookies set by other domains during the redirects in
        // the shared CookieManager, which the finish handler later reads.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressIndicator.setVisibility(View.GONE);
                // The subtitle shows each finished URL, so the redirect steps of the sign-in stay
                // visible.
                toolbar.setSubtitle(url);
                // Only an exact string match counts as the end of sign-in. The same URL with a
                // query string, or without the trailing slash, is ignored.
                if (url.equals(HostOverride.rewrite("https://m.youtube.com/"))) {
                    // The cookie is read for the www host, not the m host the page landed on. It
                    // is saved before the isLoggedIn check, so the stored value is in place when
                    // that check runs and stays stored if the check fails.
                    String cookie = CookieManager.getInstance().getCookie(HostOverride.rewrite("https://www.youtube.com"));
                    SharedPrefsHelper.setStringPrefs(App.applicationContext, "COOKIE", cookie);
                    if (AppUtils.isLoggedIn()) {
                        Toast.makeText(activity, R.string.sign_in_successfully, Toast.LENGTH_SHORT).show();
                        Bundle result = new Bundle();
                        result.putBoolean("SWITCHED_ACCOUNT", true);
                        // When getFM returns null, neither the result nor the pop happens, even
                        // though the cookie is already saved.
                        if (getFM() != null) {
                            getFM().setFragmentResult("SWITCHED_ACCOUNT", result);
                            getFM().popBackStack();
                        }
                    }
                }
            }
        });
        webView.loadUrl(HostOverride.rewrite(SIGN_IN_URL));
    }

    @Override
    public boolean onBackPressed() {
        // Returning true marks the back press as consumed here, so the host takes no further
        // action on it.
        new LoginFragment$$ExternalSyntheticLambda0(this, 0).onClick(webView);
        return true;
    }
}
