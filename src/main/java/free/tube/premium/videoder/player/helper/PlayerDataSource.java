/*
 * Builds one data source chain in the constructor and hands out a new ExoPlayer media source
 * factory on each getter call, all sharing that chain. Local file and content URIs are opened by
 * the default source, and every other request goes through a resolver that rewrites its URI with
 * HostOverride.rewrite before the HTTP source opens it.
 */
package free.tube.premium.videoder.player.helper;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.ResolvingDataSource;

import free.tube.premium.videoder.util.HostOverride;

/**
 * The media source factories of the player. They read http(s), file and content URIs; web
 * requests go where the app's server setting points them.
 */
public class PlayerDataSource {
    /**
     * Sent as the User-Agent header of every HTTP request the player makes.
     */
    private static final String USER_AGENT =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:128.0) Gecko/20100101 Firefox/128.0";

    @NonNull private final DataSource.Factory dataSourceFactory;

    public PlayerDataSource(@NonNull final Context context) {
        // The resolver runs once per DataSpec before opening, so redirects and later segments are
        // rewritten too; cross-protocol redirects let an http URL redirect to https and back.
        final DataSource.Factory httpFactory = new ResolvingDataSource.Factory(
                new DefaultHttpDataSource.Factory()
                        .setUserAgent(USER_AGENT)
                        .setAllowCrossProtocolRedirects(true),
                dataSpec -> dataSpec.withUri(Uri.parse(HostOverride.rewrite(dataSpec.uri.toString()))));
        // The application context is used so the factory does not hold on to an activity;
        // DefaultDataSource picks a local source by URI scheme and falls back to httpFactory.
        dataSourceFactory = new DefaultDataSource.Factory(context.getApplicationContext(), httpFactory);
    }

    @NonNull
    public ProgressiveMediaSource.Factory getProgressiveMediaSourceFactory() {
        // A fresh media source factory per call, so settings made on one caller's factory do not
        // leak into another's.
        return new ProgressiveMediaSource.Factory(dataSourceFactory);
    }

    @NonNull
    public HlsMediaSource.Factory getHlsMediaSourceFactory() {
        return new HlsMediaSource.Factory(dataSourceFactory);
    }

    @NonNull
    public DashMediaSource.Factory getDashMediaSourceFactory() {
        return new DashMediaSource.Factory(dataSourceFactory);
    }

    @NonNull
    public SingleSampleMediaSource.Factory getSampleMediaSourceFactory() {
        return new SingleSampleMediaSource.Factory(dataSourceFactory);
    }
}
