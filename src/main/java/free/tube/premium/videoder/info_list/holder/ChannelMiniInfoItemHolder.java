/*
 * Binds a channel item to a list row: name with an optional verified badge, a line of subscriber
 * and video counts, the avatar, a tap handler and, when the layout has a notification area, a bell
 * icon. The bell shows whether the channel's id is in the preference list of channels with ignored
 * notifications. Tapping the area opens a subscribe menu dialog whose callbacks either toggle that
 * preference and swap the bell icon, or send an unsubscribe request through the REST client and,
 * on success, ask the channel listener to reload.
 */
package free.tube.premium.videoder.info_list.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;

import free.tube.premium.videoder.App;
import free.tube.premium.videoder.dialogs.SubscribeMenuDialogFragment;
import free.tube.premium.videoder.info_list.InfoItemBuilder;
import free.tube.premium.videoder.models.request.channel.UnsubscribeRequest;
import free.tube.premium.videoder.retrofit.Retrofit2;
import free.tube.premium.videoder.settings.PreferenceHelper;
import free.tube.premium.videoder.util.AppUtils;
import free.tube.premium.videoder.util.ImageUtils;
import free.tube.premium.videoder.util.Localization;

import io.nortaria.vanced.R;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.channel.ChannelInfoItem;

import java.util.Collections;

public class ChannelMiniInfoItemHolder extends InfoItemHolder {
    /**
     * Collects the subscriptions of unsubscribe requests started from this row's menu.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    public final CircleImageView itemThumbnailView;
    public final TextView itemTitleView;
    public final TextView itemChannelDescriptionView;
    public final View itemRoot;
    /**
     * Both this view and notificationBell come from findViewById, so they are null when the
     * inflated layout lacks those ids, and updateFromItem then skips the whole bell setup.
     */
    public final View notificationSettings;
    public final ImageView notificationBell;

    public ChannelMiniInfoItemHolder(InfoItemBuilder itemBuilder, int layoutId, ViewGroup parent) {
        super(itemBuilder, layoutId, parent);
        this.itemThumbnailView = (CircleImageView) this.itemView.findViewById(R.id.itemThumbnailView);
        this.itemTitleView = (TextView) this.itemView.findViewById(R.id.itemTitleView);
        this.itemChannelDescriptionView = (TextView) this.itemView.findViewById(R.id.itemChannelDescriptionView);
        this.itemRoot = this.itemView.findViewById(R.id.itemRoot);
        this.notificationSettings = this.itemView.findViewById(R.id.notification_settings);
        this.notificationBell = (ImageView) this.itemView.findViewById(R.id.notification_bell);
    }

