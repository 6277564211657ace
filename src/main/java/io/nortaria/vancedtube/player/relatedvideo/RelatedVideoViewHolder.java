package io.nortaria.vancedtube.player.relatedvideo;

import free.tube.premium.videoder.util.recyclerview.AbstractViewHolder;

public class RelatedVideoViewHolder extends AbstractViewHolder {

    /**
     * Hands the base constructor a null view and 0 rather than real arguments.
     */
    protected RelatedVideoViewHolder() {
        super(null, 0);
    }
}
