/*
 * Connects a RelatedVideoViewHolder to its row view: the constructor finds the thumbnail ImageView
 * and stores it in the holder, and unbind clears it again.
 */
package io.nortaria.vancedtube.player.relatedvideo;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.nortaria.vanced.R;

public class RelatedVideoViewHolder_ViewBinding implements Unbinder {
    private RelatedVideoViewHolder holder;

    @UiThread
    public RelatedVideoViewHolder_ViewBinding(RelatedVideoViewHolder holder, View view) {
        this.holder = holder;
        // Fails with an exception if the layout has no view with this id or that view is not an
        // ImageView.
        holder.itemThumbnailView = Utils.findRequiredViewAsType(view, R.id.itemThumbnailView, "field 'itemThumbnailView'", ImageView.class);
    }

    @Override
    public void unbind() {
        holder.itemThumbnailView = null;
        holder = null;
    }
}
