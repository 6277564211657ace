/*
 * Sets AllSubscriptionsFragment's toolbar field from the default_toolbar view; binding fails with
 * the field name if that view is missing or is not a Toolbar.
 */
package free.tube.premium.videoder.fragments.subscription;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.nortaria.vanced.R;

public class AllSubscriptionsFragment_ViewBinding implements Unbinder {
  @UiThread
  public AllSubscriptionsFragment_ViewBinding(AllSubscriptionsFragment target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.default_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
  }
}
