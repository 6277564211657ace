/*
 * Runs an exit overlay laid out inside the host activity, with an ad panel, a close image, exit
 * buttons and a rating prompt. bindViews must run before show, because show uses the view fields
 * that bindViews fills. show reads a stored "rated" flag to choose between the ad panel and the
 * rating prompt, then wires every button. A rating of three or more saves the flag and opens the
 * app's store page. A rating of one or two first swaps the bar for a feedback box, and a second
 * press saves the flag.
 */
package io.nortaria.vancedtube.exit_dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import io.nortaria.vanced.R;

public class ExitDialog {
    /**
     * These view fields stay null until bindViews assigns them.
     */
    LinearLayout nativeAdContainer;
    ConstraintLayout ratingContainer;
    ConstraintLayout exitContainer;
    RatingBar ratingBar;
    EditText feedbackInput;
    ImageButton laterButton;
    ImageButton exitButton;
    ImageButton submitButton;
    ImageView closeImage;
    ImageButton exitButton2;

    public void bindViews(Activity activity) {
        nativeAdContainer = activity.findViewById(R.id.native_ad_container_exit);
        // Both the ad panel and the whole overlay start hidden, so nothing appears until show is
        // called.
        nativeAdContainer.setVisibility(View.GONE);
        exitContainer = activity.findViewById(R.id.exit_container);
        ConstraintLayout adsBackLayout = activity.findViewById(R.id.ads_back);
        closeImage = activity.findViewById(R.id.close_exit);
        ratingBar = activity.findViewById(R.id.ratingBar);
        feedbackInput = activity.findViewById(R.id.openiontext);
        TextView messageText = activity.findViewById(R.id.messagetext);
        submitButton = activity.findViewById(R.id.submitbutton);
        exitButton2 = activity.findViewById(R.id.exitbutton2);
        laterButton = activity.findViewById(R.id.laterbutton);
        exitButton = activity.findViewById(R.id.exit_button);
        ratingContainer = activity.findViewById(R.id.ratingcontainer);

        exitContainer.setVisibility(View.GONE);
    }

    public void show(Activity activity, AHBottomNavigation bottomNavigation) {
        // The flag reads false until saveRatedState has run once, so the first show includes the
        // rating prompt.
        boolean rated = activity.getSharedPreferences(
                activity.getResources().getString(R.string.ratingPreferences),
                Context.MODE_PRIVATE).getBoolean(activity.getResources().getString(R.string.ratingState), false);
        // The bottom navigation stays hidden while the overlay is up; only the close image brings
        // it back.
        bottomNavigation.setVisibility(View.GONE);
        // The rated branch hides the prompt. The other branch leaves the prompt's visibility as an
        // earlier show or the later button left it.
        if (rated) {
            exitContainer.setVisibility(View.VISIBLE);

            ratingContainer.setVisibility(View.GONE);
            nativeAdContainer.setVisibility(View.VISIBLE);

            YoYo.with(Techniques.BounceInUp).duration(1000L).repeat(0).playOn(activity.findViewById(R.id.ads_back));
            YoYo.with(Techniques.BounceIn).duration(1500).repeat(0).playOn(activity.findViewById(R.id.close_exit));
        } else {
            exitContainer.setVisibility(View.VISIBLE);

            nativeAdContainer.setVisibility(View.GONE);
            YoYo.with(Techniques.BounceInUp).duration(1000L).repeat(0).playOn(activity.findViewById(R.id.ads_back));
            YoYo.with(Techniques.BounceIn).duration(1500).repeat(0).playOn(activity.findViewById(R.id.close_exit));
        }

        // show reassigns these listeners on every call, replacing the ones from the previous call.
        closeImage.setOnClickListener(view -> {
            exitContainer.setVisibility(View.GONE);
            bottomNavigation.setVisibility(View.VISIBLE);
        });

        // The later button hides only the prompt and saves nothing, so the next show asks again.
        laterButton.setOnClickListener(view -> ratingContainer.setVisibility(View.GONE));
        // finishAffinity closes this activity and the ones below it in the same task.
        exitButton.setOnClickListener(view -> activity.finishAffinity());
        exitButton2.setOnClickListener(view -> activity.finishAffinity());
        submitButton.setOnClickListener(view -> {
            // This is a "three or more" test: a rating of 3.0 or 4.5 takes this branch, and 2.5
            // does not.
            if (ratingBar.getRating() > 3 || ratingBar.getRating() == 3) {
                saveRatedState(activity);
                ratingContainer.setVisibility(View.GONE);

                String AppUrl = activity.getApplicationContext().getPackageName();
                // The package name becomes the id query value of the store listing URL.
                startActivityTracked(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + AppUrl)));
            } else {
                // A zero rating means no star was chosen, so the message and bar are animated to
                // prompt a choice.
                if (ratingBar.getRating() == 0) {
                    YoYo.with(Techniques.Shake).duration(1500).repeat(0).playOn(activity.findViewById(R.id.messagetext));
                    YoYo.with(Techniques.BounceIn).duration(1500).repeat(0).playOn(activity.findViewById(R.id.ratingBar));
                } else {
                    // The feedback box's visibility marks the step: the first press reveals it,
                    // and the second hides the prompt and stores the flag.
                    if (feedbackInput.getVisibility() == View.GONE) {
                        ratingBar.setVisibility(View.GONE);
                        feedbackInput.setVisibility(View.VISIBLE);
                    } else {
                        ratingContainer.setVisibility(View.GONE);
                        saveRatedState(activity);
                    }
                }
            }
        });
    }

    // Starts the activity through SafeDK's brand safety tracking.
    private static void startActivityTracked(Activity activity, Intent intent) {
        // The call signature is logged before the null check runs.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns without starting anything.
        if (intent == null) {
            return;
        }
        // The intent goes to the brand-safety click check before the activity is started.
        BrandSafetyUtils.detectAdClick(intent, "com.smaato");
        activity.startActivity(intent);
    }

    /**
     * Writes true under the same preferences file and key that show reads; apply commits the
     * change asynchronously.
     */
    private void saveRatedState(Activity activity) {
        SharedPreferences.Editor preferencesEditor = activity.getSharedPreferences(
                activity.getResources().getString(R.string.ratingPreferences),
                Context.MODE_PRIVATE).edit();
        preferencesEditor.putBoolean(activity.getResources().getString(R.string.ratingState), true);
        preferencesEditor.apply();
    }
}
