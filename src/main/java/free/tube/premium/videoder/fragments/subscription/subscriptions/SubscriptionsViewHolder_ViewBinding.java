/*
 * Binds SubscriptionsViewHolder fields to views in an item layout, in the Butter Knife style. The
 * constructor looks up each required id under the source view and casts it to the expected widget
 * type, failing with a message naming the field if one is missing or of the wrong type. unbind
 * releases nothing.
 */
package free.tube.premium.videoder.fragments.subscription.subscriptions;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.nortaria.vanced.R;

public class SubscriptionsViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public SubscriptionsViewHolder_ViewBinding(SubscriptionsViewHolder target, View source) {
    target.itemRoot = Utils.findRequiredViewAsType(source, R.id.itemRoot, "field 'itemRoot'", ConstraintLayout.class);
    target.channelThumbnail = Utils.castView(Utils.findRequiredView(source, R.id.channel_thumbnail, "field 'channelThumbnail'"), R.id.channel_thumbnail, "field 'channelThumbnail'", CircleImageView.class);
    target.channelName = Utils.castView(Utils.findRequiredView(source, R.id.channel_name, "field 'channelName'"), R.id.channel_name, "field 'channelName'", AppCompatTextView.class);
    // Kept as a plain View with no cast; the adapter only toggles its visibility.
    target.liveBroadcasting = Utils.findRequiredView(source, R.id.live_broadcasting, "field 'liveBroadcasting'");
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
