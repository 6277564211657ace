/*
 * Generated binding that fills the fragment's emptyMessage field from the inflated view; its
 * unbind clears nothing.
 */
package free.tube.premium.videoder.fragments.channel.channels;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.nortaria.vanced.R;

public class SubChannelFragment_ViewBinding implements Unbinder {
  @UiThread
  public SubChannelFragment_ViewBinding(SubChannelFragment target, View source) {
    // Throws if the layout lacks empty_message or it is not a TextView.
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
