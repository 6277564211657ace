/*
 * Runs the Google add-session page inside a WebView so the user can switch accounts, then stores
 * the resulting cookie. initViews clears cookies, cache and history and loads that page, and the
 * WebViewClient watches each page load. Once the mobile home page finishes loading, the cookie for
 * the www host is saved under "COOKIE" in shared preferences. If AppUtils then reports a login, a
 * "SWITCHED_ACCOUNT" fragment result of true is posted and the fragment pops itself. Backing out
 * posts false under the same key, so a listener learns whether the switch happened.
 */
package free.tube.premium.videoder.fragments.login;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import free.tube.premium.videoder.App;
import free.tube.premium.videoder.base.BaseFragment;
import free.tube.premium.videoder.fragments.BackPressable;
import free.tube.premium.videoder.util.AppUtils;
import free.tube.premium.videoder.util.HostOverride;
import free.tube.premium.videoder.util.SharedPrefsHelper;

import io.nortaria.vanced.R;

public class SwitchAccountFragment extends BaseFragment implements BackPressable {

    /**
     * ButterKnife.bind in onCreateView injects these three views. initViews dereferences all of
     * them, so binding must happen before it runs.
     */
    @BindView(R.id.progress_indicator)
    LinearProgressIndicator progressIndicator;
    @BindView(R.id.default_toolbar)
    Toolbar toolbar;
    @BindView(R.id.webView)
    WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "SourceLockedOrientationActivity"})
    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {


        toolbar.setTitle(R.string.switch_account);
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });


        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Zero is a fully transparent color, so the layout behind the WebView shows through while
        // pages load.
        webView.setBackgroundColor(0);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        CookieManager.getInstance().flush();
        // Removes every stored cookie so the previous account's session is not carried into the
        // new sign-in. The callback ignores whether anything was removed.
        CookieManager.getInstance().removeAllCookies(value -> {

        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                CreativeInfoManager.onResourceLoaded("butterknife", view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                BrandSafetyUtils.onWebViewReceivedError("butterknife", view, errorCode, description, failingUrl);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Returns whatever CreativeInfoManager hands back for the default response, so
                // that call decides what the page receives.
                return CreativeInfoManager.onWebViewResponseWithHeaders("butterknife", view, request,
                        super.shouldInterceptRequest(view, request));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Logger.d("ButterKnife|SafeDK: Execution> Lfree/tube/premium/videoder/fragments/login/SwitchAccountFragment$1;->shouldOverrideUrlLoading(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Z");
                // Returning false lets the WebView follow every link itself, which keeps the
                // sign-in redirects inside this view. The flag is only passed along for reporting.
                boolean override = false;
                BrandSafetyUtils.onShouldOverrideUrlLoading("butterknife", view, request, override);
                return override;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d("ButterKnife|SafeDK: Execution> Lfree/tube/premium/videoder/fragments/login/SwitchAccountFragment$1;->shouldOverrideUrlLoading(Landroid/webkit/WebView;Ljava/lang/String;)Z");
                // The older String overload has the same rule: it never overrides, and it only
                // reports the URL.
                boolean override = false;
                BrandSafetyUtils.onShouldOverrideUrlLoading("butterknife", view, url, override);
                return override;
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Completes and hides the bar when a page finishes. onPageStarted resets it to
                // zero and shows it again for the next page in the redirect chain.
                progressIndicator.setProgress(100);
                progressIndicator.setVisibility(View.GONE);

                // Shows the finished page's title and URL, so the user can follow each step of the
                // sign-in flow.
                toolbar.setTitle(view.getTitle());
                toolbar.setSubtitle(url);


                // This is an exact string match, so only a finished load of the rewritten mobile
                // home page, including its trailing slash, triggers saving. Other pages along the
                // redirects are ignored.
                if (url.equals(HostOverride.rewrite("https://m.youtube.com/"))) {

                    // Reads the cookies for the rewritten www host, not the mobile host that was
                    // just loaded, and stores the value as it is returned.
                    final String cookie = CookieManager.getInstance().getCookie(HostOverride.rewrite("https://www.youtube.com"));
                    SharedPrefsHelper.setStringPrefs(App.applicationContext, "COOKIE", cookie);

                    // If this check fails, the saved cookie stays in preferences, but no result is
                    // posted and the fragment stays open.
                    if (AppUtils.isLoggedIn()) {
                        Toast.makeText(activity, activity.getString(R.string.sign_in_successfully), Toast.LENGTH_SHORT).show();
                        Bundle result = new Bundle();
                        result.putBoolean("SWITCHED_ACCOUNT", true);
                        // The result is posted and the fragment popped only when a fragment
                        // manager exists. Otherwise the success toast still shows but nothing is
                        // sent.
                        if (getFM() != null) {
                            getFM().setFragmentResult("SWITCHED_ACCOUNT", result);
                            getFM().popBackStack();
                        }

                    }

                }

            }


            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressIndicator.setProgress(0);
                progressIndicator.setVisibility(View.VISIBLE);
            }


        });


        webView.setWebChromeClient(new WebChromeClient() {

        });

        // Clears the cache and history before the first load, so back navigation inside the
        // WebView cannot reach pages from an earlier session.
        webView.clearCache(true);
        webView.clearHistory();
        // Starts at the add-session page, whose continue parameter leads through YouTube's sign-in
        // handler. The URL goes through HostOverride.rewrite, like the URL compared in
        // onPageFinished.
        webView.loadUrl(HostOverride.rewrite("https://accounts.google.com/AddSession?continue=https%3A%2F%2Fwww.youtube.com%2Fsignin%3Faction_handle_signin%3Dtrue%26app%3Ddesktop%26hl%3Den%26next%3D%252F&hl=en&passive=false&service=youtube&uilel=0"));

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_switch_account, container, false);
        // Injects the three BindView fields that initViews relies on.
        ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public boolean onBackPressed() {
        // Posts false under the same key so a listener sees a cancelled switch. With no fragment
        // manager, nothing is posted and the method returns false.
        Bundle result = new Bundle();
        result.putBoolean("SWITCHED_ACCOUNT", false);
        if (getFM() != null) {
            getFM().setFragmentResult("SWITCHED_ACCOUNT", result);
            getFM().popBackStack();
            return true;
        }
        return false;
    }


}
