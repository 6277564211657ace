/*
 * Shows a channel page: a header with title, avatar, banner and subscriber count, a tabbed
 * ViewPager for the channel's content, and a subscribe button with a notification bell. The caller
 * sets url and name, which are saved and restored across instance state, and initViews derives
 * channelId from url. Header data first comes from a REST request whose JSON is walked by hand; if
 * that request fails, extractedChannelInfo loads the same fields through the NewPipe extractor.
 * For logged-in users, getSubscriptionStatus sets the button label and bell, and the button's
 * click handler either subscribes or opens a menu for notifications and unsubscribing. All
 * requests share one CompositeDisposable that is released in onDestroy.
 */
package free.tube.premium.videoder.fragments.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.android.material.tabs.TabLayout;
import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import free.tube.premium.videoder.base.BaseFragment;
import free.tube.premium.videoder.dialogs.SubscribeMenuDialogFragment;
import free.tube.premium.videoder.fragments.BackPressable;
import free.tube.premium.videoder.fragments.account.dialog.loginDialog;
import free.tube.premium.videoder.fragments.subscription.SubscriptionInfo;
import free.tube.premium.videoder.models.request.channel.ChannelInfoRequest;
import free.tube.premium.videoder.models.request.channel.SubscribeRequest;
import free.tube.premium.videoder.models.request.channel.UnsubscribeRequest;
import free.tube.premium.videoder.retrofit.Retrofit2;
import free.tube.premium.videoder.settings.PreferenceHelper;
import free.tube.premium.videoder.util.AppUtils;
import free.tube.premium.videoder.util.Constants;
import free.tube.premium.videoder.util.ErrorUtils;
import free.tube.premium.videoder.util.ImageUtils;
import free.tube.premium.videoder.util.Localization;
import free.tube.premium.videoder.util.NavigationHelper;
import free.tube.premium.videoder.util.SharedPrefsHelper;
import free.tube.premium.videoder.util.dialog.DialogUtils;

import io.nortaria.vanced.R;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.channel.ChannelInfo;
import org.schabi.newpipe.extractor.channel.ChannelInfoItem;
import org.schabi.newpipe.extractor.utils.JsonUtils;

public class ChannelPagerFragment extends BaseFragment implements BackPressable {
    @BindView(R.id.default_toolbar)
    Toolbar toolbar;
    //fetch view
    @BindView(R.id.channel_title_view)
    TextView channelTitle;
    @BindView(R.id.channel_avatar_view)
    ImageView channelAvatar;
    @BindView(R.id.channel_banner_image)
    ImageView channelBanner;
    @BindView(R.id.channel_subscriber_view)
    TextView channelSubscriberView;
    /**
     * Header container. Only extractedChannelInfo changes it: shown when that fallback succeeds,
     * hidden when it fails.
     */
    @BindView(R.id.collapsingToolbar)
    View channelInfoView;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Made visible only when getSubscriptionStatus succeeds and hidden when it fails; that method
     * runs only for logged-in users.
     */
    @BindView(R.id.subscribeButton)
    LinearLayout subscribeButton;

    /**
     * The bell and the overflow icon below are visible only while the channel is shown as
     * subscribed.
     */
    @BindView(R.id.notification_bell)
    ImageView notificationBell;
    @BindView(R.id.notification_more)
    ImageView notificationMore;

    /**
     * Its text doubles as the subscribed state: the click handler compares it with
     * subscribe_button_title to choose between subscribing and opening the subscription menu.
     */
    @BindView(R.id.subscribe_text)
    TextView subscribeText;

    /**
     * Set from url in initViews and used as the key for notification preferences and for
     * unsubscribing. It is not saved in instance state because initViews recomputes it.
     */
    public String channelId = "";
    /**
     * Channel page URL set by the caller. It feeds the tab adapter, the extractor fallback, the
     * subscription check (an exact string match) and the share text.
     */
    public String url = "";
    /**
     * When empty, it is filled from the REST response's page title.
     */
    public String name = "";
    public int serviceId = Constants.YOUTUBE_SERVICE_ID; //all channel belong to youtube, no other sources

