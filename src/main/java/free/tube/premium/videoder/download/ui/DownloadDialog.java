/*
 * Builds a single-choice list from a StreamInfo's streams, video formats first and then audio. The
 * download button then starts DownloadManagerService with the chosen stream. The StreamInfo is
 * carried in the fragment arguments, and the chosen row is tracked in selected.
 */
package free.tube.premium.videoder.download.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import free.tube.premium.videoder.download.helper.Mission;
import free.tube.premium.videoder.download.service.DownloadManagerService;

import io.nortaria.vanced.R;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.Stream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

/**
 * Offers a stream's video and audio formats; the chosen one is downloaded by
 * DownloadManagerService into the video or the audio folder.
 */
public class DownloadDialog extends DialogFragment {
    private static final String KEY_INFO = "info";
    /**
     * Parallel to the labels list: row i of the dialog is streams.get(i).
     */
    private final List<Stream> streams = new ArrayList<>();
    /**
     * Defaults to the first row and is not saved, so a recreated dialog selects row 0 again.
     */
    private int selected;

    public static DownloadDialog newInstance(@NonNull final StreamInfo info) {
        final DownloadDialog dialog = new DownloadDialog();
        final Bundle arguments = new Bundle();
        // The info is kept as a Serializable argument, so the system can rebuild the dialog.
        arguments.putSerializable(KEY_INFO, info);
        dialog.setArguments(arguments);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final StreamInfo info = (StreamInfo) requireArguments().getSerializable(KEY_INFO);
        final List<String> labels = new ArrayList<>();
        for (final VideoStream stream : info.getVideoStreams()) {
            streams.add(stream);
            // Video rows name the format and resolution, and audio rows name the format and
            // average bitrate.
            labels.add(getString(R.string.download_video_format, stream.getFormat().getName(),
                    stream.getResolution()));
        }
        for (final AudioStream stream : info.getAudioStreams()) {
            streams.add(stream);
            labels.add(getString(R.string.download_audio_format, stream.getFormat().getName(),
                    stream.getAverageBitrate()));
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(info.getName())
                .setSingleChoiceItems(labels.toArray(new String[0]), selected,
                        (dialog, which) -> selected = which)
                .setPositiveButton(R.string.download, (dialog, which) -> download(info))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    private void download(final StreamInfo info) {
        // A stream with no formats shows an empty list, and the download button then does nothing.
        if (streams.isEmpty()) {
            return;
        }
        final Stream stream = streams.get(selected);
        final List<Image> thumbnails = info.getThumbnails();
        // The file name is the title plus the format suffix, such as "Song.m4a". The first
        // thumbnail URL is passed, or null when there is none.
        DownloadManagerService.startMission(requireContext(), stream.getContent(),
                stream instanceof AudioStream ? Mission.KIND_AUDIO : Mission.KIND_VIDEO,
                info.getName() + "." + stream.getFormat().getSuffix(), info.getName(),
                info.getUrl(), thumbnails.isEmpty() ? null : thumbnails.get(0).getUrl());
    }
}
