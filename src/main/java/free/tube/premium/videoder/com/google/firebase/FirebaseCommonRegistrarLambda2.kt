/*
 * One class implements many single-method callback interfaces from Firebase, RxJava, annimon
 * Stream, AppLovin and others, and the constructor's classId picks which branch each method runs.
 * The methods share no state except classId, and each switches on it with a when whose else branch
 * catches every unlisted id. An instance is therefore tied to the interface its id was chosen for,
 * even though any of its methods can be called. The branches cover device type and installer
 * lookup, executor and component factories, report and event encoding, search suggestion
 * conversion and merging, feed bookkeeping and logging.
 */
package free.tube.premium.videoder.com.google.firebase

import android.content.Context
import android.util.Log

import com.annimon.stream.function.Function
import com.annimon.stream.function.Predicate
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.concurrent.UiExecutor
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import com.google.firebase.messaging.ProtoEncoderDoNotUse
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.mbridge.msdk.config.component.info.provider.listener.a

import free.tube.premium.videoder.database.history.model.SearchHistoryEntry
import io.nortaria.vancedtube.fragments.list.search.SuggestionItem
import free.tube.premium.videoder.fragments.subscription.feeds.FeedsInfo
import free.tube.premium.videoder.models.response.explore.ContentsItem
import free.tube.premium.videoder.settings.PreferenceHelper
import free.tube.premium.videoder.util.AppUtils

import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.util.ArrayList

import org.schabi.newpipe.extractor.channel.ChannelInfoItem
import org.schabi.newpipe.extractor.stream.StreamInfoItem

/**
 * Shared implementation of several single-method interfaces; [classId] selects the behaviour.
 */
