/*
 * Runs as periodic background work that polls the subscription feed, compares it with the newest
 * video id stored in preferences, and posts grouped notifications for uploads that came after it.
 * doWork first applies an optional daily time window, then checkForNewStreams fetches the feed,
 * records the new newest id, and groups the unseen items by uploader. Each group goes to
 * createNotificationsForChannel, which builds child notifications in parallel through
 * createStreamNotification and then posts one summary per channel. All notifications come from
 * createNotificationBuilder, so a channel's children and its summary share one group key.
 */
package free.tube.premium.videoder.settings.notifications

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import io.nortaria.vancedtube.activities.MainActivity
import free.tube.premium.videoder.extensions.toID
import free.tube.premium.videoder.local.history.HistoryRecordManager
import free.tube.premium.videoder.settings.PreferenceHelper
import free.tube.premium.videoder.util.ImageHelper
import free.tube.premium.videoder.util.ImageUtils
import free.tube.premium.videoder.util.NavigationHelper

import free.tube.premium.videoder.fragments.subscription.feeds.FeedsInfo
import free.tube.premium.videoder.util.Constants

import io.nortaria.vanced.R

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.time.LocalTime
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

import org.schabi.newpipe.extractor.NewPipe
import org.schabi.newpipe.extractor.StreamingService
import org.schabi.newpipe.extractor.stream.StreamInfoItem
import org.schabi.newpipe.extractor.stream.StreamType

/** Checks the subscription feed for new videos; [enqueue] schedules it to run every hour on a network. */
class NotificationWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {
    private val notificationManager = NotificationManagerCompat.from(appContext)
    private val historyRecordManager = HistoryRecordManager(appContext)
    /**
     * Holds the fire-and-forget history writes started in createStreamNotification.
     */
    private val compositeDisposable = CompositeDisposable()

    override suspend fun doWork(): Result {
        // When the window setting is on, the check runs only inside the start–end window and
        // otherwise returns success, so WorkManager just waits for the next period instead of
        // retrying.
        if (PreferenceHelper.getSettings().getBoolean("notification_time", false)) {
            val startTime = LocalTime.parse(PreferenceHelper.getString("notification_start_time", "12:00"))
            val endTime = LocalTime.parse(PreferenceHelper.getString("notification_end_time", "12:00"))
            val currentTime = LocalTime.now()
            // A start later than the end means the window wraps past midnight: with 22:00–06:00
            // and a current time of 12:00, the time lies between 06:00 and 22:00, so the run is
            // skipped.
            if (startTime > endTime) {
                if (currentTime >= endTime && currentTime <= startTime) {
                    return Result.success()
                }
            } else if (currentTime < startTime || currentTime > endTime) {
                return Result.success()
            }
        }
        return if (checkForNewStreams()) Result.success() else Result.retry()
    }

    suspend fun checkForNewStreams(): Boolean {
        Log.d("NotificationWorker", "Work manager started")
        val streams =
            withContext(Dispatchers.IO) {
                val service = NewPipe.getService(Constants.YOUTUBE_SERVICE_ID)
                FeedsInfo.getInfo(service).relatedItems
            }
        // An empty feed is treated as a failure, so doWork asks for a retry.
        if (streams.isEmpty())
            return false
        // Read before the overwrite below, because this old value marks where the new items end.
        val lastVideoId = PreferenceHelper.getString("last_stream_video_id", "")
        streams.firstOrNull()?.let {
            val recentVideoId = it.url?.toID() ?: return@checkForNewStreams true
            // commit = true writes synchronously, so the new marker is stored before any
            // notification is built. This includes the case where notifications are later blocked
            // by a missing permission.
            PreferenceHelper.getSettings().edit(commit = true) {
                putString("last_stream_video_id", recentVideoId)
            }
            // On the first run the stored id is empty, so the run only sets the baseline and posts
            // nothing.
            if (lastVideoId.isEmpty() || lastVideoId == recentVideoId)
                return@checkForNewStreams true

            val ignorableNotificationChannels = PreferenceHelper.getIgnorableNotificationChannels()
            val showShorts = PreferenceHelper.getSettings().getBoolean("shorts_notifications", false)
            val newStreams =
                streams
                    .asSequence()
                    .takeWhile { stream -> stream.url.toID() != lastVideoId }
                    .filter {
                        showShorts || !it.isShortFormContent
                    }
                    .filter {
                        ignorableNotificationChannels.contains(it.uploaderUrl.toID()).not()
                    }

            // The groups keep their first-seen order, and each list is non-empty, so streams[0] is
            // safe in createNotificationsForChannel.
            val streamsByChannel = newStreams.groupByTo(mutableMapOf(), { it.uploaderUrl.toID() })
            if (streamsByChannel.isEmpty())
                return true
            Log.d("NotificationWorker", "Create notifications for new videos")
            streamsByChannel.forEach { (channelId, channelStreams) ->
                createNotificationsForChannel(channelId, channelStreams)
            }
            return true
        }
        return true
    }

    suspend fun createNotificationsForChannel(
        channelId: String,
        streams: List<StreamInfoItem>,
    ) {
        // Without notification permission the channel is skipped silently.
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        )
            return
        // The channel id hash serves as both the summary notification id and the PendingIntent
        // request code. Notifications that share an id replace each other.
        val mainChannel = channelId.hashCode()

