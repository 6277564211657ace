/*
 * A WebViewClient that never overrides URL loading and reports page and resource events to
 * BrandSafetyUtils and CreativeInfoManager, each call tagged with the fixed string "butterknife".
 * Both shouldOverrideUrlLoading overloads get their decision from a helper that returns false, log
 * the call with Logger.d, report the decision to BrandSafetyUtils and then return it, so the
 * WebView loads every URL itself. The other callbacks run the platform default first and then
 * notify the listeners.
 */
package free.tube.premium.videoder.fragments.detail;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

class VideoDetailFragment$6 extends WebViewClient {
    /**
     * Decision for the request-based overload; returning false lets the WebView load the URL.
     */
    public boolean safedk_VideoDetailFragment$6_shouldOverrideUrlLoading_bc367ec5e354611a4c11c2f240280c8a(WebView webView, WebResourceRequest webResourceRequest) {
        return false;
    }

    /**
     * Same decision for the string overload.
     */
    public boolean safedk_VideoDetailFragment$6_shouldOverrideUrlLoading_96402cb842f4a36b145081bb3cf1dae2(WebView webView, String str) {
        return false;
    }

    @Override // android.webkit.WebViewClient
    public void onLoadResource(WebView webView, String str) {
        super.onLoadResource(webView, str);
        CreativeInfoManager.onResourceLoaded("butterknife", webView, str);
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        BrandSafetyUtils.onWebViewPageFinished("butterknife", webView, str);
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        BrandSafetyUtils.onWebViewPageStarted("butterknife", webView, str);
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);
        BrandSafetyUtils.onWebViewReceivedError("butterknife", webView, i, str, str2);
    }

    @Override // android.webkit.WebViewClient
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // The superclass's default response is handed to CreativeInfoManager, and whatever it
        // returns is what the WebView uses; a null result makes the WebView load the resource
        // normally.
        return CreativeInfoManager.onWebViewResponseWithHeaders("butterknife", webView, webResourceRequest, super.shouldInterceptRequest(webView, webResourceRequest));
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Logger.d("ButterKnife|SafeDK: Execution> Lfree/tube/premium/videoder/fragments/detail/VideoDetailFragment$6;->shouldOverrideUrlLoading(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Z");
        // The decision is computed once, and that same value is both reported and returned, so the
        // report matches what the WebView does.
        boolean safedk_VideoDetailFragment$6_shouldOverrideUrlLoading_bc367ec5e354611a4c11c2f240280c8a = safedk_VideoDetailFragment$6_shouldOverrideUrlLoading_bc367ec5e354611a4c11c2f240280c8a(webView, webResourceRequest);
        BrandSafetyUtils.onShouldOverrideUrlLoading("butterknife", webView, webResourceRequest, safedk_VideoDetailFragment$6_shouldOverrideUrlLoading_bc367ec5e354611a4c11c2f240280c8a);
        return safedk_VideoDetailFragment$6_shouldOverrideUrlLoading_bc367ec5e354611a4c11c2f240280c8a;
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        Logger.d("ButterKnife|SafeDK: Execution> Lfree/tube/premium/videoder/fragments/detail/VideoDetailFragment$6;->shouldOverrideUrlLoading(Landroid/webkit/WebView;Ljava/lang/String;)Z");
        boolean safedk_VideoDetailFragment$6_shouldOverrideUrlLoading_96402cb842f4a36b145081bb3cf1dae2 = safedk_VideoDetailFragment$6_shouldOverrideUrlLoading_96402cb842f4a36b145081bb3cf1dae2(webView, str);
        BrandSafetyUtils.onShouldOverrideUrlLoading("butterknife", webView, str, safedk_VideoDetailFragment$6_shouldOverrideUrlLoading_96402cb842f4a36b145081bb3cf1dae2);
        return safedk_VideoDetailFragment$6_shouldOverrideUrlLoading_96402cb842f4a36b145081bb3cf1dae2;
    }

    public VideoDetailFragment$6() {}
}