    /**
     * Holds every request started here so that onDestroy can dispose them and stop callbacks from
     * touching views afterwards.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * One login dialog instance, reused for every sign-in prompt from the subscribe button.
     */
    public final loginDialog dialog = new loginDialog();

    /**
     * Logs the call and passes the intent to BrandSafetyUtils.detectAdClick before starting the
     * activity. A null intent is dropped without starting anything.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context p0, Intent p1) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (p1 == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(p1, "butterknife");
        p0.startActivity(p1);
    }

    /**
     * Forces the YouTube service and, when the fragment is recreated, takes url and name back from
     * the saved bundle before the views are built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        serviceId = Constants.YOUTUBE_SERVICE_ID;

        if (savedInstanceState != null) {
            url = savedInstanceState.getString("URL", "");
            name = savedInstanceState.getString("NAME", "");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        final ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(true);
        }
        inflater.inflate(R.menu.menu_channel, menu);
    }

    /**
     * Handles up, search and share. Every branch still falls through to the superclass result, so
     * the return value does not report whether this fragment handled the item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menu_item_search) {
            NavigationHelper.openSearchFragment(activity.getSupportFragmentManager(), Constants.YOUTUBE_SERVICE_ID, "");
        } else if (item.getItemId() == R.id.menu_item_share) {
            // The shared text is the name and URL on two lines, with the standard channel URL
            // prefix swapped for the app's own link prefix. A URL in any other form is shared
            // unchanged.
            String text = name + "\n" + url.replace("https://www.youtube.com/channel/", "https://videolink.example/ch?=");
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " - No more ads on all videos");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            // FLAG_ACTIVITY_NEW_TASK is set on the chooser intent, which is then started through
            // the wrapper above.
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(activity,
                    Intent.createChooser(intent, activity.getString(R.string.share_dialog_title))
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_channel_pager, container, false);
        // Fills the @BindView fields, which stay null until this runs, so initViews and
        // initListeners depend on it having happened.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Sets up the toolbar and tabs, reads the notification preference once, and starts the header
     * request whose failure switches to the extractor.
     */
    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        activity.getDelegate().setSupportActionBar(toolbar);
        toolbar.setTitle(name);
        // Tab
        ChannelViewPagerAdapter adapter = new ChannelViewPagerAdapter(
                getChildFragmentManager(), url);
        // The adapter receives the URL both through its constructor and through this field.
        adapter.channelUrl = url;
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // Initial check
        boolean ignoreNotification = PreferenceHelper.isChannelNotificationIgnorable(channelId = AppUtils.getChannelId(url));

