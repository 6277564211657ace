/*
 * Connects an AccountFragment to the views of an already inflated layout. The constructor looks up
 * required views in source, stores six of them in the fragment's fields, and gives nine others a
 * click listener that calls a matching no-argument method on the fragment. Each of those nine
 * views is kept in its own field so unbind can detach its listener later. The constructor must run
 * before unbind, and unbind clears both the fragment's view fields and these listeners.
 */
package free.tube.premium.videoder.fragments.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.nortaria.vanced.R;

public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * Each lookup fails with an error that includes the given description if the id is absent from
   * source, so a layout missing any of these views breaks binding here rather than later.
   */
  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;
    // Reused as a scratch reference for each clickable view before it is copied into its dedicated
    // field.
    View view;
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'tvUserName'", TextView.class);
    // findRequiredView followed by castView does the same lookup and type check as
    // findRequiredViewAsType above.
    target.imgUserAvatar = Utils.castView(Utils.findRequiredView(source, R.id.user_avatar, "field 'imgUserAvatar'"), R.id.user_avatar, "field 'imgUserAvatar'", ImageView.class);
    target.tvUserEmail = Utils.castView(Utils.findRequiredView(source, R.id.user_email, "field 'tvUserEmail'"), R.id.user_email, "field 'tvUserEmail'", TextView.class);
    target.progressBar = Utils.castView(Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // content and errorView are kept as plain View with no cast, so any view type with these ids
    // is accepted.
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.errorView = Utils.findRequiredView(source, R.id.error_panel, "field 'errorView'");
    view = Utils.findRequiredView(source, R.id.sign_out, "method 'onSignOut'");
    view7f0a074c = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so a fast
    // double tap triggers onSignOut only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p) {
        target.onSignOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_notifications, "method 'onActionNotifications'");
    view7f0a004b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p) {
        target.onActionNotifications();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_view, "method 'onSearch'");
    view7f0a072c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p) {
        target.onSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_playlist, "method 'onSavedPlaylist'");
    view7f0a0639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p) {
        target.onSavedPlaylist();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_watch_history, "method 'onWatchHistory'");
    view7f0a0643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p) {
        target.onWatchHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_watch_later, "method 'onWatchLater'");
    view7f0a0644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p) {
        target.onWatchLater();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_settings, "method 'onSettings'");
    view7f0a063e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p) {
        target.onSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_share, "method 'onShare'");
    view7f0a063f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p) {
        target.onShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_about, "method 'onAbout'");
    view7f0a0626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p) {
        target.onAbout();
      }
    });
  }

  /**
   * Holds the fragment until unbind; the null after unbind marks this binding as released.
   */
  private AccountFragment target;

  /**
   * Retained only so unbind can remove this view's click listener.
   */
  public View view7f0a074c;

  public View view7f0a004b;

  public View view7f0a072c;

  public View view7f0a0639;

  public View view7f0a0643;

  public View view7f0a0644;

  public View view7f0a063e;

  public View view7f0a063f;

  public View view7f0a0626;

  @Override
  public void unbind() {
    AccountFragment target = this.target;
    // Makes a second unbind a no-op. Without the return, the listener fields, already null, would
    // throw on setOnClickListener.
    if (target == null) return;
    this.target = null;

    target.tvUserName = null;
    target.imgUserAvatar = null;
    target.tvUserEmail = null;
    target.progressBar = null;
    target.content = null;
    target.errorView = null;

    // Removing each listener drops the anonymous listener and its captured target, so the views no
    // longer keep the fragment reachable.
    view7f0a074c.setOnClickListener(null);
    view7f0a074c = null;
    view7f0a004b.setOnClickListener(null);
    view7f0a004b = null;
    view7f0a072c.setOnClickListener(null);
    view7f0a072c = null;
    view7f0a0639.setOnClickListener(null);
    view7f0a0639 = null;
    view7f0a0643.setOnClickListener(null);
    view7f0a0643 = null;
    view7f0a0644.setOnClickListener(null);
    view7f0a0644 = null;
    view7f0a063e.setOnClickListener(null);
    view7f0a063e = null;
    view7f0a063f.setOnClickListener(null);
    view7f0a063f = null;
    view7f0a0626.setOnClickListener(null);
    view7f0a0626 = null;
  }
}
