package free.tube.premium.videoder.util;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * The app's one setting for its servers: the system property {@code vanced.server} (a base URL such as
 * {@code http://host:port}). When it is set, every request the app's HTTP clients send goes to that
 * server instead, as {@code <base>/<original host><original path and query>}; when it is not set the
 * app keeps its own URLs.
 */
public final class HostOverride {
    public static final String PROPERTY = "vanced.server";

    private HostOverride() {
    }

    public static String base() {
        final String base = System.getProperty(PROPERTY);
        return base == null || base.isEmpty() ? null : base.replaceAll("/+$", "");
    }

    public static String rewrite(final String url) {
        final String base = base();
        final HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (base == null || parsed == null || url.startsWith(base)) {
            return url;
        }
        final String query = parsed.encodedQuery() == null ? "" : "?" + parsed.encodedQuery();
        return base + "/" + parsed.host() + parsed.encodedPath() + query;
    }

    /** Points the requests of an OkHttp client at the server the setting names. */
    public static Interceptor interceptor() {
        return chain -> {
            final String url = chain.request().url().toString();
            final String target = rewrite(url);
            return chain.proceed(target.equals(url) ? chain.request()
                    : chain.request().newBuilder().url(target).build());
        };
    }
}
