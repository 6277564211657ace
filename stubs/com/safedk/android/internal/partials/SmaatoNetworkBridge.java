// Stands in for SafeDK's SmaatoNetworkBridge (injected instrumentation, not served): the wrapped
// OkHttp calls run as written, as without SafeDK.
package com.safedk.android.internal.partials;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class SmaatoNetworkBridge {
    private SmaatoNetworkBridge() {
    }

    public static void okhttp3CallEnqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }

    public static ResponseBody okhttp3Response_body(Response response) {
        return response.body();
    }
}
