/*
 * Bridges the extractor's Downloader API to OkHttp. The app calls init once to build a shared
 * instance, and execute then turns each extractor Request into an OkHttp call. The response is
 * read in full into the extractor's Response. Headers are copied from the request over a default
 * User-Agent, and stored sign-in cookies are added for YouTube hosts. An HTTP 429 reply becomes a
 * ReCaptchaException.
 */
package free.tube.premium.videoder.download;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import free.tube.premium.videoder.util.HostOverride;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.downloader.Request;
import org.schabi.newpipe.extractor.downloader.Response;
import org.schabi.newpipe.extractor.exceptions.ReCaptchaException;

/**
 * The Downloader the app hands to NewPipe.init: every extractor request goes through this one
 * OkHttp client, and so through the app's server setting. Requests to YouTube carry the sign-in
 * cookies the app stores ("COOKIE", else "COOKIE_COPY") unless they set a Cookie header themselves.
 */
public final class DownloaderImpl extends Downloader {
    /**
     * Sent on every request unless the extractor request carries its own User-Agent header, which
     * then replaces it.
     */
    public static final String USER_AGENT =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:128.0) Gecko/20100101 Firefox/128.0";

    /**
     * Null until init is called, and each init replaces it, so getInstance returns whichever was
     * built last.
     */
    private static DownloaderImpl instance;

    private final OkHttpClient client;
    @Nullable
    private final SharedPreferences preferences;

    /**
     * The host interceptor is added before build, so it sees every call this client makes. The
     * read timeout is raised to 30 seconds.
     */
    private DownloaderImpl(@Nullable final Context context, final OkHttpClient.Builder builder) {
        this.client = builder
                .addInterceptor(HostOverride.interceptor())
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // Without a context there are no preferences, and getCookies then always returns "".
        this.preferences = context == null ? null
                : PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Makes the one instance; context gives the stored sign-in cookies, builder may be null. */
    public static DownloaderImpl init(@Nullable final Context context,
                                      @Nullable final OkHttpClient.Builder builder) {
        instance = new DownloaderImpl(context, builder != null ? builder : new OkHttpClient.Builder());
        return instance;
    }

    public static DownloaderImpl getInstance() {
        return instance;
    }

    /** The stored sign-in cookies, or "" when signed out. */
    public String getCookies() {
        if (preferences == null) {
            return "";
        }
        final String cookie = preferences.getString("COOKIE", "");
        // COOKIE_COPY is read only when COOKIE is missing or empty.
        return cookie == null || cookie.isEmpty() ? preferences.getString("COOKIE_COPY", "") : cookie;
    }

    @Override
    public Response execute(@NonNull final Request request) throws IOException, ReCaptchaException {
        final String url = request.url();
        final byte[] data = request.dataToSend();
        // A null body is passed when the extractor sends no data, as for a GET.
        final RequestBody body = data == null ? null : RequestBody.create(data);

        final okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .method(request.httpMethod(), body)
                .url(url)
                .addHeader("User-Agent", USER_AGENT);

        boolean hasCookie = false;
        for (final Map.Entry<String, List<String>> header : request.headers().entrySet()) {
            // Clearing the name first lets the request's values replace, rather than join, any
            // earlier ones such as the default User-Agent.
            builder.removeHeader(header.getKey());
            for (final String value : header.getValue()) {
                builder.addHeader(header.getKey(), value);
            }
            // Any Cookie header from the request, matched without regard to case, stops the stored
            // cookies from being added.
            hasCookie |= header.getKey().equalsIgnoreCase("Cookie");
        }
        final String cookies = getCookies();
        final okhttp3.HttpUrl httpUrl = okhttp3.HttpUrl.parse(url);
        if (!hasCookie && !cookies.isEmpty() && httpUrl != null
                && (httpUrl.host().equals("youtube.com") || httpUrl.host().endsWith(".youtube.com"))) {
            builder.addHeader("Cookie", cookies);
        }

        try (okhttp3.Response response = client.newCall(builder.build()).execute()) {
            // A 429 reply is reported as a captcha challenge instead of being returned as a normal
            // response.
            if (response.code() == 429) {
                throw new ReCaptchaException("reCaptcha Challenge requested", url);
            }
            final ResponseBody responseBody = response.body();
            // The body is read into a string here, inside the try, because the response is closed
            // when the block exits.
            final String bodyText = responseBody == null ? null : responseBody.string();
            // The URL from the final request is passed on, so after redirects the extractor sees
            // where the data came from.
            return new Response(response.code(), response.message(), response.headers().toMultimap(),
                    bodyText, response.request().url().toString());
        }
    }
}
