/*
 * Decides when to ask the user for a rating and shows the rating dialog. showRatingOrAd and
 * countLaunchIfNotRated both read a stored "rated" flag and may open the dialog only while it is
 * unset; otherwise showRatingOrAd shows an interstitial ad. Inside the dialog, star taps set
 * selectedRating and redraw the stars, and the submit button acts on that value. Submitting sets
 * the flag, then either opens the app's store page (3 stars or more) or thanks the user and resets
 * the LaunchCounter. The close button only lowers the launch count to 5.
 */
package io.nortaria.vancedtube.rating_and_reviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import es.dmoral.toasty.Toasty;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.ads_manager.InterstitialAdManager;

import java.util.Random;

public class ReviewsDialog {

    /**
     * Holds the activity from the most recent showReviewsDialog call.
     */
    Activity activity;
    int selectedRating = 0; // 0 means no star has been selected yet

    public void showRatingOrAd(Activity context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.ratingPreferences), Context.MODE_PRIVATE);
        boolean ratingState = sharedPreferences.getBoolean(context.getResources().getString(R.string.ratingState), false);

        // When no rating is stored, a coin flip chooses between the dialog and an ad; once the
        // flag is set, an ad is always shown. The launch count plays no part here.
        if (!ratingState) {
            Random random = new Random();
            boolean bool = random.nextBoolean();
            if (bool) {
                showReviewsDialog(context);
            } else {
                InterstitialAdManager.showInterstitial(context);
            }
        } else {
            InterstitialAdManager.showInterstitial(context);
        }

    }

    /**
     * Asks for a rating only while no rating is stored, on about half of the calls, and once the
     * app has been launched 10 times or more.
     */
    public void countLaunchIfNotRated(Activity context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.ratingPreferences), Context.MODE_PRIVATE);
        boolean ratingState = sharedPreferences.getBoolean(context.getResources().getString(R.string.ratingState), false);

        Random random = new Random();
        if (!ratingState && random.nextBoolean() && LaunchCounter.getLaunchCount(context) >= 10) {
            showReviewsDialog(context);
        }
    }

    public void showReviewsDialog(Activity activity) {
        this.activity=activity;

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back press and outside taps cannot close the dialog; only the two buttons can, and
        // submit closes it only after a star is picked.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_reviews);


        TextView txtTitle = (TextView) dialog.findViewById(R.id.title_text_view);
        final ImageView rateImg1 = (ImageView) dialog.findViewById(R.id.rateimg_1);
        final ImageView rateImg2 = (ImageView) dialog.findViewById(R.id.rateimg_2);
        final ImageView rateImg3 = (ImageView) dialog.findViewById(R.id.rateimg_3);
        final ImageView rateImg4 = (ImageView) dialog.findViewById(R.id.rateimg_4);
        final ImageView rateImg5 = (ImageView) dialog.findViewById(R.id.rateimg_5);
        final TextView yesBtn = (TextView) dialog.findViewById(R.id.close_button_rating);
        TextView noBtn = (TextView) dialog.findViewById(R.id.submit_button_rating);
        // noBtn holds the submit button; its listener branches on the star count chosen so far.
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedRating == 0) {
                    // With no star picked, the dialog stays open and the star row bounces as a
                    // prompt; repeat(1) plays the 400 ms animation a second time.
                    YoYo.with(Techniques.BounceIn).duration(400L).repeat(1).playOn(dialog.findViewById(R.id.rating_back));
                } else if (selectedRating >= 3) {
                    // Ratings of 3 to 5 mark the app as rated before opening the store page, so
                    // neither entry point asks again.
                    SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getResources().getString(R.string.ratingPreferences), Context.MODE_PRIVATE).edit();
                    editor.putBoolean(activity.getResources().getString(R.string.ratingState), true);
                    editor.apply();

                    // The store page is opened for this app's own package name.
                    startActivityWithAdCheck(activity, new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    dialog.dismiss();

                } else {
                    // Ratings of 1 or 2 also mark the app as rated, and the launch count goes back
                    // to 0.
                    dialog.dismiss();
                    Toasty.success(activity.getApplicationContext(), "Your review is submitted successfully !", Toast.LENGTH_SHORT).show();

                    SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getResources().getString(R.string.ratingPreferences), Context.MODE_PRIVATE).edit();
                    editor.putBoolean(activity.getResources().getString(R.string.ratingState), true);
                    editor.apply();

                    logReviewText(String.valueOf(selectedRating));
                    LaunchCounter launchCounter = new LaunchCounter();
                    launchCounter.resetLaunchCount(activity);
                }

            }

            // Logs the call and reports the intent to SafeDK before starting it
            public void startActivityWithAdCheck(Activity activity, Intent intent) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                // The only caller passes a newly built Intent, so this return is not reached from
                // there.
                if (intent == null) {
                    return;
                }
                BrandSafetyUtils.detectAdClick(intent, "com.smaato");
                activity.startActivity(intent);
            }
        });
        // yesBtn is the close button. Setting the count to 5 means countLaunchIfNotRated, which
        // needs 10 or more, waits until the count has risen by five again; the rated flag is left
        // unset.
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getResources().getString(R.string.launchCountPreferences), Context.MODE_PRIVATE).edit();
                editor.putInt(activity.getResources().getString(R.string.launchCount), 5);
                editor.apply();

                dialog.dismiss();

            }
        });
        // Star N marks stars 1 to N as pressed and the rest as unpressed, so picking a lower star
        // clears the higher ones. For example, tapping star 4 after star 5 unpresses star 5 and
        // sets selectedRating to 4.
        rateImg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedRating = 1;
                rateImg1.setImageResource(R.drawable.img_ratestar_press);
                rateImg2.setImageResource(R.drawable.img_ratestar_unpress);
                rateImg3.setImageResource(R.drawable.img_ratestar_unpress);
                rateImg4.setImageResource(R.drawable.img_ratestar_unpress);
                rateImg5.setImageResource(R.drawable.img_ratestar_unpress);
                bounceView(dialog, v);
            }
        });
        rateImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedRating = 2;
                rateImg1.setImageResource(R.drawable.img_ratestar_press);
                rateImg2.setImageResource(R.drawable.img_ratestar_press);
                rateImg3.setImageResource(R.drawable.img_ratestar_unpress);
                rateImg4.setImageResource(R.drawable.img_ratestar_unpress);
                rateImg5.setImageResource(R.drawable.img_ratestar_unpress);
                bounceView(dialog, v);
            }
        });
        rateImg3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedRating = 3;
                rateImg1.setImageResource(R.drawable.img_ratestar_press);
                rateImg2.setImageResource(R.drawable.img_ratestar_press);
                rateImg3.setImageResource(R.drawable.img_ratestar_press);
                rateImg4.setImageResource(R.drawable.img_ratestar_unpress);
                rateImg5.setImageResource(R.drawable.img_ratestar_unpress);
                bounceView(dialog, v);
            }
        });
        rateImg4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedRating = 4;
                rateImg1.setImageResource(R.drawable.img_ratestar_press);
                rateImg2.setImageResource(R.drawable.img_ratestar_press);
                rateImg3.setImageResource(R.drawable.img_ratestar_press);
                rateImg4.setImageResource(R.drawable.img_ratestar_press);
                rateImg5.setImageResource(R.drawable.img_ratestar_unpress);
                bounceView(dialog, v);
            }
        });
        rateImg5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedRating = 5;
                rateImg1.setImageResource(R.drawable.img_ratestar_press);
                rateImg2.setImageResource(R.drawable.img_ratestar_press);
                rateImg3.setImageResource(R.drawable.img_ratestar_press);
                rateImg4.setImageResource(R.drawable.img_ratestar_press);
                rateImg5.setImageResource(R.drawable.img_ratestar_press);
                bounceView(dialog, v);
            }
        });
        dialog.show();
    }


    private void logReviewText(String reviewRating){
    }

    private void bounceView(Dialog dialog, View v) {
        // Finds the tapped star again by its id inside the dialog and bounces it once over 1000
        // ms.
        YoYo.with(Techniques.BounceIn).duration(1000).repeat(0).playOn(dialog.findViewById(v.getId()));
    }

}
