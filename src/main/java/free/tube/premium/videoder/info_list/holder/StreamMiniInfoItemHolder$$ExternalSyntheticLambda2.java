/*
 * Routes taps on a compact stream row either to the item builder's listeners or to channel
 * navigation. Each listener instance captures one row and one item, and its action is fixed by the
 * classId given at construction.
 */
package free.tube.premium.videoder.info_list.holder;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import free.tube.premium.videoder.util.NavigationHelper;
import free.tube.premium.videoder.util.OnClickGesture;

import io.nortaria.vancedtube.info_list.holder.StreamMiniInfoItemHolder;

import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * Click handler for a mini stream row. classId 0 reports selection, 1 opens the uploader's
 * channel, and any other value opens the "more" actions anchored on actionButton.
 */
public final class StreamMiniInfoItemHolder$$ExternalSyntheticLambda2 implements View.OnClickListener {
    public final int classId;
    public final StreamMiniInfoItemHolder holder;
    public final StreamInfoItem item;

    public StreamMiniInfoItemHolder$$ExternalSyntheticLambda2(StreamMiniInfoItemHolder streamMiniInfoItemHolder, StreamInfoItem streamInfoItem, int i) {
        this.classId = i;
        this.holder = streamMiniInfoItemHolder;
        this.item = streamInfoItem;
    }

    @Override
    public final void onClick(View view) {
        StreamMiniInfoItemHolder streamMiniInfoItemHolder = this.holder;
        StreamInfoItem streamInfoItem = this.item;
        switch (this.classId) {
            case 0: {
                // With no listener set, the tap is ignored.
                OnClickGesture onStreamSelectedListener = streamMiniInfoItemHolder.itemBuilder.onStreamSelectedListener;
                if (onStreamSelectedListener != null) {
                    onStreamSelectedListener.selected(streamInfoItem);
                }
                return;
            }
            case 1: {
                // Requires the builder's context to be an AppCompatActivity; the cast sits outside
                // the try.
                AppCompatActivity appCompatActivity = (AppCompatActivity) streamMiniInfoItemHolder.itemBuilder.context;
                // Unlike the comment handler, this does not check for an empty uploader URL first;
                // any exception from navigation is swallowed.
                try {
                    NavigationHelper.openChannelFragment(appCompatActivity.getSupportFragmentManager(), streamInfoItem.getServiceId(), streamInfoItem.getUploaderUrl(), streamInfoItem.getUploaderName());
                } catch (Exception unused) {
                }
                return;
            }
            default: {
                OnClickGesture onStreamSelectedListener = streamMiniInfoItemHolder.itemBuilder.onStreamSelectedListener;
                if (onStreamSelectedListener != null) {
                    // The holder's actionButton is passed as the anchor, whichever view was
                    // actually tapped.
                    onStreamSelectedListener.more(streamMiniInfoItemHolder.actionButton, streamInfoItem);
                }
                return;
            }
        }
    }
}