        // custom extractor request channel info
        try {
            // channelId was just assigned from url inside the preference lookup above. The
            // request, this lookup and every later preference call therefore use the ID parsed
            // from the URL, and ignoreNotification is passed unchanged to both loading paths.
            ChannelInfoRequest channelInfoRequest = new ChannelInfoRequest();
            channelInfoRequest.browseId = channelId;

            // A failed request runs extractedChannelInfo instead. The surrounding try sends
            // exceptions thrown while building or subscribing the request to the same fallback.
            compositeDisposable.add(Retrofit2.restApi().getChannelInfo(channelInfoRequest)
                    .compose(Retrofit2.applySchedulers())
                    .subscribe(
                            response -> {
                                // The subscription check starts before the body is parsed, so it
                                // is not held back by the header parsing that follows.
                                if (AppUtils.isLoggedIn()) getSubscriptionStatus(ignoreNotification);

                                JsonObject root = JsonUtils.toJsonObject(response.string());
                                // The title is the name passed in; a link passes none, so the page's title fills it.
                                if (name.isEmpty()) name = root.getObject("header").getObject("pageHeaderRenderer").getString("pageTitle", "");
                                channelTitle.setText(name);
                                // The header fields sit under
                                // header.pageHeaderRenderer.content.pageHeaderViewModel. Only the
                                // content and model levels are null-checked here, and each
                                // sub-section below has its own check.
                                JsonObject headerViewModel = root.getObject("header")
                                        .getObject("pageHeaderRenderer")
                                        .getObject("content");

                                if (headerViewModel != null) {
                                    JsonObject model = headerViewModel.getObject("pageHeaderViewModel");
                                    if (model != null) {
                                        // avatar
                                        JsonObject image = model.getObject("image")
                                                .getObject("decoratedAvatarViewModel")
                                                .getObject("avatar")
                                                .getObject("avatarViewModel")
                                                .getObject("image");
                                        if (image != null) {
                                            JsonArray banners = image.getArray("sources");

                                            if (banners != null && !banners.isEmpty()) {
                                                // The last entry in sources is used: with three
                                                // sources, index 2. An entry without a url key
                                                // passes null to loadAvatar.
                                                String url = banners.getObject(banners.size() - 1)
                                                        .getString("url", null);
                                                ImageUtils.loadAvatar(activity, channelAvatar, url);
                                            }
                                        }

                                        // banner
                                        JsonObject banner = model.getObject("banner")
                                                .getObject("imageBannerViewModel")
                                                .getObject("image");
                                        if (banner != null) {
                                            JsonArray banners = banner.getArray("sources");

                                            if (banners != null && !banners.isEmpty()) {
                                                // The banner also uses the last source. Glide shows
                                                // the error drawable when loading fails or the URL
                                                // is null.
                                                String url = banners.getObject(banners.size() - 1)
                                                        .getString("url", null);
                                                Glide.with(activity)
                                                        .load(url)
                                                        .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
                                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                        .error(R.drawable.error)
                                                        .fallback(R.drawable.error).into(channelBanner);
                                            }
                                        }

                                        JsonObject metadataRenderer = model.getObject(
                                                "metadata").getObject(
                                                "contentMetadataViewModel");
                                        if (metadataRenderer != null) {
                                            JsonArray metadataRows = metadataRenderer.getArray("metadataRows");
                                            if (metadataRows != null && !metadataRows.isEmpty()) {
                                                // The subscriber text comes from the first part of
                                                // the second metadata row and is displayed exactly
                                                // as the server sent it. With one row or none, the
                                                // view keeps its previous text.
                                                if (metadataRows.size() > 1) {
                                                    String subscribersCount = metadataRows
                                                            .getObject(1)
                                                            .getArray("metadataParts")
                                                            .getObject(0)
                                                            .getObject("text")
                                                            .getString("content", null);
                                                    channelSubscriberView.setText(subscribersCount);
                                                }
                                            }
                                        }
                                    }
                                }
                            }, throwable -> extractedChannelInfo(ignoreNotification)
                    )
            );
        } catch (final Exception e) {
            extractedChannelInfo(ignoreNotification);
        }
    }

    /**
     * Fallback loader. It runs the blocking ChannelInfo.getInfo on the io scheduler and applies
     * the result on the main thread. On success it overwrites the title, count, avatar and banner
     * and shows the header. On failure it hides the header.
     */
    public void extractedChannelInfo(boolean ignoreNotification) {
        compositeDisposable.add(Single.fromCallable(() -> ChannelInfo.getInfo(NewPipe.getService(serviceId), url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The extractor's name is shown, but the name field itself is left unchanged,
                    // so sharing still uses the name the caller passed.
                    channelTitle.setText(result.getName());
                    // fallback subscriber count
                    String subscriberCount = "";
                    // A positive count goes through Localization's short-count and plural
                    // formatting. A count of zero or less shows the no_subscribers string.
                    if (result.getSubscriberCount() > 0) {
                        subscriberCount = Localization.getQuantity(activity, R.plurals.subscribers, R.string.no_subscribers, result.getSubscriberCount(), Localization.shortCount(activity, result.getSubscriberCount()));
                    } else {
                        subscriberCount = getString(R.string.no_subscribers);
                    }
                    channelSubscriberView.setText(subscriberCount);
                    ImageUtils.loadAvatar(activity, channelAvatar, result.getAvatars());

                    Glide.with(activity)
                            .load(ImageUtils.choosePreferredImage(result.getBanners()))
                            .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.error).fallback(R.drawable.error).into(channelBanner);

                    channelInfoView.setVisibility(View.VISIBLE);
                    // As in the REST path, the subscription state is loaded only for logged-in
                    // users, here after the header has been filled.
                    if (AppUtils.isLoggedIn()) getSubscriptionStatus(ignoreNotification);
                }, throwable -> {
                    channelInfoView.setVisibility(View.GONE);
                }));
    }

    @Override
    public void initListeners() {
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Logged-in users either subscribe (when the label reads subscribe) or open the
        // subscription menu. Logged-out users are led to sign in.
        subscribeButton.setOnClickListener(v -> {
            if (AppUtils.isLoggedIn()) {
                    /* 1. check is channel subscribed (label subscribed/subscribe)
                       2. toggle something if is subscribing
                     */
                if (subscribeText.getText().toString().equals(getString(R.string.subscribe_button_title))) {
                    // try to subscribe
                    SubscribeRequest unsubscribeRequest = new SubscribeRequest();
                    // The channel ID is parsed from url again here instead of reading the
                    // channelId field. Both come from the same AppUtils call.
                    List<String> channels = Collections.singletonList(AppUtils.getChannelId(url));
                    unsubscribeRequest.channelIds = channels;
                    compositeDisposable.add(
                            Retrofit2.restApi()
                                    .subscribe(unsubscribeRequest)
                                    .compose(Retrofit2.applySchedulers())
                                    .subscribe(response -> {
                                                // On success the label flips to subscribed and the
                                                // bell shows, with its icon taken from the
                                                // notification preference as it stands now. Errors
                                                // appear in a toast.
                                                Toast.makeText(activity, R.string.subscription_added, Toast.LENGTH_SHORT).show();

                                                boolean ignoreNotification = PreferenceHelper.isChannelNotificationIgnorable(channelId);
                                                subscribeText.setText(R.string.subscribed_button_title);
                                                notificationBell.setImageResource(ignoreNotification ? R.drawable.icon_notify_off : R.drawable.icon_notify_on);
                                                notificationBell.setVisibility(View.VISIBLE);
                                                notificationMore.setVisibility(View.VISIBLE);
                                            },
                                            ErrorUtils::showErrorInToast));
                } else {
                    // The menu's three actions act on the same channelId: mute notifications,
                    // unmute them, or unsubscribe.
                    new SubscribeMenuDialogFragment(new SubscribeMenuDialogFragment.Listener() {
                        @Override
                        public void addIgnoreNotification() {
                            // The ignore preference is stored per channel ID. The bell icon is
                            // updated here to match it without a reload.
                            PreferenceHelper.addIgnoreNotificationChannel(channelId);
                            notificationBell.setImageResource(R.drawable.icon_notify_off);
                        }

                        @Override
                        public void removeIgnoreNotification() {
                            PreferenceHelper.removeIgnoreNotificationChannel(channelId);
                            notificationBell.setImageResource(R.drawable.icon_notify_on);
                        }

                        @Override
                        public void unsubscribe() {
                            // The channel is unsubscribed by ID. Failures are only printed, so the
                            // label and bell stay unchanged.
                            UnsubscribeRequest unsubscribeRequest = new UnsubscribeRequest();
                            List<String> channels = Collections.singletonList(channelId);
                            unsubscribeRequest.channelIds = channels;
                            compositeDisposable.add(
                                    Retrofit2.restApi()
                                            .unsubscribe(unsubscribeRequest)
                                            .compose(Retrofit2.applySchedulers())
                                            .subscribe(response -> {
                                                        Toast.makeText(activity, R.string.subscription_removed, Toast.LENGTH_SHORT).show();

                                                        // The ignore entry is cleared on unsubscribe, so a
                                                        // later subscription starts with the bell on.
                                                        PreferenceHelper.removeIgnoreNotificationChannel(channelId);
                                                        subscribeText.setText(R.string.subscribe_button_title);
                                                        notificationBell.setVisibility(View.GONE);
                                                        notificationMore.setVisibility(View.GONE);
                                                    },
                                                    Throwable::printStackTrace));
                        }
                    }).show(activity.getSupportFragmentManager(), SubscribeMenuDialogFragment.class.getSimpleName());
                }
            } else {
                // The flag is read from the default shared preferences and is false when missing.
                boolean asked = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("SUBSCRIBE_DIALOG_ASKED", false);
                if (asked) {
                    // Once the flag is set, the login dialog opens directly without the
                    // explanation.
                    dialog.showDialog(activity, getFM());
                } else {
                    // Otherwise an explanation dialog is shown first. Its sign-in button opens the
                    // login dialog, and cancel does nothing.
                    DialogUtils.show(activity,
                            getString(R.string.subscribe_dialog_title),
                            getString(R.string.subscribe_dialog_message),
                            getString(R.string.sign_in),
                            (d, which) -> {
                                dialog.showDialog(activity, getFM());
                            },
                            getString(R.string.cancel),
                            (d, which) -> {
                            });
                    // This runs as soon as the explanation is shown, whichever button is later
                    // pressed.
                    SharedPrefsHelper.setBooleanPrefs(activity);
                }
            }
        });
    }

    /**
     * Loads the subscription list (a blocking call, run on io) and marks the channel subscribed
     * when url is among the listed channel URLs. The passed ignoreNotification only picks the bell
     * icon.
     */
    public void getSubscriptionStatus(boolean ignoreNotification) {
        compositeDisposable.add(Single.fromCallable(() -> SubscriptionInfo.getInfo(serviceId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    boolean isSubscribed = false;
                    List<String> channels = Stream.of(result.getRelatedItems())
                            .map(ChannelInfoItem::getUrl).toList();

                    // The match is exact string equality, so a URL that differs in form (for
                    // example a trailing slash) counts as not subscribed.
                    if (channels.contains(url))
                        isSubscribed = true;

                    // Update view
                    subscribeText.setText(isSubscribed ? R.string.subscribed_button_title : R.string.subscribe_button_title);
                    notificationBell.setImageResource(ignoreNotification ? R.drawable.icon_notify_off : R.drawable.icon_notify_on);
                    notificationBell.setVisibility(isSubscribed ? View.VISIBLE : View.GONE);
                    notificationMore.setVisibility(isSubscribed ? View.VISIBLE : View.GONE);
                    // The subscribe button appears only after this succeeds. On failure it is
                    // hidden, so an unknown state is never offered as subscribe.
                    subscribeButton.setVisibility(View.VISIBLE);
                }, throwable -> {
                    subscribeButton.setVisibility(View.GONE);
                }));
    }

    /**
     * Only url and name are saved. channelId is derived again from url in initViews.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("URL", url);
        bundle.putString("NAME", name);
    }

    /**
     * Restores the same two keys written in onSaveInstanceState, with empty strings as defaults.
     */
    @Override
    public void onRestoreInstanceState(@NonNull Bundle bundle) {
        url = bundle.getString("URL", "");
        name = bundle.getString("NAME", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending requests so their callbacks do not touch destroyed views. The
        // clear that follows acts on an already disposed container.
        compositeDisposable.dispose();
        compositeDisposable.clear();
    }

    @Override
    public boolean onBackPressed() {
        if (getFM() != null) {
            getFM().popBackStack();
        }
        return true;
    }
}
