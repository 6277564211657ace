/*
 * Runs the subscriptions notification worker end to end against the StandIn server. It signs in
 * through the login WebView by posting the sign-in form with OkHttp, copying the returned cookies
 * into CookieManager and handing the redirect target to the WebView's client as a finished page.
 * It then subscribes to one channel over the REST API and marks the feed's second item as the last
 * seen video. It grants the notification permission the main screen asked for and runs the worker
 * on the calling thread. The checks cover the posted notifications, the stored history, where the
 * group summary leads, and a second run that posts nothing.
 */
package free.tube.premium.videoder.settings.notifications;

import static io.nortaria.vancedtube.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import free.tube.premium.videoder.extensions.StringExtensionsKt;
import free.tube.premium.videoder.fragments.notifications.NotificationFragment;
import free.tube.premium.videoder.fragments.subscription.feeds.FeedsInfo;
import free.tube.premium.videoder.local.history.HistoryRecordManager;
import free.tube.premium.videoder.models.request.channel.SubscribeRequest;
import free.tube.premium.videoder.retrofit.Retrofit2;
import free.tube.premium.videoder.settings.PreferenceHelper;
import free.tube.premium.videoder.util.AppUtils;
import free.tube.premium.videoder.util.HostOverride;
import free.tube.premium.videoder.util.NavigationHelper;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.AppStart;
import io.nortaria.vancedtube.activities.MainActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/** The hourly check of the subscriptions feed, run as WorkManager runs it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationWorkerTest {
    /**
     * Builds WorkerParameters by hand with a direct executor as both the background executor and
     * the task executor, so startWork does its work on the test thread rather than a WorkManager
     * pool; the 20 second get bounds a hung worker, which then fails the test with a
     * TimeoutException.
     */
    private static ListenableWorker.Result run(final Context context) throws Exception {
        final Executor direct = Runnable::run;
        return new NotificationWorker(context, new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0, direct,
                new WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(), null, null))
                .startWork().get(20, TimeUnit.SECONDS);
    }

    @Test
    public void notifiesAndStoresOnlyVideosNewerThanTheLastSeenOnce() throws Exception {
        AppStart.server();
        final MainActivity main = AppStart.launch();
        NavigationHelper.openLoginFragment(main.getSupportFragmentManager());
        settle(() -> main.findViewById(R.id.webView) != null);
        final WebView web = main.findViewById(R.id.webView);
        final String action = HostOverride.rewrite("https://accounts.google.com/signin");
        // Redirects are not followed so the sign-in response itself is read: its Set-Cookie
        // headers and its Location would be lost behind a followed redirect.
        try (Response response = new OkHttpClient.Builder().followRedirects(false).build().newCall(new Request.Builder()
                .url(action).post(new FormBody.Builder().add("name", "Viewer").add("email", "notified@example.com")
                        .build()).build()).execute()) {
            for (String cookie : response.headers("Set-Cookie")) {
                // Cookies are stored under the rewritten action URL, the same host the sign-in
                // form was posted to, so the app's later requests to that host carry the session.
                CookieManager.getInstance().setCookie(action, cookie);
            }
            // Reports the redirect target to the login screen's WebViewClient as a finished page;
            // the test then waits on AppUtils.isLoggedIn for the sign-in to take effect.
            shadowOf(web).getWebViewClient().onPageFinished(web, response.header("Location"));
        }
        settle(AppUtils::isLoggedIn);
        final SubscribeRequest subscribe = new SubscribeRequest();
        subscribe.channelIds = Collections.singletonList("UCTrailTalesOutdoors0003");
        // blockingGet waits for the subscription to finish, so the feed read next already includes
        // that channel's videos.
        Retrofit2.restApi().subscribe(subscribe).blockingGet();

        // With the feed newest first, storing item 1's id as the last seen video leaves item 0 as
        // the only newer one, which is exactly what the checks below expect.
        final List<StreamInfoItem> feed = FeedsInfo.getInfo(ServiceList.YouTube).getRelatedItems();
        PreferenceHelper.getSettings().edit().putString("last_stream_video_id",
                StringExtensionsKt.toID(feed.get(1).getUrl())).commit();
        // The main screen asked for the permission; the user says yes.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Granted before the worker runs, so posting notifications is allowed on this run.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        final NotificationManager manager = main.getSystemService(NotificationManager.class);
        assertEquals(ListenableWorker.Result.success(), run(main));

        // The newer video, then its channel's summary.
        final Set<String> titles = shadowOf(manager).getAllNotifications().stream()
                .map(n -> String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))).collect(Collectors.toSet());
        // Exactly two titles: the new video's name on its own notification and its uploader's name
        // on the group summary; a set ignores the order they were posted in.
        assertEquals(new HashSet<>(Arrays.asList(feed.get(0).getName(), feed.get(0).getUploaderName())), titles);
        final HistoryRecordManager records = new HistoryRecordManager(main);
        // The history write is asynchronous, so this waits; the stored URLs must equal only item
        // 0's, so the older item 1 must not have been stored.
        settle(() -> records.getStreamStatistics().blockingFirst().stream().map(e -> e.url).collect(Collectors.toSet())
                .equals(Collections.singleton(feed.get(0).getUrl())));
        // The summary opens the app on the Notifications screen, which lists the stored video.
        final Notification summary = shadowOf(manager).getAllNotifications().stream()
                .filter(n -> (n.flags & Notification.FLAG_GROUP_SUMMARY) != 0).findFirst().get();
        // The summary's PendingIntent is turned back into its saved Intent and opened as a new
        // main screen.
        final MainActivity opened = AppStart.open(shadowOf(summary.contentIntent).getSavedIntent());
        settle(() -> opened.getSupportFragmentManager().findFragmentById(R.id.fragment_holder) instanceof NotificationFragment
                && AppStart.visibleTexts(opened).contains(feed.get(0).getName()));

        // Clearing first makes the count below reflect only the second run, which must find
        // nothing newer than the video the first run handled.
        manager.cancelAll();
        assertEquals(ListenableWorker.Result.success(), run(main));
        assertEquals(0, shadowOf(manager).size());
    }
}
