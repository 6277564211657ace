package free.tube.premium.videoder;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.squareup.picasso.Picasso;

import free.tube.premium.videoder.download.DownloaderImpl;
import free.tube.premium.videoder.settings.AppSettings;
import free.tube.premium.videoder.settings.notifications.NotificationWorker;
import free.tube.premium.videoder.util.BridgeStateSaverInitializer;
import free.tube.premium.videoder.util.Localization;

import io.nortaria.vanced.R;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;

import org.schabi.newpipe.extractor.NewPipe;

/**
 * The application: sets up state saving, the download folders, the extractor with the app's
 * downloader, the Rx error handler and the periodic check for new videos.
 */
public class App extends Application implements Configuration.Provider {
    public static App applicationContext;
    public static App instance;

    public static Context getAppContext() {
        return applicationContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        instance = this;

        BridgeStateSaverInitializer.init(this);
        // House ads load their pictures through Picasso's singleton, which otherwise takes the
        // app's context from a content provider of Picasso's own manifest; this app starts none.
        try {
            Picasso.get();
        } catch (final IllegalStateException noContext) {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        }
        AppSettings.getFolder(this, R.string.download_path_video_key, Environment.DIRECTORY_MOVIES);
        AppSettings.getFolder(this, R.string.download_path_audio_key, Environment.DIRECTORY_MUSIC);

        NewPipe.init(DownloaderImpl.init(this, null),
                Localization.getPreferredLocalization(this),
                Localization.getPreferredContentCountry(this));
        Localization.init();

        // Errors that reach no subscriber (a disposed request whose socket then fails) are only
        // logged; anything else is a bug and goes to the thread's handler.
        RxJavaPlugins.setErrorHandler(throwable -> {
            final Throwable error = throwable instanceof UndeliverableException
                    && throwable.getCause() != null ? throwable.getCause() : throwable;
            if (error instanceof IOException || error instanceof SocketException
                    || error instanceof InterruptedException
                    || error instanceof InterruptedIOException) {
                Log.w("App", "Undeliverable error", error);
                return;
            }
            Thread.currentThread().getUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), error);
        });

        // NotificationWorker posts on this channel and checks the feed for new videos.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(getString(R.string.new_streams_push_channel_id),
                            getString(R.string.new_streams_push_channel_name),
                            NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationWorker.enqueue(this);
    }

    /** WorkManager starts on first use with this configuration. */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
