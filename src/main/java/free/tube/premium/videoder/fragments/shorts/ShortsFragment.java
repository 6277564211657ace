/*
 * Shows a Shorts page from the web inside a WebView. initViews wires the close button, the page
 * callbacks that drive the progress bar and the placeholder image, the back-key handling and the
 * WebView settings. It then sends a reel-watch request, reads a video id out of the reply and
 * loads that id's shorts URL after passing it through HostOverride.rewrite. A parse failure or a
 * request error loads the bare shorts URL instead. The request's Disposable is kept in a field so
 * onDestroyView can cancel a request that is still pending.
 */
package free.tube.premium.videoder.fragments.shorts;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import free.tube.premium.videoder.base.BaseFragment;
import free.tube.premium.videoder.models.request.shorts.ReelItemWatchRequest;
import free.tube.premium.videoder.retrofit.Retrofit2;
import free.tube.premium.videoder.util.HostOverride;

import io.nortaria.vanced.R;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.utils.JsonUtils;

public class ShortsFragment extends BaseFragment {

    @BindView(R.id.closeButton)
    FloatingActionButton closeButton;
    @BindView(R.id.progress_indicator)
    LinearProgressIndicator progressIndicator;
    @BindView(R.id.shorts)
    ImageView ivShorts;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Set in initViews and disposed in onDestroyView, so a reply that arrives after the view is
     * gone does not call loadUrl on that WebView.
     */
    private Disposable reelRequest;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shorts, container, false);
        // Fills the four @BindView fields from the inflated view; every listener and setting in
        // initViews reads these fields, so they must be bound before any of them is used.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void initViews(View rootView, Bundle savedInstanceState) {
        closeButton.setOnClickListener(v -> {
            getActivity().onBackPressed();
        });

        webView.setWebViewClient(new WebViewClient()
        {
            public void onLoadResource(WebView webView, String str) {
                super.onLoadResource(webView, str);
                CreativeInfoManager.onResourceLoaded("butterknife", webView, str);
            }

            public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                super.onPageStarted(webView, str, bitmap);
                // Each new page resets the bar to 0 and shows the placeholder image over the
                // WebView; onPageFinished hides both again, and onProgressChanged moves the bar in
                // between.
                progressIndicator.setProgress(0);
                progressIndicator.setVisibility(View.VISIBLE);
                ivShorts.setVisibility(View.VISIBLE);
           }

            public final void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                progressIndicator.setProgress(100);
                progressIndicator.setVisibility(View.GONE);
                ivShorts.setVisibility(View.GONE);
            }

            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                BrandSafetyUtils.onWebViewReceivedError("butterknife", webView, errorCode, description, failingUrl);
            }

            // The default response from the base client is passed through the analytics hook, and
            // whatever the hook returns is what the WebView uses.
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                return CreativeInfoManager.onWebViewResponseWithHeaders("butterknife", webView, webResourceRequest,
                        super.shouldInterceptRequest(webView, webResourceRequest));
            }

            public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                Logger.d("ButterKnife|SafeDK: Execution> Lfree/tube/premium/videoder/fragments/shorts/ShortsFragment$1;->shouldOverrideUrlLoading(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Z");
                // Returning false makes the WebView itself load every navigation, so links stay
                // inside this view instead of opening elsewhere.
                boolean override = false;
                BrandSafetyUtils.onShouldOverrideUrlLoading("butterknife", webView, webResourceRequest, override);
                return override;
            }
        });
        webView.setWebChromeClient(new WebChromeClient()
        {
            public final void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // The chrome client reports progress as 0 to 100, matching the 0 and 100 used at
                // page start and finish.
                progressIndicator.setProgress(i);
            }
        });
        webView.setOnKeyListener((view, i, keyEvent) -> {
            // Only a press-down of key code 4 while the WebView has history is consumed, stepping
            // back one page; in every other case false lets the key go on to normal handling.
            if (webView.canGoBack() && i == 4 && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                webView.goBack();
                return true;
            }
            return false;
        });

        WebSettings settings = webView.getSettings();
        // JavaScript, DOM storage and content access are turned on for the loaded page. Media may
        // start without a user tap, and HTTP subresources are allowed on HTTPS pages.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // Where the page draws nothing, the views behind the WebView in the layout show through.
        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Both subscribe callbacks call loadUrl on the WebView, so the chain relies on
        // Retrofit2.applySchedulers to deliver results on the main thread.
        reelRequest = Retrofit2.restApi()
                .reelItemWatch(new ReelItemWatchRequest())
                .compose(Retrofit2.applySchedulers())
                .subscribe(responseBody -> {
                    try {
                        // The path is read as the reel watch response gives it; only the last
                        // key may be missing, which leaves a null videoId.
                        String videoId = JsonUtils.toJsonObject(responseBody.string())
                                .getObject("overlay")
                                .getObject("reelPlayerOverlayRenderer")
                                .getObject("likeButton")
                                .getObject("likeButtonRenderer")
                                .getObject("target")
                                .getString("videoId", null);

                        webView.loadUrl(HostOverride.rewrite("https://www.youtube.com/shorts/" + (videoId != null ? videoId : "")));
                    } catch (ParsingException | IOException e) {
                        // A body that cannot be read or parsed falls back to the same bare shorts
                        // URL that the error callback loads.
                        webView.loadUrl(HostOverride.rewrite("https://www.youtube.com/shorts/"));
                    }
                }, throwable -> webView.loadUrl(HostOverride.rewrite("https://www.youtube.com/shorts/")));
    }

    @Override
    public void onDestroyView() {
        // The field is null if initViews never ran, so the check keeps onDestroyView from failing
        // in that case.
        if (reelRequest != null) {
            reelRequest.dispose();
        }
        super.onDestroyView();
    }
}
