/*
 * Prepares a video's streams for the player's quality list and its default choices.
 * getSortedStreamVideosList merges muxed and video-only streams, drops those without a direct URL
 * or delivered by torrent, keeps one stream per resolution text, and sorts by height and then
 * frame rate. getResolutionIndex picks an index in that list, and getDefaultAudioIndex picks the
 * playable audio stream with the highest bitrate. resolutionOf parses the resolution texts that
 * every comparison uses.
 */
package free.tube.premium.videoder.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import free.tube.premium.videoder.player.helper.PlayerHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.DeliveryMethod;
import org.schabi.newpipe.extractor.stream.Stream;
import org.schabi.newpipe.extractor.stream.VideoStream;

/**
 * Orders and picks the streams of a video for the player.
 */
public final class ListHelper {
    /**
     * Matches the height digits before "p" and an optional frame rate after it: "1080p60" gives
     * 1080 and 60, while "720p" gives only 720.
     */
    private static final Pattern RESOLUTION = Pattern.compile("(\\d+)p(\\d+)?");

    private ListHelper() {
    }

    /**
     * The playable video streams, one per resolution, sorted by height then frame rate. At one
     * resolution a stream with sound beats a video-only one, and a progressive download beats
     * other deliveries.
     */
    @NonNull
    public static List<VideoStream> getSortedStreamVideosList(@NonNull final Context context,
                                                              @Nullable final List<VideoStream> videoStreams,
                                                              @Nullable final List<VideoStream> videoOnlyStreams,
                                                              final boolean ascendingOrder) {
        final List<VideoStream> all = new ArrayList<>();
        if (videoStreams != null) {
            all.addAll(videoStreams);
        }
        if (videoOnlyStreams != null) {
            all.addAll(videoOnlyStreams);
        }
        // Entries are keyed by the resolution text, so "720p" and "720p60" stay separate; the sort
        // below sets the final order.
        final Map<String, VideoStream> byResolution = new LinkedHashMap<>();
        for (final VideoStream stream : all) {
            if (!isPlayable(stream)) {
                continue;
            }
            final VideoStream kept = byResolution.get(stream.getResolution());
            // A stream replaces the kept one only with a strictly higher score, so among equal
            // scores the first one listed stays, and muxed streams are listed before video-only
            // ones.
            if (kept == null || preference(stream) > preference(kept)) {
                byResolution.put(stream.getResolution(), stream);
            }
        }
        final List<VideoStream> sorted = new ArrayList<>(byResolution.values());
        // A missing frame rate counts as 30, so "720p" sorts between "720p24" and "720p60". Text
        // that cannot be parsed counts as 0 and 0, which puts it first in ascending order.
        Comparator<VideoStream> comparator = Comparator
                .comparingInt((VideoStream s) -> resolutionOf(s.getResolution())[0])
                .thenComparingInt(s -> resolutionOf(s.getResolution())[1]);
        if (!ascendingOrder) {
            // reversed flips both keys, so a descending list puts the greatest height first, and
            // the highest frame rate first within each height.
            comparator = comparator.reversed();
        }
        Collections.sort(sorted, comparator);
        return sorted;
    }

    /** The index of the default resolution in a sorted list (see getResolutionIndex). */
    public static int getDefaultResolutionIndex(@NonNull final Context context,
                                                @NonNull final List<VideoStream> videoStreams) {
        return getResolutionIndex(videoStreams, PlayerHelper.DEFAULT_RESOLUTION);
    }

    /**
     * The stream of the asked resolution; else the highest one below it; else the lowest one.
     * -1 for an empty list.
     */
    public static int getResolutionIndex(@NonNull final List<VideoStream> videoStreams,
                                         @NonNull final String resolution) {
        // When no text matches exactly, only height counts: asking for "1080p60" from "1080p" and
        // "720p" picks "1080p", the highest height not above 1080.
        final int wanted = resolutionOf(resolution)[0];
        int best = -1;
        int lowest = -1;
        for (int i = 0; i < videoStreams.size(); i++) {
            final int height = resolutionOf(videoStreams.get(i).getResolution())[0];
            // An exact text match returns at once, before any height comparison.
            if (videoStreams.get(i).getResolution().equals(resolution)) {
                return i;
            }
            // A tie in height keeps the earlier index, because the test is strictly greater.
            if (height <= wanted && (best < 0
                    || height > resolutionOf(videoStreams.get(best).getResolution())[0])) {
                best = i;
            }
            if (lowest < 0 || height < resolutionOf(videoStreams.get(lowest).getResolution())[0]) {
                lowest = i;
            }
        }
        // When every stream is taller than the one asked for, the lowest is used, so asking for
        // "480p" from 720p and 1080p gives the 720p index; an empty list gives -1.
        return best >= 0 ? best : lowest;
    }

    /** The playable audio stream of the highest bitrate, or 0 when none is playable. */
    public static int getDefaultAudioIndex(@NonNull final Context context,
                                           @NonNull final List<AudioStream> audioStreams) {
        int best = -1;
        for (int i = 0; i < audioStreams.size(); i++) {
            final AudioStream audio = audioStreams.get(i);
            if (isPlayable(audio) && (best < 0
                    || audio.getAverageBitrate() > audioStreams.get(best).getAverageBitrate())) {
                best = i;
            }
        }
        // When no stream is playable, best stays -1 and becomes 0, so an empty list also returns
        // 0.
        return Math.max(best, 0);
    }

    private static boolean isPlayable(@NonNull final Stream stream) {
        return stream.isUrl() && stream.getDeliveryMethod() != DeliveryMethod.TORRENT;
    }

    private static int preference(@NonNull final VideoStream stream) {
        // Scores run from 0 to 3, with sound adding 2 and progressive HTTP adding 1, so a muxed
        // DASH stream (2) beats a video-only progressive one (1).
        return (stream.isVideoOnly() ? 0 : 2)
                + (stream.getDeliveryMethod() == DeliveryMethod.PROGRESSIVE_HTTP ? 1 : 0);
    }

    /** {height, frame rate} of a text like "720p60"; zeros when it has none. */
    private static int[] resolutionOf(@Nullable final String resolution) {
        // A null resolution is matched as an empty string, so it yields zeros.
        final Matcher matcher = RESOLUTION.matcher(resolution != null ? resolution : "");
        if (!matcher.find()) {
            return new int[]{0, 0};
        }
        // find() matches anywhere in the text, so any text around the pattern is ignored; a
        // missing frame rate counts as 30.
        return new int[]{Integer.parseInt(matcher.group(1)),
                matcher.group(2) != null ? Integer.parseInt(matcher.group(2)) : 30};
    }
}
