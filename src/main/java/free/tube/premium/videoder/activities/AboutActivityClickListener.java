/*
 * Handles clicks on the about screen, with one listener class serving several buttons: the integer
 * given at construction picks which action onClick runs. Codes 0 to 5 go back, open the store
 * listing, compose a feedback message, or open the terms or privacy page in TosActivity, and any
 * other code shows the debug info dialog. Activity launches go through safedkStartActivity, which
 * skips null intents.
 */
package free.tube.premium.videoder.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import free.tube.premium.videoder.activities.AboutActivity;
import free.tube.premium.videoder.activities.TosActivity;
import free.tube.premium.videoder.local_security.DebugInfoDialog;
import free.tube.premium.videoder.util.NavigationHelper;

import io.nortaria.vanced.R;

public final class AboutActivityClickListener implements View.OnClickListener {
  public AboutActivityClickListener(AboutActivity finder, int i0) {
    this.classId = i0;
    this.finder = finder;
  }

  /**
   * Selects the onClick branch and is fixed for this listener's lifetime; any value outside 0 to 5
   * falls through to the debug dialog.
   */
  public final int classId;

  /**
   * Activity used as the context for launches, strings and toasts, and as the target of back
   * navigation.
   */
  public final AboutActivity finder;

  // Starts the activity after passing the intent to SafeDK's ad click detection.
  public static void safedkStartActivity(Context context, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
    // Returns before ad-click detection and the launch, so a null intent starts nothing.
    if (intent == null) {
      return;
    }
    BrandSafetyUtils.detectAdClick(intent, "butterknife");
    context.startActivity(intent);
  }

  @Override
  public final void onClick(View view) {
    switch (classId) {
      case 0:
      finder.onBackPressed();
      break;
      case 1:
      // Codes 1 and 2 run the same store-opening action.
      case 2:
      NavigationHelper.openGooglePlayStore(finder);
      break;
      case 3: {
      String subject = "[Android] " + finder.getString(R.string.app_name);
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
      intent.putExtra(Intent.EXTRA_SUBJECT, subject);
      intent.putExtra(Intent.EXTRA_TEXT, finder.getString(R.string.feedback_message));
      try {
        // The chooser, which has no title, lets the user pick a sending app; if no activity can
        // handle it, the exception is caught and a short toast is shown instead.
        safedkStartActivity(finder, Intent.createChooser(intent, null));
      } catch (ActivityNotFoundException e) {
        Toast.makeText(finder, R.string.msg_no_apps, Toast.LENGTH_SHORT).show();
      }
      break;
      }
      case 4: {
      Intent intent = new Intent(finder, TosActivity.class);
      intent.putExtra("TITLE", finder.getString(R.string.term_of_use));
      // TITLE and URL extras carry the page title and address into TosActivity; the privacy branch
      // below differs only in these two values.
      intent.putExtra("URL", "https://appassets.androidplatform.net/assets/tos.html");
      safedkStartActivity(finder, intent);
      break;
      }
      case 5: {
      Intent intent = new Intent(finder, TosActivity.class);
      intent.putExtra("TITLE", finder.getString(R.string.privacy_policy));
      intent.putExtra("URL", "https://appassets.androidplatform.net/assets/privacy.html");
      safedkStartActivity(finder, intent);
      break;
      }
      default:
      DebugInfoDialog.showDialog(finder);
      break;
    }
  }
}
