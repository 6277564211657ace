/*
 * Shows the signed-in account's name, e-mail and avatar, and sends taps on the page's entries to
 * library screens, settings, about, search, share and login or sign-out. initViews binds the
 * sign-in button and calls getAccount, which fetches the account menu through Retrofit2 and fills
 * the header views and shared preferences from the first action's popup header. When that header
 * has no e-mail, request fetches the account overview page and reads the e-mail from its
 * introduction text. A "SWITCHED_ACCOUNT" fragment result, which onSignOut sends, makes the
 * listener set in initViews reset or relabel the views and run getAccount again. Every
 * subscription goes into compositeDisposable, which onDestroyView clears.
 */
package free.tube.premium.videoder.fragments.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;

import free.tube.premium.videoder.App;
import free.tube.premium.videoder.activities.AboutActivity;
import free.tube.premium.videoder.base.BaseFragment;
import free.tube.premium.videoder.fragments.BackPressable;
import free.tube.premium.videoder.fragments.account.dialog.loginDialog;
import free.tube.premium.videoder.fragments.library.history.WatchHistoryFragment;
import free.tube.premium.videoder.fragments.library.playlists.LibraryPlaylistsFragment;
import free.tube.premium.videoder.fragments.library.watchlater.WatchLaterFragment;
import free.tube.premium.videoder.models.request.account.AccountInfoRequest;
import free.tube.premium.videoder.models.request.account.AccountRequest;
import free.tube.premium.videoder.models.response.account.AccountResponse;
import free.tube.premium.videoder.models.response.account.ActionsItem;
import free.tube.premium.videoder.models.response.account.ActiveAccountHeaderRenderer;
import free.tube.premium.videoder.models.response.account.Header;
import free.tube.premium.videoder.models.response.account.MultiPageMenuRenderer;
import free.tube.premium.videoder.models.response.account.OpenPopupAction;
import free.tube.premium.videoder.models.response.account.Popup;
import free.tube.premium.videoder.models.response.account2.AccountInfoResponse;
import free.tube.premium.videoder.models.response.account2.BodyText;
import free.tube.premium.videoder.models.response.account2.ContentsItem;
import free.tube.premium.videoder.models.response.account2.PageIntroductionRenderer;
import free.tube.premium.videoder.models.response.account2.RunsItem;
import free.tube.premium.videoder.models.response.account2.TabRenderer;
import free.tube.premium.videoder.retrofit.Retrofit2;
import free.tube.premium.videoder.settings.SettingsActivity;
import free.tube.premium.videoder.util.AppUtils;
import free.tube.premium.videoder.util.ErrorUtils;
import free.tube.premium.videoder.util.ImageUtils;
import free.tube.premium.videoder.util.NavigationHelper;
import free.tube.premium.videoder.util.ServiceHelper;
import free.tube.premium.videoder.util.SharedPrefsHelper;

import io.nortaria.vanced.R;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Implements BackPressable so that a back press pops the fragment manager's back stack instead of
 * leaving this page.
 */
