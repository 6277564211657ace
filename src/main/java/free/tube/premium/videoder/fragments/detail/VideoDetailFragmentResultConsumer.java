/*
 * Handles a loaded StreamInfo for the detail fragment: it clears the loading flag, hides the main
 * player, passes the info to handleResult and shows the content views. When addToStack is set, it
 * records the current stream on the shared history stack. It then opens the main player if
 * autoplay is enabled.
 */
package free.tube.premium.videoder.fragments.detail;

import android.view.View;

import free.tube.premium.videoder.player.playqueue.SinglePlayQueue;

import io.reactivex.functions.Consumer;


import org.schabi.newpipe.extractor.stream.StreamInfo;

public final class VideoDetailFragmentResultConsumer implements Consumer {
    public final VideoDetailFragment videoDetailFragment;
    public final boolean addToStack;

    public VideoDetailFragmentResultConsumer(VideoDetailFragment videoDetailFragment, boolean z) {
        this.videoDetailFragment = videoDetailFragment;
        this.addToStack = z;
    }

    @Override
    public final void accept(Object obj) {
        StreamInfo streamInfo = (StreamInfo) obj;
        VideoDetailFragment videoDetailFragment = this.videoDetailFragment;
        videoDetailFragment.isLoading.set(false);
        videoDetailFragment.hideMainPlayerOnLoadingNewStream();
        videoDetailFragment.handleResult(streamInfo);
        videoDetailFragment.binding.detailContentRootHiding.setVisibility(View.VISIBLE);
        videoDetailFragment.binding.viewPager.setVisibility(View.VISIBLE);
        if (this.addToStack) {
            // A queue is built from this stream only when none exists, so an existing play queue
            // is kept as it is.
            if (videoDetailFragment.playQueue == null) {
                videoDetailFragment.playQueue = new SinglePlayQueue(streamInfo);
            }
            // A new item is pushed only when the stack is empty or its top holds a different play
            // queue; for example, reloading the stream whose queue is already on top pushes
            // nothing.
            if (VideoDetailFragment.stack.isEmpty() || !((StackItem) VideoDetailFragment.stack.peek()).getPlayQueue().equals(videoDetailFragment.playQueue)) {
                VideoDetailFragment.stack.push(new StackItem(videoDetailFragment.serviceId, videoDetailFragment.url, videoDetailFragment.name, videoDetailFragment.playQueue));
            }
        }
        if (videoDetailFragment.isAutoplayEnabled()) {
            videoDetailFragment.openMainPlayer();
        }
    }
}
