/*
 * Lazy supplier over a cached response's headers. A classId of 0 parses the headers into a
 * CacheControl. Any other value parses the Content-Type header into a MediaType, or returns null
 * when that header is absent. Each call parses again and keeps nothing.
 */
package free.tube.premium.videoder.coil.network;

import coil.network.CacheResponse;

import kotlin.jvm.functions.Function0;

import okhttp3.CacheControl;
import okhttp3.MediaType;

public final class CacheResponseSupplier implements Function0 {

    public final int classId;
    public final CacheResponse response;

    public CacheResponseSupplier(final CacheResponse response, final int classId) {
        this.classId = classId;
        this.response = response;
    }

    @Override
    public final Object invoke() {
        switch (classId) {
            case 0:
                return CacheControl.Companion.parse(this.response.getResponseHeaders());
            default:
                final String contentType = response.getResponseHeaders().get("Content-Type");
                return contentType != null ? MediaType.Companion.parse(contentType) : null;
        }
    }

}
