/*
 * Binds the fragment's empty_message TextView to its emptyMessage field on construction and clears
 * that field on unbind. Because target is set to null the first time, a second unbind returns
 * early and touches nothing.
 */
package free.tube.premium.videoder.fragments.channel.shorts;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.nortaria.vanced.R;

public class ChannelShortsFragment_ViewBinding implements Unbinder {
  private ChannelShortsFragment target;


  @UiThread
  public ChannelShortsFragment_ViewBinding(ChannelShortsFragment target, View source) {
    this.target = target;

    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    ChannelShortsFragment target = this.target;
    if (target == null) return;
    this.target = null;

    target.emptyMessage = null;
  }
}