public class AccountFragment extends BaseFragment implements BackPressable
{
    @BindView(R.id.user_avatar)
    ImageView imgUserAvatar;
    @BindView(R.id.user_name)
    TextView tvUserName;
    @BindView(R.id.user_email)
    TextView tvUserEmail;
    /**
     * One login dialog instance, reused by the three library handlers whenever AppUtils.isLoggedIn
     * is false.
     */
    public final loginDialog dialog = new loginDialog();
    @BindView(R.id.content)
    View content;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.error_panel)
    View errorView;
    /**
     * Looked up by id in initViews rather than bound by ButterKnife, so it is null until initViews
     * runs. Its label switches between "Sign In" and signOutLabel as the login state changes.
     */
    public MaterialButton singInButton;
    /**
     * Holds the button's label from the layout, read before it may be replaced by "Sign In". The
     * result listener uses it to restore that label after a login.
     */
    private CharSequence signOutLabel;
    /**
     * Collects the subscriptions made by getAccount and request. Clearing it in onDestroyView
     * disposes them, so their callbacks stop touching views of a destroyed layout, and the
     * container stays usable for the next view.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();


    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Saves whatever AppUtils.getCookies returns under "COOKIE_COPY" each time the fragment is
        // created, before any view exists.
        SharedPrefsHelper.setStringPrefs(activity, "COOKIE_COPY", AppUtils.getCookies());

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_account, container, false);
        // Binds the BindView fields and OnClick handlers to this layout. Until this runs, every
        // bound view field is null.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    /**
     * Fetches the account menu and walks its first action down to the active account header. Each
     * level is null-checked, and a missing level silently skips all header updates. The name, the
     * e-mail and the avatar are each handled on their own, so any one can be set while the others
     * are not.
     */
    public final void getAccount()
    {
        final AccountRequest request = new AccountRequest();

        Disposable disposable = Retrofit2.restApi().getAccount(request)
                .compose(Retrofit2.applySchedulers())
                .doOnSubscribe(new Consumer<Disposable>()
                {
                    @Override
                    public void accept(Disposable aFloat) throws Exception
                    {
                        // Runs when the request is subscribed: it shows the spinner and hides the
                        // page until the call ends.
                        progressBar.setVisibility(View.VISIBLE);
                        content.setVisibility(View.GONE);
                    }
                })
                .doOnTerminate(() -> {
                    // Runs on success and on error alike, so the spinner is always replaced by the
                    // content, even after a failed request.
                    progressBar.setVisibility(View.GONE);
                    content.setVisibility(View.VISIBLE);
                })
                .subscribe(new Consumer<AccountResponse>()
                {
                    @Override
                    public void accept(AccountResponse response) throws Exception
                    {
                        if (response != null)
                        {
                            if (response.getActions() != null)
                            {
                                if (!response.getActions().isEmpty())
                                {
                                    // Only the first action is read; any further actions in the
                                    // response are ignored.
                                    ActionsItem actionsItem = response.getActions().get(0);
                                    OpenPopupAction openPopupAction = actionsItem.getOpenPopupAction();

                                    if (openPopupAction != null)
                                    {
                                        Popup popup = openPopupAction.getPopup();

                                        if (popup != null)
                                        {
                                            MultiPageMenuRenderer multiPageMenuRenderer = popup.getMultiPageMenuRenderer();

                                            if (multiPageMenuRenderer != null)
                                            {
                                                Header header = multiPageMenuRenderer.getHeader();

                                                if (header != null)
                                                {
                                                    ActiveAccountHeaderRenderer activeAccountHeaderRenderer = header.getActiveAccountHeaderRenderer();

                                                    if (activeAccountHeaderRenderer != null)
                                                    {
                                                        if (activeAccountHeaderRenderer.getAccountName() != null)
                                                        {
                                                            // The name is shown at once and also stored under
                                                            // "USER_NAME" in the application-wide preferences.
                                                            String userName = activeAccountHeaderRenderer.getAccountName().getSimpleText();
                                                            tvUserName.setText(userName);
                                                            SharedPrefsHelper.setStringPrefs(App.applicationContext, "USER_NAME", userName);
                                                        }

                                                        if (activeAccountHeaderRenderer.getEmail() != null)
                                                        {
                                                            String userEmail = activeAccountHeaderRenderer.getEmail().getSimpleText();
                                                            tvUserEmail.setText(userEmail);
                                                            SharedPrefsHelper.setStringPrefs(App.applicationContext, "USER_EMAIL", userEmail);
                                                        }
                                                        else
                                                        {
                                                            // Only a missing e-mail triggers the overview
                                                            // request. The name and avatar from this header are
                                                            // still applied, and request later fills the e-mail
                                                            // field if it finds one.
                                                            request();
                                                        }

                                                        if (activeAccountHeaderRenderer.getAccountPhoto() != null
                                                                && activeAccountHeaderRenderer.getAccountPhoto().getThumbnails() != null
                                                                && !activeAccountHeaderRenderer.getAccountPhoto().getThumbnails().isEmpty())
                                                        {

                                                            // Takes the first thumbnail's URL, stores it under
                                                            // "USER_AVATAR", then loads it into the avatar view.
                                                            String imgUserAvatarUrl = activeAccountHeaderRenderer.getAccountPhoto().getThumbnails().get(0).getUrl();
                                                            SharedPrefsHelper.setStringPrefs(App.applicationContext, "USER_AVATAR", imgUserAvatarUrl);
                                                            ImageUtils.loadAvatar(activity, imgUserAvatar, imgUserAvatarUrl);
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Reached for every non-error response, even one that filled nothing, so
                        // an error panel left by an earlier failed call is hidden.
                        errorView.setVisibility(View.GONE);
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable e) throws Exception
                    {
                        // On failure only the error panel is shown; the name, e-mail and avatar
                        // keep whatever they showed before.
                        errorView.setVisibility(View.VISIBLE);
                    }
                });
        compositeDisposable.add(disposable);
    }

    // Reads the e-mail from the account overview page when the header does not carry it.
    private void request()
    {
        AccountInfoRequest accountInfoRequest = new AccountInfoRequest();
        // Unlike getAccount, this call does not touch the spinner or the error panel. A failure is
        // reported as a toast through ErrorUtils.showErrorInToast.
        Disposable disposable = Retrofit2.restApi().getAccountOverview(accountInfoRequest)
                .compose(Retrofit2.applySchedulers())
                .subscribe((AccountInfoResponse accountInfoResponse) -> {


                    // The && chain short-circuits, so each getter runs only after the level above
                    // it is known to be non-null. An empty tab list stops the chain before get(0).
                    if (accountInfoResponse != null
                            && accountInfoResponse.getContents() != null
                            && accountInfoResponse.getContents().getTwoColumnBrowseResultsRenderer() != null
                            && accountInfoResponse.getContents().getTwoColumnBrowseResultsRenderer().getTabs() != null
                            && !accountInfoResponse.getContents().getTwoColumnBrowseResultsRenderer().getTabs().isEmpty()
                            && accountInfoResponse.getContents().getTwoColumnBrowseResultsRenderer().getTabs().get(0) != null
                    )
                    {
                        // Only the first tab is searched. Within it, only the first section item
                        // and its first content entry are checked.
                        TabRenderer tabRenderer = accountInfoResponse.getContents().getTwoColumnBrowseResultsRenderer().getTabs().get(0).getTabRenderer();

                        if (tabRenderer != null)
                        {
                            if (tabRenderer.getContent() != null && tabRenderer.getContent().getSectionListRenderer() != null)
                            {
                                List<ContentsItem> contentsItems = tabRenderer.getContent().getSectionListRenderer()
                                        .getContents();

                                if (contentsItems != null && !contentsItems.isEmpty())
                                {
                                    ContentsItem contentsItem = contentsItems.get(0);

                                    if (contentsItem != null)
                                    {
                                        if (contentsItem.getItemSectionRenderer() != null)
                                        {
                                            if (contentsItem.getItemSectionRenderer().getContents() != null)
                                            {
                                                if (!contentsItem.getItemSectionRenderer().getContents().isEmpty())
                                                {
                                                    PageIntroductionRenderer pageIntroductionRenderer = contentsItem.getItemSectionRenderer().getContents().get(0)
                                                            .getPageIntroductionRenderer();

                                                    if (pageIntroductionRenderer != null)
                                                    {
                                                        BodyText bodyText = pageIntroductionRenderer.getBodyText();
                                                        // The size check guards get(1). For example, with
                                                        // runs ["A", "B", "C"] the e-mail becomes "B"; with
                                                        // a single run nothing is set, and the field keeps
                                                        // its text.
                                                        if (bodyText != null && bodyText.getRuns() != null && bodyText.getRuns().size() > 1)
                                                        {
                                                            RunsItem runsItem = bodyText.getRuns().get(1);
                                                            String mail = runsItem.getText();
                                                            tvUserEmail.setText(mail);
                                                            // Overwrites "USER_EMAIL" in the same way as the
                                                            // header path in getAccount.
                                                            SharedPrefsHelper.setStringPrefs(App.applicationContext, "USER_EMAIL", mail);
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }, ErrorUtils::showErrorInToast);
        compositeDisposable.add(disposable);
    }

    @Override
    public final void initViews(View rootView, Bundle savedInstanceState)
    {
        // Reload the account whenever a login or sign-out result is delivered. Signed out, the
        // page drops the old account and shows what a new view shows.
        getParentFragmentManager().setFragmentResultListener("SWITCHED_ACCOUNT", this, (requestKey, result) -> {
            if (!AppUtils.isLoggedIn())
            {
                singInButton.setText("Sign In");
                tvUserName.setText(R.string.user_name_placeholder);
                tvUserEmail.setText(null);
                // Clearing Glide first cancels any pending avatar load, which could otherwise
                // replace the placeholder set on the next line.
                Glide.with(activity).clear(imgUserAvatar);
                imgUserAvatar.setImageResource(R.drawable.placeholder_avatar);
            }
            else
            {
                singInButton.setText(signOutLabel);
            }
            // Reloads in both branches. When signed out, the response may carry no account header,
            // in which case the placeholders set above remain.
            getAccount();
        });


        singInButton = rootView.findViewById(R.id.sign_out);
        // Read before the "Sign In" replacement below, so the layout's own sign-out text is what
        // gets restored after a login.
        signOutLabel = singInButton.getText();
        if (!AppUtils.isLoggedIn())
        {
            singInButton.setText("Sign In");

        }

        // The first load runs whether or not anyone is logged in.
        getAccount();
    }


    @OnClick
    public void onActionNotifications()
    {
        // Opens notifications with no login check, unlike the library entries below.
        NavigationHelper.openNotificationFragment(getFM());
    }

    @OnClick
    public void onSavedPlaylist()
    {
        // The saved playlists page requires a login; otherwise the shared login dialog is shown
        // instead.
        if (AppUtils.isLoggedIn())
        {
            FragmentTransaction fragmentTransaction = NavigationHelper.defaultTransaction(getFM());
            fragmentTransaction.replace(R.id.fragment_holder, new LibraryPlaylistsFragment());
            // Adding to the back stack lets onBackPressed's popBackStack return to this page.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else
        {
            dialog.showDialog(activity, getFM());
        }
    }

    @OnClick
    public void onWatchHistory()
    {
        // Same pattern as onSavedPlaylist, but opens the watch history page.
        if (AppUtils.isLoggedIn())
        {
            FragmentTransaction fragmentTransaction = NavigationHelper.defaultTransaction(getFM());
            fragmentTransaction.replace(R.id.fragment_holder, new WatchHistoryFragment());
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else
        {
            dialog.showDialog(activity, getFM());
        }
    }

    @OnClick
    public void onWatchLater()
    {
        // Same pattern as onSavedPlaylist, but opens the watch later page.
        if (AppUtils.isLoggedIn())
        {
            FragmentTransaction fragmentTransaction = NavigationHelper.defaultTransaction(getFM());
            fragmentTransaction.replace(R.id.fragment_holder, new WatchLaterFragment());
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else
        {
            dialog.showDialog(activity, getFM());
        }
    }

    @OnClick
    public void onAbout()
    {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    @OnClick
    public void onSettings()
    {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }

    @OnClick
    public void onShare()
    {
        Context context = activity;
        // Builds the share text from the app name string and this package's id, so the store link
        // follows whichever package is installed.
        String shareBody = "\ud83c\udf1f Install " + context.getString(R.string.app_name) + " to Block All Ads for Videos\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " - No more ads on all videos");
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // Shows a chooser of the apps that accept plain-text ACTION_SEND. The new-task flag is set
        // on the chooser intent before it is started from the context.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_dialog_title)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @OnClick
    public void onSearch()
    {
        // Opens search for the currently selected service with an empty query.
        NavigationHelper.openSearchFragment(getFM(),
                ServiceHelper.getSelectedServiceId(activity),
                "");
    }

    @OnClick
    public void onSignOut()
    {
        // The button doubles as sign-in. When no one is logged in, it opens the login fragment,
        // not the dialog used by the library entries.
        if (AppUtils.isLoggedIn())
        {
            // removeAllCookies runs asynchronously and clears every WebView cookie, not just this
            // site's. Its callback then drops the stored cookies and account that isLoggedIn reads,
            // and sends the reload result.
            CookieManager.getInstance().removeAllCookies(value -> {
                AppUtils.signOut();
                // Sent on the parent fragment manager, the same one initViews registered the
                // "SWITCHED_ACCOUNT" listener on, so this page resets its views and reloads.
                getParentFragmentManager().setFragmentResult("SWITCHED_ACCOUNT", new Bundle());
            });
        } else
        {
            NavigationHelper.openLoginFragment(getFM());
        }
    }

    @Override
    public void onDestroyView()
    {
        // Disposes the pending account requests before the view is torn down, so their callbacks
        // never write to views of a destroyed layout.
        compositeDisposable.clear();
        super.onDestroyView();
    }

    @Override
    public final boolean onBackPressed()
    {
        // Always pops the back stack and returns true, reporting the back press as handled even
        // when the stack may have nothing to pop.
        getFM().popBackStack();
        return true;
    }
}
