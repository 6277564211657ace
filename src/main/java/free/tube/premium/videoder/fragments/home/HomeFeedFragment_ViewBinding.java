package free.tube.premium.videoder.fragments.home;

import feed.HomeFeedClickListener;

import binding.BindingUtils;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import io.nortaria.vanced.R;

public class HomeFeedFragment_ViewBinding implements Unbinder {
  public final View downloadButton;
  public final View signInButton;
  public final View exploreButton;
  public final View backToTopButton;

  @UiThread
  public HomeFeedFragment_ViewBinding(final HomeFeedFragment target, View source) {
    View view;
    view = BindingUtils.findRequiredView(R.id.download, source, "method 'onDownloads'");
    downloadButton = view;
    view.setOnClickListener(new HomeFeedClickListener(target, 0));
    view = BindingUtils.findRequiredView(R.id.sign_in_home, source, "method 'onSignIn'");
    signInButton = view;
    view.setOnClickListener(new HomeFeedClickListener(target, 1));
    view = BindingUtils.findRequiredView(R.id.explore, source, "method 'onExplore'");
    exploreButton = view;
    view.setOnClickListener(new HomeFeedClickListener(target, 2));
    view = BindingUtils.findRequiredView(R.id.floating_action_button, source, "method 'onBackToTop'");
    backToTopButton = view;
    view.setOnClickListener(new HomeFeedClickListener(target, 3));
  }

}
