/*
 * Fills ShortsFragment's four view fields from the inflated layout by id. Each lookup is a
 * required one, so a missing id or a view of another type fails at bind time with the field name
 * in the message instead of leaving the field null.
 */
package free.tube.premium.videoder.fragments.shorts;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import io.nortaria.vanced.R;

public class ShortsFragment_ViewBinding implements Unbinder {
  @UiThread
  public ShortsFragment_ViewBinding(ShortsFragment target, View source) {
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressIndicator = Utils.castView(Utils.findRequiredView(source, R.id.progress_indicator, "field 'progressIndicator'"), R.id.progress_indicator, "field 'progressIndicator'", LinearProgressIndicator.class);
    target.ivShorts = Utils.castView(Utils.findRequiredView(source, R.id.shorts, "field 'ivShorts'"), R.id.shorts, "field 'ivShorts'", ImageView.class);
    target.closeButton = Utils.castView(Utils.findRequiredView(source, R.id.closeButton, "field 'closeButton'"), R.id.closeButton, "field 'closeButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
  }
}
