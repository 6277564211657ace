/*
 * Serves MainActivity as both a bottom-navigation selection listener and an RxJava consumer, with
 * the constructor's integer choosing what accept does. Navigation selections go straight to the
 * activity's options-item handling. As a consumer, code 1 takes a history record id and runs a
 * HistoryRecordManager task on the io scheduler. Code 2 reads an account response and stores name,
 * email and avatar URL in shared preferences, or hides the account info when the nested data is
 * missing. Any other code hides the account info whatever value arrives.
 */
package free.tube.premium.videoder.activities;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;

import free.tube.premium.videoder.App;
import io.nortaria.vancedtube.activities.MainActivity;
import free.tube.premium.videoder.local.history.HistoryRecordManager;
import free.tube.premium.videoder.local.history.HistoryRecordManagerLambda1;
import free.tube.premium.videoder.models.response.account.AccountResponse;
import free.tube.premium.videoder.models.response.account.ActionsItem;
import free.tube.premium.videoder.models.response.account.ActiveAccountHeaderRenderer;
import free.tube.premium.videoder.models.response.account.Header;
import free.tube.premium.videoder.models.response.account.MultiPageMenuRenderer;
import free.tube.premium.videoder.models.response.account.OpenPopupAction;
import free.tube.premium.videoder.models.response.account.Popup;
import free.tube.premium.videoder.models.response.account.ThumbnailsItem;
import free.tube.premium.videoder.util.SharedPrefsHelper;

import io.nortaria.vanced.R;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class MainActivityListener implements NavigationBarView.OnItemSelectedListener, Consumer {
  public MainActivityListener(MainActivity finder, int i0) {
    this.classId = i0;
    this.finder = finder;
  }

  /**
   * Chooses the accept branch; onNavigationItemSelected ignores it.
   */
  public final int classId;

  public final MainActivity finder;

  @Override
  public final boolean onNavigationItemSelected(MenuItem p0) {
    // The item is shown as selected only when the activity reports it handled the selection.
    return finder.onOptionsItemSelected(p0);
  }

  @Override
  public final void accept(Object p0) {
    switch (classId) {
      case 1: {
      // Unchecked cast: a consumer built with code 1 must receive Long values, or this throws
      // ClassCastException.
      Long id = (Long) p0;
      if (id != null) {
        HistoryRecordManager recordManager = finder.recordManager;
        // Runs the history update in the background and ignores its result and errors.
        Maybe.fromCallable(new HistoryRecordManagerLambda1(recordManager, id.longValue(), 0))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorComplete()
            .subscribe();
      }
      break;
      }
      case 2: {
      AccountResponse response = (AccountResponse) p0;
      // Without at least one action there is nothing to read, so the account info is hidden.
      if (response == null || response.getActions() == null || response.getActions().isEmpty()) {
        finder.hideAccountInfo();
        break;
      }
      // Only the first action is inspected; each step of the chain below may yield null, and any
      // null leads to hideAccountInfo.
      OpenPopupAction openPopupAction = ((ActionsItem) response.getActions().get(0)).getOpenPopupAction();
      Popup popup = openPopupAction != null ? openPopupAction.getPopup() : null;
      MultiPageMenuRenderer menuRenderer = popup != null ? popup.getMultiPageMenuRenderer() : null;
      Header header = menuRenderer != null ? menuRenderer.getHeader() : null;
      ActiveAccountHeaderRenderer headerRenderer = header != null ? header.getActiveAccountHeaderRenderer() : null;
      if (headerRenderer == null) {
        finder.hideAccountInfo();
        break;
      }
      // Name and email are saved independently, so a response carrying only one of them leaves the
      // other stored value as it was.
      if (headerRenderer.getAccountName() != null) {
        SharedPrefsHelper.setStringPrefs(App.applicationContext, "USER_NAME", headerRenderer.getAccountName().getSimpleText());
      }
      if (headerRenderer.getEmail() != null) {
        SharedPrefsHelper.setStringPrefs(App.applicationContext, "USER_EMAIL", headerRenderer.getEmail().getSimpleText());
      }
      if (headerRenderer.getAccountPhoto() != null && headerRenderer.getAccountPhoto().getThumbnails() != null
          && !headerRenderer.getAccountPhoto().getThumbnails().isEmpty()) {
        // The first thumbnail's URL is stored as the avatar; the check above guarantees at least
        // one exists.
        String url = ((ThumbnailsItem) headerRenderer.getAccountPhoto().getThumbnails().get(0)).getUrl();
        SharedPrefsHelper.setStringPrefs(App.applicationContext, "USER_AVATAR", url);
        finder.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
      }
      break;
      }
      default:
      // Any code other than 1 or 2, including 0, lands here.
      finder.hideAccountInfo();
      break;
    }
  }
}
