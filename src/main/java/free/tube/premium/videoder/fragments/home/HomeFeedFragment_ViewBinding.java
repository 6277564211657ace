/*
 * Connects four views in the home feed layout to HomeFeedFragment's click handlers. Each view is
 * looked up by id as a required view, stored in a field, and given a debouncing listener that
 * calls the matching method on the target.
 */
package free.tube.premium.videoder.fragments.home;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.nortaria.vanced.R;

public class HomeFeedFragment_ViewBinding implements Unbinder {
  public final View downloadButton;
  public final View signInButton;
  public final View exploreButton;
  public final View backToTopButton;

  @UiThread
  public HomeFeedFragment_ViewBinding(final HomeFeedFragment target, View source) {
    View view;
    // The lookup throws if the id is missing from the layout; the string names the handler in that
    // error.
    view = Utils.findRequiredView(source, R.id.download, "method 'onDownloads'");
    downloadButton = view;
    // The debouncing listener drops rapid repeat clicks, so one tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloads();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_home, "method 'onSignIn'");
    signInButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.explore, "method 'onExplore'");
    exploreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExplore();
      }
    });
    view = Utils.findRequiredView(source, R.id.floating_action_button, "method 'onBackToTop'");
    backToTopButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackToTop();
      }
    });
  }

  /**
   * Does nothing, so the views keep their listeners, and through them the target, after unbinding.
   */
  @Override
  public void unbind() {
  }

}
