// Stands in for SafeDK's BrandSafetyUtils (injected instrumentation, not served): the hooks only
// observe, so the intents start and the WebViews load as without SafeDK.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public final class BrandSafetyUtils {
    private BrandSafetyUtils() {
    }

    public static void detectAdClick(Intent intent, String sdk) {
    }

    public static void onShouldOverrideUrlLoading(String sdk, WebView view, WebResourceRequest request, boolean result) {
    }

    public static void onShouldOverrideUrlLoading(String sdk, WebView view, String url, boolean result) {
    }

    public static void onWebViewPageStarted(String sdk, WebView view, String url) {
    }

    public static void onWebViewPageFinished(String sdk, WebView view, String url) {
    }

    public static void onWebViewReceivedError(String sdk, WebView view, int errorCode, String description, String failingUrl) {
    }
}
