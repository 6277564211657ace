/*
 * Robolectric tests of the app's small screens: the about page's hidden developer entry and its
 * terms and privacy rows, the feedback and feature-request forms, the in-app page screen, and the
 * developer tools dialog. Two tests run the whole app through AppStart, with its server and a
 * launched main screen, and follow each started intent into the next screen. The others build a
 * single activity directly. Each test checks the views, toasts, dialogs or started intents that
 * Robolectric records.
 */
package free.tube.premium.videoder.activities;

import static io.nortaria.vancedtube.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.webkit.WebResourceResponse;

import androidx.preference.PreferenceManager;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import free.tube.premium.videoder.local_security.Security;
import free.tube.premium.videoder.local_security.Utils;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.AppStart;
import io.nortaria.vancedtube.activities.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    @Test
    public void sixQuickTapsOpenTheDebugKeyDialogAndTheDevRowOpensDevTools() {
        final AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        final View version = about.findViewById(R.id.app_version);
        final View devRow = about.findViewById(R.id.menu_dev_mode);

        // Taps more than 2 s apart never add up to six.
        for (int i = 0; i < 5; i++) {
            version.performClick();
        }
        // Idling the looper for 3 s moves the clock past the tap window. The sixth tap therefore
        // does not complete a run, and no dialog appears.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        version.performClick();
        assertNull(ShadowDialog.getLatestDialog());

        // These five taps come within the window right after the previous one, six in a row, which
        // opens the key dialog.
        for (int i = 0; i < 5; i++) {
            version.performClick();
        }
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        final EditText key = dialog.findViewById(R.id.editTextKey);
        // A wrong key is refused with a toast and leaves the developer row hidden.
        key.setText("not the key");
        dialog.findViewById(R.id.submit_button).performClick();
        assertEquals("Wrong Key!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, devRow.getVisibility());

        // The real key shows the row and closes the dialog.
        key.setText(Utils.DEBUG_KEY);
        dialog.findViewById(R.id.submit_button).performClick();
        assertEquals(View.VISIBLE, devRow.getVisibility());
        assertFalse(dialog.isShowing());

        // The row opens the developer tools, an activity the app declares.
        devRow.performClick();
        // resolveActivity confirms only that the started intent names an activity in the manifest,
        // not which activity it is.
        assertNotNull(about.getPackageManager().resolveActivity(shadowOf(about).getNextStartedActivity(), 0));
    }

    @Test
    public void aboutsTermsAndPrivacyRowsOpenTheirPagesInTheAppsPageScreen() throws Exception {
        AppStart.server();
        // commit rather than apply, so the theme is stored before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("theme", "light_theme").commit();
        final MainActivity main = AppStart.launch();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(2);
        settle(() -> main.findViewById(R.id.moreinfo) != null);
        main.findViewById(R.id.moreinfo).performClick();
        settle(() -> main.findViewById(R.id.menu_about) != null);
        main.findViewById(R.id.menu_about).performClick();
        // The about screen is built from the intent the main screen started, so it gets the same
        // extras the app would pass.
        final AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        about.findViewById(R.id.menu_tos).performClick();
        final Intent terms = shadowOf(about).getNextStartedActivity();
        assertEquals(TosActivity.class.getName(), terms.getComponent().getClassName());
        // The terms row passes the app_tos string under the URL extra.
        assertEquals(about.getString(R.string.app_tos), terms.getStringExtra("URL"));
        about.findViewById(R.id.menu_privacy).performClick();
        final TosActivity privacy = Robolectric.buildActivity(TosActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        // Built from the privacy row's intent, the page screen takes both its title and the URL it
        // loads from that intent.
        assertEquals(about.getString(R.string.privacy_policy), privacy.getSupportActionBar().getTitle());
        assertEquals(about.getString(R.string.app_privacypolicy),
                shadowOf(privacy.binding.webView).getLastLoadedUrl());
    }

    @Test
    public void feedbackIsTakenOnlyWithADescriptionAndAValidEmail() {
        final FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        // An empty form is refused with an error on the description.
        feedback.binding.submitButton.performClick();
        assertNotNull(feedback.binding.descriptionInput.getError());

        feedback.binding.descriptionInput.setText("The player stops after a minute");
        // With a description present, a malformed address fails the email check and the form stays
        // visible.
        feedback.binding.emailInput.setText("not-an-address");
        feedback.binding.submitButton.performClick();
        assertNotNull(feedback.binding.emailInput.getError());
        assertEquals(View.VISIBLE, feedback.binding.formContainer.getVisibility());

        feedback.binding.emailInput.setText("user@example.org");
        // The submit button is fully opaque once both fields hold valid text.
        assertEquals(1f, feedback.binding.submitButton.getAlpha(), 0f);
        feedback.binding.submitButton.performClick();
        // The click sets submitting, and the success panel is visible right after it.
        assertTrue(feedback.submitting);
        assertEquals(View.VISIBLE, feedback.binding.successContainer.getVisibility());
        feedback.binding.doneButton.performClick();
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aFeatureRequestNeedsATitle() {
        // An email alone is not enough: the title is required.
        final RequestFeatureActivity request = Robolectric.setupActivity(RequestFeatureActivity.class);
        request.binding.emailInput.setText("user@example.org");
        request.binding.submitButton.performClick();
        assertNotNull(request.binding.titleInput.getError());

        request.binding.titleInput.setText("Offline playlists");
        request.binding.submitButton.performClick();
        assertEquals(View.VISIBLE, request.binding.successContainer.getVisibility());
    }

    @Test
    public void termsPageComesFromTheAppsAssets() throws Exception {
        // The host is the one used by the WebView asset loader, so the page comes from the APK's
        // assets through request interception rather than the network.
        final String url = "https://appassets.androidplatform.net/assets/tos.html";
        // Robolectric has no WebView that darkens pages, so the page is opened under the light theme.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("theme", "light_theme").commit();
        final TosActivity tos = Robolectric.buildActivity(TosActivity.class, new Intent()
                .putExtra("TITLE", "Terms").putExtra("URL", url)).setup().get();
        assertEquals("Terms", tos.getSupportActionBar().getTitle());
        assertEquals(url, shadowOf(tos.binding.webView).getLastLoadedUrl());
        // shouldInterceptRequest is called directly, as the WebView would call it, and the data it
        // returns must be an HTML page.
        final WebResourceResponse page = shadowOf(tos.binding.webView).getWebViewClient()
                .shouldInterceptRequest(tos.binding.webView, url);
        assertTrue(new String(page.getData().readAllBytes()).contains("<html"));
    }

    @Test
    public void devToolsShowTheLocalGatesAsTheyStand() {
        // Opening the tools shows their dialog at once, so the latest dialog is that one.
        final DevToolsActivity tools = Robolectric.setupActivity(DevToolsActivity.class);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // The install-source text must equal what Security reports for the same context.
        assertEquals(Security.getInstallSource(tools),
                ((TextView) dialog.findViewById(R.id.details_playstore)).getText().toString());
        // A fresh install may not download yet: the gate shows closed.
        assertEquals(R.drawable.error_check, shadowOf(((ImageView) dialog.findViewById(
                R.id.check_download)).getDrawable()).getCreatedFromResId());
    }
}
