/*
 * Counts app launches in shared preferences and, on some launches, shows a five-star rating
 * dialog. launchCounterAdd is called with the main activity: it bumps the stored counter, then
 * builds the dialog only if the stored rating flag is false, a coin flip comes up true and the
 * counter has reached ten. The star listeners write the chosen value into a shared ReviewsDialog
 * holder, and the submit listener reads it to choose between opening the store page and showing a
 * toast. The close and submit listeners rewrite the counter or the rating flag, which decides when
 * the next prompt can appear.
 */
package free.tube.premium.videoder.reviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import es.dmoral.toasty.Toasty;

import io.nortaria.vancedtube.activities.MainActivity;

import io.nortaria.vanced.R;

import java.util.Random;

/**
 * Declared abstract and holding only static members, so its methods are called on the class
 * itself.
 */
public abstract class ReviewsUtils {

    /**
     * Logs the call first, then returns on a null intent; otherwise it passes the intent to
     * BrandSafetyUtils.detectAdClick and starts it from the activity. The submit listener uses it
     * to open the store page.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "butterknife");
        activity.startActivity(intent);
    }

    /**
     * The dialog is built and shown inside this call, so the activity passed in must still be able
     * to show a window.
     */
    public static void launchCounterAdd(MainActivity activity) {
        SharedPreferences pref = activity.getSharedPreferences("launch-counter-pref", Context.MODE_PRIVATE);
        // A missing key reads as 0, so the very first launch stores 1.
        int counter = pref.getInt("launch-counter-key", 0);
        counter++;
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("launch-counter-key", counter);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the eligibility check below already reads the new count.
        editor.apply();

        // Once rated, never ask again; otherwise ask randomly after at least ten launches
        Random random = new Random();
        // On average half of the eligible launches show nothing, so the prompt does not appear on
        // every launch past the threshold.
        boolean randomReview = random.nextBoolean();
        // Example: with no rating stored and the counter just bumped from 9 to 10, the dialog
        // appears only if randomReview is true; otherwise the launch that stores 11 flips again.
        if (!activity.getSharedPreferences("rating-pref", Context.MODE_PRIVATE).getBoolean("rating-state-key", false)
                && randomReview
                && activity.getSharedPreferences("launch-counter-pref", Context.MODE_PRIVATE).getInt("launch-counter-key", 0) >= 10) {
            // Anonymous listeners can only capture effectively final locals, so the chosen star
            // count lives in this object's mutable field, shared by the star and submit listeners;
            // 0 means no star has been picked yet.
            ReviewsDialog rev = new ReviewsDialog();
            rev.rating = 0;
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The transparent window background leaves only the dialog_reviews layout's own
            // drawing visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // With cancel disabled, back presses and outside touches do not close it; only the
            // close button, or submit with a star chosen, dismisses it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_reviews);

            TextView title = dialog.findViewById(R.id.title_text_view);
            ImageView rateimg_1 = dialog.findViewById(R.id.rateimg_1);
            ImageView rateimg_2 = dialog.findViewById(R.id.rateimg_2);
            ImageView rateimg_3 = dialog.findViewById(R.id.rateimg_3);
            ImageView rateimg_4 = dialog.findViewById(R.id.rateimg_4);
            ImageView rateimg_5 = dialog.findViewById(R.id.rateimg_5);
            // button_1 is the close button and button_2 the submit button; these ids must exist in
            // dialog_reviews, or findViewById returns null and attaching the listeners below
            // fails.
            TextView button_1 = dialog.findViewById(R.id.close_button_rating);
            TextView button_2 = dialog.findViewById(R.id.submit_button_rating);


            button_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // No star chosen: the rating_back view bounces as a hint and the dialog stays
                    // open.
                    if (rev.rating == 0) {
                        YoYo.with(Techniques.BounceIn)
                                .duration(400)
                                .repeat(1)
                                .playOn(dialog.findViewById(R.id.rating_back));
                    } else if (rev.rating >= 3) {
                        // Three stars or more: the flag becomes true, which blocks every later
                        // prompt through the check above, and the store page for this package
                        // opens before the dialog is dismissed.
                        SharedPreferences.Editor ratingEditor = activity.getSharedPreferences("rating-pref", Context.MODE_PRIVATE).edit();
                        ratingEditor.putBoolean("rating-state-key", true);
                        ratingEditor.apply();
                        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                        dialog.dismiss();

                    } else {
                        // One or two stars: a success toast is shown and nothing opens; the flag
                        // stays false and the counter drops to 0, so the prompt can return once
                        // ten more launches have been counted.
                        dialog.dismiss();
                        Context context = activity.getApplicationContext();
                        Toasty.custom(context, "Your review is submitted successfully !",
                                AppCompatResources.getDrawable(context, 2131231566),
                                ContextCompat.getColor(context, R.color.successColor),
                                ContextCompat.getColor(context, R.color.defaultTextColor)
                        ).show();
                        SharedPreferences.Editor ratingEditor = activity.getSharedPreferences("rating-pref", Context.MODE_PRIVATE).edit();
                        ratingEditor.putBoolean("rating-state-key", false);
                        ratingEditor.apply();
                        SharedPreferences.Editor counterEditor = activity.getSharedPreferences("launch-counter-pref", Context.MODE_PRIVATE).edit();
                        counterEditor.putInt("launch-counter-key", 0);
                        counterEditor.apply();
                    }
                }
            });

            button_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing sets the counter to 5 rather than 0: the next launch stores 6, so
                    // the fifth launch after closing reaches 10 and may prompt again. The rating
                    // flag is left as it was.
                    SharedPreferences.Editor counterEditor = activity.getSharedPreferences("launch-counter-pref", Context.MODE_PRIVATE).edit();
                    counterEditor.putInt("launch-counter-key", 5);
                    counterEditor.apply();
                    dialog.dismiss();
                }
            });

            // Each star listener sets rev.rating to its position, fills that many stars and
            // empties the rest, then bounces the tapped star for 1000 ms. Tapping star 3 after
            // star 5, for example, fills stars 1 to 3, empties 4 and 5, and sets the rating to 3.
            rateimg_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rev.rating = 1;
                    rateimg_1.setImageResource(R.drawable.img_ratestar_press);
                    rateimg_2.setImageResource(R.drawable.img_ratestar_unpress);
                    rateimg_3.setImageResource(R.drawable.img_ratestar_unpress);
                    rateimg_4.setImageResource(R.drawable.img_ratestar_unpress);
                    rateimg_5.setImageResource(R.drawable.img_ratestar_unpress);
                    // Looking up v's own id in the same dialog returns the tapped star, so only
                    // that star bounces.
                    YoYo.with(Techniques.BounceIn)
                            .duration(1000)
                            .repeat(0)
                            .playOn(dialog.findViewById(v.getId()));
                }
            });


            // Same pattern with rating 2: stars 1 and 2 filled, 3 to 5 emptied.
            rateimg_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rev.rating = 2;
                    rateimg_1.setImageResource(R.drawable.img_ratestar_press);
                    rateimg_2.setImageResource(R.drawable.img_ratestar_press);
                    rateimg_3.setImageResource(R.drawable.img_ratestar_unpress);
                    rateimg_4.setImageResource(R.drawable.img_ratestar_unpress);
                    rateimg_5.setImageResource(R.drawable.img_ratestar_unpress);
                    YoYo.with(Techniques.BounceIn)
                            .duration(1000)
                            .repeat(0)
                            .playOn(dialog.findViewById(v.getId()));
                }
            });


            // Rating 3 is the lowest value the submit listener treats as positive and sends to the
            // store page.
            rateimg_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rev.rating = 3;
                    rateimg_1.setImageResource(R.drawable.img_ratestar_press);
                    rateimg_2.setImageResource(R.drawable.img_ratestar_press);
                    rateimg_3.setImageResource(R.drawable.img_ratestar_press);
                    rateimg_4.setImageResource(R.drawable.img_ratestar_unpress);
                    rateimg_5.setImageResource(R.drawable.img_ratestar_unpress);
                    YoYo.with(Techniques.BounceIn)
                            .duration(1000)
                            .repeat(0)
                            .playOn(dialog.findViewById(v.getId()));
                }
            });


            // Rating 4: only star 5 stays empty.
            rateimg_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rev.rating = 4;
                    rateimg_1.setImageResource(R.drawable.img_ratestar_press);
                    rateimg_2.setImageResource(R.drawable.img_ratestar_press);
                    rateimg_3.setImageResource(R.drawable.img_ratestar_press);
                    rateimg_4.setImageResource(R.drawable.img_ratestar_press);
                    rateimg_5.setImageResource(R.drawable.img_ratestar_unpress);
                    YoYo.with(Techniques.BounceIn)
                            .duration(1000)
                            .repeat(0)
                            .playOn(dialog.findViewById(v.getId()));
                }
            });


            // Rating 5 fills every star.
            rateimg_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rev.rating = 5;
                    rateimg_1.setImageResource(R.drawable.img_ratestar_press);
                    rateimg_2.setImageResource(R.drawable.img_ratestar_press);
                    rateimg_3.setImageResource(R.drawable.img_ratestar_press);
                    rateimg_4.setImageResource(R.drawable.img_ratestar_press);
                    rateimg_5.setImageResource(R.drawable.img_ratestar_press);
                    YoYo.with(Techniques.BounceIn)
                            .duration(1000)
                            .repeat(0)
                            .playOn(dialog.findViewById(v.getId()));
                }
            });

            // All listeners are attached before show(), so every tap after the dialog appears is
            // handled.
            dialog.show();
        }
        // Logged at error level on every call, whether or not the dialog was shown, with the
        // counter and rating flag as they read at this point, before any button in the dialog has
        // been tapped.
        Log.e("randomReview", "counter: "
                + activity.getSharedPreferences("launch-counter-pref", Context.MODE_PRIVATE).getInt("launch-counter-key", 0)
                + ", getRatingState: "
                + activity.getSharedPreferences("rating-pref", Context.MODE_PRIVATE).getBoolean("rating-state-key", false));
    }


}