        val openAppIntent =
            Intent(applicationContext, MainActivity::class.java)
                .putExtra("notification_screen", true)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val openAppPendingIntent = PendingIntent.getActivity(
            applicationContext,
            mainChannel,
            openAppIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // The count is passed twice, once to choose the plural form and once as the format
        // argument, so 3 streams yields the "many" form filled with 3.
        val summaryTitle =
            applicationContext.resources.getQuantityString(
                R.plurals.channel_new_streams,
                streams.size,
                streams.size,
            )
        val notificationStyle = NotificationCompat.InboxStyle().setSummaryText(summaryTitle)
        streams.forEach {
            // Videos without a name add no inbox line, but they still count in the summary total.
            it.name?.let { name ->
                notificationStyle.addLine(name)
            }
        }
        val builder =
            createNotificationBuilder(channelId)
                .setContentTitle(streams[0].uploaderName)
                .setContentText(summaryTitle)
                .setContentIntent(openAppPendingIntent)
                .setStyle(notificationStyle)
                .setColorized(true)
                .setAutoCancel(true)
                .setCategory(NotificationCompat.CATEGORY_SOCIAL)
                .setGroupSummary(true)
                .setGroup(channelId)
                .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY)

        val channelImage =
            ImageUtils.choosePreferredImage(streams[0].uploaderAvatars)
        // The avatar is downloaded only when thumbnails are enabled. A null large icon leaves the
        // notification without one.
        val channelAvatar: Bitmap? =
            if (PreferenceHelper.getSettings().getBoolean("show_stream_thumbnails", false)) {
                ImageHelper.getImage(applicationContext, channelImage)
            } else null
        builder.setLargeIcon(channelAvatar)

        val summaryNotification = builder.build()

        // run this in parallel, it downloads image...
        val streamNotificationResults = withContext(Dispatchers.IO) {
            streams.map {
                async {
                    createStreamNotification(channelId, it)
                }
            }.awaitAll()
        }

        // Children are posted before their summary in the same group. The watch-state writes
        // started for them are left to finish.
        streamNotificationResults.forEach { (id, notification) -> notificationManager.notify(id, notification) }

        notificationManager.notify(mainChannel, summaryNotification)
    }

    private suspend fun createStreamNotification(
        channelId: String,
        streamInfo: StreamInfoItem,
    ): Pair<Int, Notification> {
        // Open video directly
        val videoId = streamInfo.url.toID()
        val openVideoIntent =
            NavigationHelper.getOpenIntent(
                applicationContext, streamInfo.url, streamInfo.serviceId,
                StreamingService.LinkType.STREAM,
            )
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("key_title", streamInfo.name)
                .putExtra("key_stream_info", streamInfo)
        // A per-video request code gives each PendingIntent its own extras. A shared code with
        // FLAG_UPDATE_CURRENT would overwrite the extras of a previously created intent.
        val id = videoId.hashCode()

        val pendingIntent = PendingIntent.getActivity(
            applicationContext,
            id,
            openVideoIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val thumbnailUrl = ImageUtils.choosePreferredImage(streamInfo.thumbnails)
        // This is the network fetch that runs concurrently for each video when thumbnails are
        // enabled.
        val thumbnail: Bitmap? =
            if (PreferenceHelper.getSettings().getBoolean("show_stream_thumbnails", false)) {
                ImageHelper.getImage(applicationContext, thumbnailUrl)
            } else null

        // Live streams use the current time, other streams their upload date when known
        val publicationDate =
            if (streamInfo.streamType == StreamType.LIVE_STREAM)
                Date().time
            else
                streamInfo.uploadDate?.offsetDateTime()?.toInstant()?.toEpochMilli() ?: Date().time

        val builder =
            createNotificationBuilder(channelId)
                .setContentTitle(streamInfo.name)
                .setContentText(streamInfo.uploaderName)
                .setContentIntent(pendingIntent)
                .setSilent(true)
                .setColorized(true)
                .setAutoCancel(true)
                .setCategory(NotificationCompat.CATEGORY_SOCIAL)
                .setLargeIcon(thumbnail)
                .setStyle(NotificationCompat.BigPictureStyle().bigPicture(thumbnail).bigLargeIcon(null as Bitmap?))
                .setWhen(publicationDate)
                .setShowWhen(true)

        // The watch-state write is saved only for items with an upload date. onErrorComplete turns
        // a failed save into completion, so a failure never affects the notification.
        if (streamInfo.uploadDate != null) {
            val videoDate = Date(streamInfo.uploadDate.offsetDateTime().toInstant().toEpochMilli())
            compositeDisposable.add(
                historyRecordManager.saveStreamState(streamInfo, videoDate)
                    .subscribeOn(Schedulers.io())
                    .onErrorComplete()
                    .subscribe()
            )
        }

        return id to builder.build()
    }

    companion object {
        @JvmStatic
        fun enqueue(context: Context) {
            // One hour is the repeat interval, and work runs only while a network is connected.
            val request = PeriodicWorkRequestBuilder<NotificationWorker>(1, TimeUnit.HOURS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            // KEEP leaves an already scheduled "new_streams" job untouched, so repeated calls do
            // not reset its timing.
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("new_streams", ExistingPeriodicWorkPolicy.KEEP, request)
        }
    }

    fun createNotificationBuilder(channelId: String): NotificationCompat.Builder {
        // Every notification goes to the app's single new-streams channel. The group key is the
        // uploader id, which lets the system bundle children under their channel summary.
        return NotificationCompat.Builder(
            applicationContext,
            applicationContext.getString(R.string.new_streams_push_channel_id)
        )
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setGroup(channelId)
            .setCategory(NotificationCompat.CATEGORY_SOCIAL)
    }

}
