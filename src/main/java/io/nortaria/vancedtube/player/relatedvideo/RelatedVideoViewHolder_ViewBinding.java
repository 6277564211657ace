package io.nortaria.vancedtube.player.relatedvideo;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.nortaria.vanced.R;

/**
 * Binder for RelatedVideoViewHolder that looks up itemThumbnailView inside the given view. It must
 * run on the UI thread.
 */
public class RelatedVideoViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public RelatedVideoViewHolder_ViewBinding(RelatedVideoViewHolder holder, View view) {
        ImageView itemThumbnailView = Utils.OooO0OO(view, R.id.itemThumbnailView, "field 'itemThumbnailView'", ImageView.class);
        // Construction always fails after the view lookup
        throw null;
    }
}
