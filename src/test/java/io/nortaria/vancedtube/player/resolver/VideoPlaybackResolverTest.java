/*
 * Checks which MediaSource VideoPlaybackResolver builds from a hand-made StreamInfo with file
 * URLs, using the quality resolver PlayerHelper gives for the Robolectric application. In one
 * case, the streams with sound are at 360p and 720p, and a 1080p stream has none. There the test
 * expects a lone progressive 720p source. In the other case, only a video-only stream is given,
 * and the test expects it merged with the single audio stream that info() adds.
 */
package io.nortaria.vancedtube.player.resolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import free.tube.premium.videoder.player.helper.PlayerDataSource;
import free.tube.premium.videoder.player.helper.PlayerHelper;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.DeliveryMethod;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.extractor.stream.VideoStream;

@RunWith(RobolectricTestRunner.class)
public class VideoPlaybackResolverTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own resolver built from the
     * same application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final VideoPlaybackResolver resolver = new VideoPlaybackResolver(context,
            new PlayerDataSource(context), PlayerHelper.getQualityResolver(context));

    /**
     * Every stream is MPEG-4, with the true passed beside url marking the content as a URL;
     * videoOnly decides whether the stream has no sound.
     */
    private static VideoStream video(String url, String resolution, DeliveryMethod method, boolean videoOnly) {
        return new VideoStream.Builder().setContent(url, true).setMediaFormat(MediaFormat.MPEG_4)
                .setDeliveryMethod(method).setResolution(resolution).setIsVideoOnly(videoOnly).build();
    }

    /**
     * Each info starts with one M4A audio stream of average bitrate 128 and no video streams; the
     * tests add the video lists they need.
     */
    private static StreamInfo info() {
        final StreamInfo info = new StreamInfo(0, "file:///watch", "file:///watch",
                StreamType.VIDEO_STREAM, "id", "A video", 0);
        info.setAudioStreams(Collections.singletonList(new AudioStream.Builder()
                .setContent("file:///audio.m4a", true).setMediaFormat(MediaFormat.M4A)
                .setAverageBitrate(128).build()));
        return info;
    }

    /** At the default 720p a progressive stream with sound beats an HLS one; no audio is added. */
    @Test
    public void picksTheProgressiveStreamWithSound() {
        final StreamInfo info = info();
        // 360p is below 720p and 1080p has no sound, so the choice comes down to the two 720p
        // entries, which differ only in delivery method.
        info.setVideoStreams(Arrays.asList(
                video("file:///v360.mp4", "360p", DeliveryMethod.PROGRESSIVE_HTTP, false),
                video("file:///v720.m3u8", "720p", DeliveryMethod.HLS, false),
                video("file:///v720.mp4", "720p", DeliveryMethod.PROGRESSIVE_HTTP, false)));
        info.setVideoOnlyStreams(Collections.singletonList(
                video("file:///v1080.mp4", "1080p", DeliveryMethod.PROGRESSIVE_HTTP, true)));

        final MediaSource source = resolver.buildMediaSource(info);

        assertTrue(source instanceof ProgressiveMediaSource);
        assertEquals(Uri.parse("file:///v720.mp4"), source.getMediaItem().localConfiguration.uri);
        // The media item's tag carries the MediaSourceTag, which records the chosen stream, so the
        // selected resolution can be read back from the built source.
        assertEquals("720p", ((MediaSourceTag) source.getMediaItem().localConfiguration.tag)
                .getSelectedVideoStream().getResolution());
    }

    /** A stream without sound plays merged with the audio stream. */
    @Test
    public void mergesVideoOnlyStreamWithAudio() {
        final StreamInfo info = info();
        info.setVideoOnlyStreams(Collections.singletonList(
                video("file:///v480.mp4", "480p", DeliveryMethod.PROGRESSIVE_HTTP, true)));

        final MediaSource source = resolver.buildMediaSource(info);

        assertTrue(source instanceof MergingMediaSource);
        // MergingMediaSource reports the media item of its first source, so this shows the
        // video-only stream is the first part of the merge.
        assertEquals(Uri.parse("file:///v480.mp4"), source.getMediaItem().localConfiguration.uri);
    }
}
