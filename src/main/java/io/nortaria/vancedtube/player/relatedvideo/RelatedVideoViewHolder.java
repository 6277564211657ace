package io.nortaria.vancedtube.player.relatedvideo;

import android.view.ViewGroup;
import android.widget.ImageView;

import free.tube.premium.videoder.util.recyclerview.AbstractViewHolder;

public class RelatedVideoViewHolder extends AbstractViewHolder {
    ImageView itemThumbnailView;

    /**
     * Inflates the given row layout, whose itemThumbnailView the view binding looks up.
     */
    protected RelatedVideoViewHolder(final ViewGroup parent, final int layoutId) {
        super(parent, layoutId);
    }
}
