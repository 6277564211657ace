/*
 * Builds the one RestApi instance the app shares, lazily on the first call, and supplies a
 * transformer that runs any Rx call on the io scheduler and delivers results on the main thread.
 * Each request passes two interceptors in order: the first adds an X-Origin header, then
 * HostOverride may redirect the request. The cookie jar reads cookies from the WebView's
 * CookieManager and writes response cookies back to it, so the REST client and the WebView use one
 * cookie store. Callers get the API from restApi() and compose applySchedulers() into their
 * chains.
 */
package free.tube.premium.videoder.retrofit;

import android.webkit.CookieManager;

import free.tube.premium.videoder.util.HostOverride;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's REST client. Its cookies are the WebView's, where sign-in leaves them, so account
 * calls go out signed in; the app's server setting (HostOverride) applies to every call.
 */
public final class Retrofit2 {
    /**
     * The cached client, built once by restApi() under the class lock and returned on every later
     * call.
     */
    private static RestApi restApi;

    private Retrofit2() {
    }

    /**
     * The method is synchronized so that two threads calling at the same moment cannot both see
     * null and build two clients.
     */
    public static synchronized RestApi restApi() {
        if (restApi == null) {
            // Interceptors run in the order they are added, so the X-Origin header is set first;
            // HostOverride's rewrite keeps that header because it builds on the same request with
            // newBuilder.
            final OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("X-Origin", "https://www.youtube.com").build()))
                    .addInterceptor(HostOverride.interceptor())
                    .cookieJar(new WebViewCookieJar())
                    .build();
            // Relative paths in RestApi resolve against this base URL, Gson turns response bodies
            // into objects, and the Rx adapter lets RestApi methods return RxJava 2 types.
            restApi = new Retrofit.Builder()
                    .baseUrl("https://www.youtube.com/")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(RestApi.class);
        }
        return restApi;
    }

    /** Runs the call on the io scheduler and delivers its result on the main thread. */
    public static <T> SchedulersTransformer<T> applySchedulers() {
        return new SchedulersTransformer<>();
    }

    /**
     * One object serves all three stream kinds, so compose(applySchedulers()) works on Single,
     * Observable and Maybe alike: subscribeOn picks where the request runs, and observeOn picks
     * where subscribers are called.
     */
    public static final class SchedulersTransformer<T>
            implements SingleTransformer<T, T>, ObservableTransformer<T, T>, MaybeTransformer<T, T> {
        @Override
        public SingleSource<T> apply(final Single<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public ObservableSource<T> apply(final Observable<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public MaybeSource<T> apply(final Maybe<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }

    /** Sends the WebView's cookies for each request's address and keeps the ones answers set. */
    private static final class WebViewCookieJar implements CookieJar {
        @Override
        public void saveFromResponse(final HttpUrl url, final List<Cookie> cookies) {
            for (final Cookie cookie : cookies) {
                // Each cookie is stored in the WebView under the request's URL, in its Set-Cookie
                // form.
                CookieManager.getInstance().setCookie(url.toString(), cookie.toString());
            }
        }

        @Override
        public List<Cookie> loadForRequest(final HttpUrl url) {
            final List<Cookie> cookies = new ArrayList<>();
            // getCookie returns one header string such as "a=1; b=2", or null when the store holds
            // nothing for this address.
            final String header = CookieManager.getInstance().getCookie(url.toString());
            if (header != null) {
                for (final String pair : header.split(";")) {
                    // Each name=value piece is parsed as though this URL had set it; pieces that
                    // Cookie.parse rejects come back null and are skipped.
                    final Cookie cookie = Cookie.parse(url, pair.trim());
                    if (cookie != null) {
                        cookies.add(cookie);
                    }
                }
            }
            return cookies;
        }
    }
}
