// Stands in for SafeDK's CreativeInfoManager (injected instrumentation, not served): resource
// hooks observe nothing and hand the WebView's own response back unchanged.
package com.safedk.android.analytics.brandsafety.creatives;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public final class CreativeInfoManager {
    private CreativeInfoManager() {
    }

    public static void onResourceLoaded(String sdk, WebView view, String url) {
    }

    public static WebResourceResponse onWebViewResponseWithHeaders(String sdk, WebView view, WebResourceRequest request,
            WebResourceResponse response) {
        return response;
    }
}