    @Override // free.tube.premium.videoder.info_list.holder.InfoItemHolder
    public final void updateFromItem(InfoItem infoItem) {
        // Any other item type leaves the row showing whatever it was bound to before.
        if (!(infoItem instanceof ChannelInfoItem)) {
            return;
        }
        ChannelInfoItem channelInfoItem = (ChannelInfoItem) infoItem;
        this.itemTitleView.setText(channelInfoItem.getName());
        this.itemTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, channelInfoItem.isVerified() ? R.drawable.ic_verified : 0, 0);
        String localizeStreamCount = Localization.localizeStreamCount(this.itemBuilder.context, channelInfoItem.getStreamCount());
        this.itemChannelDescriptionView.setText(localizeStreamCount);
        // A negative stream count means none is known: for example -1 shows only the subscriber
        // text, while 12 joins the subscriber text with the localized video count. A negative
        // subscriber count falls back to the no_subscribers string in both branches.
        if (channelInfoItem.getStreamCount() >= 0) {
            // getQuantity gets the plurals resource, the no_subscribers string, the raw count for
            // choosing the plural form and the shortened count text for display.
            String string = channelInfoItem.getSubscriberCount() >= 0 ? Localization.getQuantity(this.itemBuilder.context, R.plurals.subscribers, R.string.no_subscribers, channelInfoItem.getSubscriberCount(), Localization.shortCount(this.itemBuilder.context, channelInfoItem.getSubscriberCount())) : this.itemBuilder.context.getString(R.string.no_subscribers);
            this.itemChannelDescriptionView.setText(Localization.concatenateStrings(string, Localization.localizeStreamCount(this.itemBuilder.context, channelInfoItem.getStreamCount())));
        } else {
            this.itemChannelDescriptionView.setText(channelInfoItem.getSubscriberCount() >= 0 ? Localization.getQuantity(this.itemBuilder.context, R.plurals.subscribers, R.string.no_subscribers, channelInfoItem.getSubscriberCount(), Localization.shortCount(this.itemBuilder.context, channelInfoItem.getSubscriberCount())) : this.itemBuilder.context.getString(R.string.no_subscribers));
        }
        // The avatar is loaded with the application context rather than the activity held by the
        // builder.
        ImageUtils.loadAvatar(App.applicationContext, this.itemThumbnailView, channelInfoItem.getThumbnails());
        View view = this.itemRoot;
        // The listener is read when the row is tapped, not when it is bound, so a listener set
        // later still takes effect and a null one makes the tap do nothing.
        view.setOnClickListener(v -> {
            if (this.itemBuilder.onChannelSelectedListener != null) {
                this.itemBuilder.onChannelSelectedListener.selected(channelInfoItem);
            }
        });
        View view2 = this.notificationSettings;
        if (view2 != null) {
            final ImageView imageView = this.notificationBell;
            if (imageView != null) {
                // The id parsed from the channel URL is the key for the ignore preference and the
                // id sent in the unsubscribe request.
                final String channelId = AppUtils.getChannelId(channelInfoItem.getUrl());
                // The bell is shown as off when the channel is in the ignore list, and as on
                // otherwise.
                imageView.setImageResource(PreferenceHelper.isChannelNotificationIgnorable(channelId) ? R.drawable.icon_notify_off : R.drawable.icon_notify_on);
                // Kept so the anonymous click listener can reach this holder's itemRoot to find
                // the fragment manager.
                final ChannelMiniInfoItemHolder channelMiniInfoItemHolder = this;
                view2.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view3) {
                        // Each tap builds a new dialog whose callbacks share channelId and the
                        // bell ImageView captured at bind time.
                        SubscribeMenuDialogFragment dialogFragment = new SubscribeMenuDialogFragment(new SubscribeMenuDialogFragment.Listener() {
                            @Override // free.tube.premium.videoder.dialogs.SubscribeMenuDialogFragment.Listener
                            public void removeIgnoreNotification() {
                                // The preference is written before the icon changes, so the bell
                                // matches the stored state once the callback returns.
                                PreferenceHelper.removeIgnoreNotificationChannel(channelId);
                                imageView.setImageResource(R.drawable.icon_notify_on);
                            }

                            @Override // free.tube.premium.videoder.dialogs.SubscribeMenuDialogFragment.Listener
                            public void addIgnoreNotification() {
                                PreferenceHelper.addIgnoreNotificationChannel(channelId);
                                imageView.setImageResource(R.drawable.icon_notify_off);
                            }

                            @Override // free.tube.premium.videoder.dialogs.SubscribeMenuDialogFragment.Listener
                            public void unsubscribe() {
                                UnsubscribeRequest unsubscribeRequest = new UnsubscribeRequest();
                                final String channelId2 = channelId;
                                // The request always names exactly one channel, wrapped in a
                                // single-element list.
                                unsubscribeRequest.channelIds = Collections.singletonList(channelId2);
                                // The call is composed with the client's schedulers, and its
                                // subscription is added to compositeDisposable so it is held with
                                // the others started from this row.
                                ChannelMiniInfoItemHolder.this.compositeDisposable.add(Retrofit2.restApi().unsubscribe(unsubscribeRequest).compose(Retrofit2.applySchedulers()).subscribe(new Consumer<ResponseBody>() {
                                    @Override // io.reactivex.functions.Consumer
                                    public void accept(ResponseBody responseBody) {
                                        // After a successful unsubscribe, the channel's ignore
                                        // entry is dropped and the list reloads if a listener is
                                        // set.
                                        Toast.makeText(ChannelMiniInfoItemHolder.this.itemRoot.getContext(), R.string.subscription_removed, Toast.LENGTH_SHORT).show();
                                        PreferenceHelper.removeIgnoreNotificationChannel(channelId2);
                                        if (ChannelMiniInfoItemHolder.this.itemBuilder.onChannelSelectedListener != null) {
                                            ChannelMiniInfoItemHolder.this.itemBuilder.onChannelSelectedListener.reloadData();
                                        }
                                    }
                                }, throwable -> {
                                    // errors are ignored
                                }));
                            }
                        });
                        // The fragment manager is resolved from the row's own context, and the
                        // dialog is shown under a fixed tag.
                        dialogFragment.show(AppUtils.getFragmentManager(channelMiniInfoItemHolder.itemRoot.getContext()), "SubscribeMenuDialogFragment");
                    }
                });
            }
        }
    }
}
