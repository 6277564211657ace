/*
 * Wires ChannelVideosFragment's empty-message TextView from the inflated layout;
 * findRequiredViewAsType throws, naming the field, if the view is absent or is not a TextView.
 */
package free.tube.premium.videoder.fragments.channel.videos;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.nortaria.vanced.R;

public class ChannelVideosFragment_ViewBinding implements Unbinder {
  @UiThread
  public ChannelVideosFragment_ViewBinding(ChannelVideosFragment target, View source) {
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    // Bound views are left in place.
  }
}