class FirebaseCommonRegistrarLambda2(private val classId: Int)
    : LibraryVersionComponent.VersionExtractor<Context>,
    ComponentRegistrarProcessor, Deferred.DeferredHandler<Any?>, ComponentFactory<Any?>, OnFailureListener, Transformer<Any?, Any?>,
    Continuation<Any?, Any?>, a, Consumer<Any?>, MaxAdRevenueListener, Function<Any?, Any?>, Predicate<Any?>,
    io.reactivex.functions.Function<Any?, Any?>, BiFunction<Any?, Any?, Any?> {

    /**
     * With id 0, reports the device form factor by probing system features in a fixed order, so
     * the first match wins: a device declaring both television and watch yields "tv". Any other id
     * returns the installer package name after FirebaseCommonRegistrar.safeValue.
     */
    override fun extract(context: Context): String {
        return when (classId) {
            0 -> {
                when {
                    context.packageManager.hasSystemFeature("android.hardware.type.television") -> {
                        "tv"
                    }
                    context.packageManager.hasSystemFeature("android.hardware.type.watch") -> {
                        "watch"
                    }
                    context.packageManager.hasSystemFeature("android.hardware.type.automotive") -> {
                        "auto"
                    }
                    context.packageManager.hasSystemFeature("android.hardware.type.embedded") -> {
                        "embedded"
                    }
                    else -> {
                        ""
                    }
                }
            }
            else -> {
                // getInstallerPackageName returns null when no installer is recorded for the
                // package, and that case skips safeValue.
                val installerName = context.packageManager.getInstallerPackageName(context.packageName)
                if (installerName != null) {
                    FirebaseCommonRegistrar.safeValue(installerName)
                } else {
                    ""
                }
            }
        }
    }

    /**
     * Ids 4 to 7 ignore the container and return shared executors. Ids 11 to 14 pass the container
     * to static factories on TransportRegistrar and FirebaseInstallationsRegistrar. Every other id
     * goes to FirebaseMessagingRegistrar's factory.
     */
    override fun create(componentContainer: ComponentContainer): Any? {
        return when (classId) {
            4 -> ExecutorsRegistrar.BG_EXECUTOR.get()
            5 -> ExecutorsRegistrar.BLOCKING_EXECUTOR.get()
            6 -> ExecutorsRegistrar.LITE_EXECUTOR.get()
            7 -> UiExecutor.INSTANCE
            11 -> TransportRegistrar.`$r8$lambda$QkqDNTnBQvxCK9qVVo8puvSQXG0`(componentContainer)
            12 -> TransportRegistrar.`$r8$lambda$Q9p8Nf35Faci7Q8zAMPraOdCTJ0`(componentContainer)
            13 -> TransportRegistrar.`$r8$lambda$5P_SoDbsAOSc7vMtr9P22GdjNQw`(componentContainer)
            14 -> FirebaseInstallationsRegistrar.`$r8$lambda$vJ_ijnislX2JLJx5rFvt8ObqNeg`(componentContainer)
            else -> FirebaseMessagingRegistrar.`$r8$lambda$bZoaCm49JrDNg3UPCIlAWkp3Nnc`(componentContainer)
        }
    }

    /**
     * Regardless of classId, returns the registrar's own component list, so nothing is filtered or
     * wrapped.
     */
    override fun processRegistrar(componentRegistrar: ComponentRegistrar): MutableList<Component<*>> {
        return componentRegistrar.components
    }

    override fun handle(provider: Provider<Any?>) {
        when (classId) {
            3 -> return
            else -> {
                provider.get()
                throw ClassCastException()
            }
        }
    }

    /**
     * For every id, the failure is only logged through the Crashlytics default logger and is not
     * rethrown.
     */
    override fun onFailure(exception: Exception) {
        Logger.DEFAULT_LOGGER.e("Error fetching settings.", exception)
    }

    /**
     * The task is never inspected, not even for failure: id 15 always yields 403 and every other
     * id yields -1.
     */
    override fun then(task: Task<Any?>): Any? {
        when (classId) {
            15 -> {
                return 403
            }
            else -> {
                return -1
            }
        }
    }

    override fun a(p0: MutableMap<String, String>?) {
        com.mbridge.msdk.config.component.info.provider.a.`$r8$lambda$Nrn8Y5leF83dUJWIwkFC5q_8niY`(p0)
    }

    /**
     * Ids 20, 22 and 24 drop the value. Any other id treats it as a FeedsInfo and stores the video
     * id of its first related item.
     */
    override fun accept(t: Any?) {
        when (classId) {
            20 -> {
                // errors are ignored
            }
            22 -> {
                // errors are ignored
            }
            24 -> {
                // errors are ignored
            }
            else -> {
                val info = t as FeedsInfo
                // A null or empty related list leaves the stored id as it was. Otherwise only
                // element 0 is used.
                info.relatedItems?.let { related ->
                    if (related.isNotEmpty()) {
                        val id = AppUtils.getVideoId((related[0] as StreamInfoItem).url)
                        // commit writes synchronously on the calling thread. Each call overwrites
                        // the same key, so it holds the id from the latest feed processed.
                        PreferenceHelper.getSettings().edit()
                            .putString("last_stream_video_id", id)
                            .commit()
                    }
                }
            }
        }
    }

    /**
     * Only logs; the ad argument is not read.
     */
    override fun onAdRevenuePaid(p0: MaxAd?) {
        Log.i("ApplovinAdsAdapter", "onRevenuePosted")
    }

    /**
     * Converts t by id. Id 10 turns a Crashlytics report into UTF-8 JSON bytes, 18 turns a
     * messaging event into encoded bytes, and 23 gives a channel's URL. Id 26 turns history
     * entries into suggestions, and every other id turns plain strings into suggestions.
     */
    override fun apply(t: Any?): Any? {
        when (classId) {
            10 -> {
                return CrashlyticsReportJsonTransform.CRASHLYTICS_REPORT_JSON_ENCODER
                    .encode(t as CrashlyticsReport)
                    .toByteArray(Charset.forName("UTF-8"))
            }
            18 -> {
                return (t as MessagingClientEventExtension).let {
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    try {
                        // An IOException is swallowed, so the bytes written before the failure are
                        // returned, possibly none.
                        ProtoEncoderDoNotUse.ENCODER.encode(t, byteArrayOutputStream)
                    } catch (e: IOException) {
                    }
                    byteArrayOutputStream.toByteArray()
                }
            }
            23 -> {
                return (t as ChannelInfoItem).url
            }
            26 -> {
                // History-backed suggestions get true as the first constructor argument and plain
                // strings at 198 get false; list order is kept.
                val suggestions = (t as MutableList<SearchHistoryEntry>).map<SearchHistoryEntry, SuggestionItem> {
                    return@map SuggestionItem(true, it.search)
                }
                return suggestions
            }
            else -> {
                val suggestions = (t as MutableList<String>).map<String, SuggestionItem> {
                    return@map SuggestionItem(false, it)
                }
                return suggestions
            }
        }
    }

    /**
     * Merges two suggestion lists: all of the first list, then the entries of the second whose
     * query is not in the first. For example, [a, b] and [b, c] give [a, b, c]. Duplicates within
     * the second list itself are kept.
     */
    override fun apply(suggestions1: Any?, suggestions2: Any?): Any {
        val suggestions1List: MutableList<SuggestionItem> = suggestions1 as MutableList<SuggestionItem>
        val suggestions2List = suggestions2 as MutableList<SuggestionItem>

        val result: MutableList<SuggestionItem> = ArrayList()
        if (suggestions1List.isNotEmpty()) {
            result.addAll(suggestions1List)
        }
        val iterator = suggestions2List.iterator()
        while (iterator.hasNext()) {
            // The first list never changes inside the loop, so this check either holds on every
            // pass or breaks on the first. With an empty first list, the second is appended whole.
            if (suggestions1List.isNotEmpty()) {
                val entry = iterator.next()
                for (otherEntry in suggestions1List) {
                    if (otherEntry.query == entry.query) {
                        // Removes through the iterator, so the caller's second list is filtered in
                        // place and must be mutable. Queries are compared with ==, so matching is
                        // exact and case-sensitive.
                        iterator.remove()
                        break
                    }
                }
            } else {
                break
            }
        }
        if (suggestions2List.isNotEmpty()) {
            result.addAll(suggestions2List)
        }
        return result
    }

    /**
     * True when the first content of the item's section is a shelf whose content has an expanded
     * shelf renderer.
     */
    override fun test(t: Any?): Boolean {
        val contentsItem = t as ContentsItem
        return (contentsItem.itemSectionRenderer.contents[0] as ContentsItem).shelfRenderer.content.expandedShelfContentsRenderer != null
    }
}
