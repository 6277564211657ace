package free.tube.premium.videoder.fragments.account.dialog;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import free.tube.premium.videoder.util.NavigationHelper;
import free.tube.premium.videoder.util.dialog.DialogUtils;

import io.nortaria.vanced.R;

/**
 * The prompt shown to a signed-out user who asks for an account feature: sign in opens the login
 * screen in the given fragment manager, cancel only closes.
 */
public class loginDialog {

    public static void showDialog(final Activity activity, final FragmentManager fragmentManager) {
        DialogUtils.show(activity, activity.getString(R.string.sign_in),
                activity.getString(R.string.sign_in_message), activity.getString(R.string.sign_in),
                (dialog, which) -> NavigationHelper.openLoginFragment(fragmentManager),
                activity.getString(R.string.cancel), (dialog, which) -> {
                });
    }
}
