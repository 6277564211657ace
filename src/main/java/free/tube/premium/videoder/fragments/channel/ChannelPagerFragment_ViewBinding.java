/*
 * Generated view binding that looks up each view of the channel pager layout by resource id and
 * stores it into the matching field of a ChannelPagerFragment, then nulls those same fields again
 * in unbind. The constructor must run after the layout is inflated, because each lookup is
 * required and makes ButterKnife throw if the id is missing from the source view or the view has
 * the wrong type.
 */
package free.tube.premium.videoder.fragments.channel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import io.nortaria.vanced.R;

public class ChannelPagerFragment_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the fields of the same fragment that the constructor filled.
   */
  private ChannelPagerFragment target;

  @UiThread
  public ChannelPagerFragment_ViewBinding(ChannelPagerFragment target, View source) {
    this.target = target;

    // The field name string is used only in the error message when the view is missing or cannot
    // be cast.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.default_toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.castView(Utils.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'"), R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // Bound as a plain View with no cast, so any view type carrying this id is accepted.
    target.channelInfoView = Utils.findRequiredView(source, R.id.collapsingToolbar, "field 'channelInfoView'");
    target.channelBanner = Utils.castView(Utils.findRequiredView(source, R.id.channel_banner_image, "field 'channelBanner'"), R.id.channel_banner_image, "field 'channelBanner'", ImageView.class);
    target.channelAvatar = Utils.castView(Utils.findRequiredView(source, R.id.channel_avatar_view, "field 'channelAvatar'"), R.id.channel_avatar_view, "field 'channelAvatar'", ImageView.class);
    target.channelTitle = Utils.castView(Utils.findRequiredView(source, R.id.channel_title_view, "field 'channelTitle'"), R.id.channel_title_view, "field 'channelTitle'", TextView.class);
    target.channelSubscriberView = Utils.castView(Utils.findRequiredView(source, R.id.channel_subscriber_view, "field 'channelSubscriberView'"), R.id.channel_subscriber_view, "field 'channelSubscriberView'", TextView.class);
    // The subscribe control is a LinearLayout container, not a Button, so click handling and state
    // go through the layout itself.
    target.subscribeButton = Utils.castView(Utils.findRequiredView(source, R.id.subscribeButton, "field 'subscribeButton'"), R.id.subscribeButton, "field 'subscribeButton'", LinearLayout.class);
    target.subscribeText = Utils.castView(Utils.findRequiredView(source, R.id.subscribe_text, "field 'subscribeText'"), R.id.subscribe_text, "field 'subscribeText'", TextView.class);
    target.notificationBell = Utils.castView(Utils.findRequiredView(source, R.id.notification_bell, "field 'notificationBell'"), R.id.notification_bell, "field 'notificationBell'", ImageView.class);
    target.notificationMore = Utils.castView(Utils.findRequiredView(source, R.id.notification_more, "field 'notificationMore'"), R.id.notification_more, "field 'notificationMore'", ImageView.class);
  }

  /**
   * Clears every bound view field, so the fragment no longer holds these views after unbind.
   */
  @Override
  public void unbind() {
    // The fields are cleared in the same set the constructor filled; a field bound there but not
    // nulled here would keep its view alive after unbind.
    ChannelPagerFragment target = this.target;
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.channelInfoView = null;
    target.channelBanner = null;
    target.channelAvatar = null;
    target.channelTitle = null;
    target.channelSubscriberView = null;
    target.subscribeButton = null;
    target.subscribeText = null;
    target.notificationBell = null;
    target.notificationMore = null;
  }
}
