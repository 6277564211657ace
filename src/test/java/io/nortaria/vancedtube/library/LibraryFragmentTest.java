/*
 * Drives MainActivity under Robolectric to bottom-navigation item 2 and checks two flows. First,
 * the subscription entry leads to FeedsPreLoginFragment and then, through its sign-in button, to
 * LoginFragment. Second, a playlist made in the new-playlist dialog appears by name, and it
 * disappears after its row's first menu item is chosen and the confirmation dialog is accepted.
 * Each step looks views up only after settle has been given a condition on them.
 */
package io.nortaria.vancedtube.library;

import static io.nortaria.vancedtube.AppStart.settle;
import static io.nortaria.vancedtube.AppStart.visibleTexts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import free.tube.premium.videoder.database.GAGTubeDatabase;
import free.tube.premium.videoder.fragments.login.FeedsPreLoginFragment;
import free.tube.premium.videoder.fragments.login.LoginFragment;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.AppStart;
import io.nortaria.vancedtube.activities.MainActivity;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The Library tab: its Subscriptions signed out, and a playlist made through its new-playlist button, then removed. */
@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentTest {
    @Before
    public void setUp() throws Exception {
        AppStart.server();
        // clearAllTables runs on the io scheduler, off the main thread, and blockingAwait holds
        // setUp until it finishes, so a playlist from an earlier test cannot be listed.
        Completable.fromAction(GAGTubeDatabase.getInstance(RuntimeEnvironment.getApplication())::clearAllTables)
                .subscribeOn(Schedulers.io()).blockingAwait();
    }

    @Test
    public void subscriptionsSignedOutOfferTheSignInScreen() throws Exception {
        // Item 2 of the bottom navigation is the Library tab; its views are not there right after
        // the switch, so findViewById is only used once settle has seen them.
        final MainActivity main = AppStart.launch();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        settle(() -> main.findViewById(R.id.subscription) != null);
        main.findViewById(R.id.subscription).performClick();
        settle(() -> shown(main) instanceof FeedsPreLoginFragment);
        main.findViewById(R.id.sign_in).performClick();
        settle(() -> shown(main) instanceof LoginFragment);
    }

    /**
     * Returns whatever fragment sits in fragment_holder, or null while none is attached; the
     * instanceof checks given to settle are false for null, so an empty holder just keeps the wait
     * going.
     */
    private static Fragment shown(final MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    @Test
    public void aCreatedPlaylistIsListedAndRemovedAfterConfirmation() throws Exception {
        final MainActivity main = AppStart.launch();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        settle(() -> main.findViewById(R.id.create_new_playlist) != null);
        main.findViewById(R.id.create_new_playlist).performClick();
        // Any dialog that is not an AlertDialog, or no dialog yet, keeps the wait going, so the
        // cast below cannot fail.
        settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        final AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.playlist_name)).setText("Road trip");
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The typed name is looked for among the activity's visible texts rather than in a
        // particular row.
        settle(() -> visibleTexts(main).contains("Road trip"));

        // The row's more button offers Remove, which asks before it deletes.
        final RecyclerView list = main.findViewById(R.id.items_list);
        // This relies on the new playlist being the last row bound in items_list; the more button
        // opens a popup window, and Robolectric hands back its ListView as the content of the
        // latest popup.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.btn_action).performClick();
        final ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView();
        // Position 0 is the first menu entry; if the menu order changes, this click runs a
        // different action.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        // Compares by identity with the create dialog, so any newer dialog ends the wait; the cast
        // on the next line assumes that dialog is an AlertDialog.
        settle(() -> ShadowDialog.getLatestDialog() != create);
        final AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checking the prompt text makes sure the newest dialog is the delete confirmation and not
        // some other dialog.
        assertTrue(visibleTexts(confirm.getWindow().getDecorView())
                .contains(main.getString(R.string.delete_playlist_prompt)));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> !visibleTexts(main).contains("Road trip"));
    }
}
