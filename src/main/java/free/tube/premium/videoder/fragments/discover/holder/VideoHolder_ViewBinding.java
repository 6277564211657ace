/*
 * Looks up the six views of a video row inside the given source view and stores them in the
 * matching VideoHolder fields. Each lookup goes through Butterknife's Utils, which throws if the
 * id is missing or the view has the wrong class. The quoted field descriptions only appear in
 * those error messages. unbind leaves the fields in place.
 */
package free.tube.premium.videoder.fragments.discover.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.nortaria.vanced.R;

public class VideoHolder_ViewBinding implements Unbinder {
    @UiThread
    public VideoHolder_ViewBinding(VideoHolder target, View source) {
        // findRequiredViewAsType does the lookup and the cast in one call; the lines below do the
        // same in two steps with findRequiredView and castView.
        target.thumbnails = Utils.findRequiredViewAsType(source, R.id.itemThumbnailView, "field 'thumbnails'", ImageView.class);
        target.duration = Utils.castView(Utils.findRequiredView(source, R.id.itemDurationView, "field 'duration'"), R.id.itemDurationView, "field 'duration'", TextView.class);
        target.title = Utils.castView(Utils.findRequiredView(source, R.id.itemVideoTitleView, "field 'title'"), R.id.itemVideoTitleView, "field 'title'", TextView.class);
        // The uploader avatar view must be a CircleImageView from the hdodenhof library, or the
        // cast throws.
        target.itemUploaderThumbnailView = Utils.castView(Utils.findRequiredView(source, R.id.itemUploaderThumbnailView, "field 'itemUploaderThumbnailView'"), R.id.itemUploaderThumbnailView, "field 'itemUploaderThumbnailView'", CircleImageView.class);
        target.additionalInfo = Utils.castView(Utils.findRequiredView(source, R.id.itemAdditionalDetails, "field 'additionalInfo'"), R.id.itemAdditionalDetails, "field 'additionalInfo'", TextView.class);
        // The more-options button is the view with id btn_action and must be an ImageButton.
        target.btnMoreOptions = Utils.castView(Utils.findRequiredView(source, R.id.btn_action, "field 'btnMoreOptions'"), R.id.btn_action, "field 'btnMoreOptions'", ImageButton.class);
    }

    /**
     * The holder keeps its views as long as it lives, so there is nothing to clear.
     */
    @Override
    public void unbind() {
    }

}
