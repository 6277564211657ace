/*
 * Builds the About screen: it inflates the layout, checks that each expected view exists, wraps
 * the views in a binding, then wires the toolbar and menu rows to web links, click handlers or the
 * developer tools screen. The developer-tools row appears only when a stored flag is set. Tapping
 * the version label quickly enough opens a debug dialog. Each touch event goes to DetectTouchUtils
 * before normal dispatch.
 */
package free.tube.premium.videoder.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import free.tube.premium.videoder.base.BaseActivity;
import free.tube.premium.videoder.databinding.ActivityAboutBinding;
import free.tube.premium.videoder.local_security.DeBugDialog;
import free.tube.premium.videoder.util.ThemeHelper;

import io.nortaria.vanced.R;

public class AboutActivity extends BaseActivity {

    public ActivityAboutBinding binding;
    /**
     * Counts version-label taps within the current reset window; timers started in the click
     * listener set it back to zero.
     */
    public int count = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // The event is handed to the utility first; the return value still comes from the standard
        // dispatch, so touch handling is unchanged.
        DetectTouchUtils.activityOnTouch("butterknife", motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and before inflation, or the views would be
        // built with the default theme.
        setTheme(ThemeHelper.getSettingsThemeStyle(this));
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_about, null, false);

        // Every view of the layout must be present, checked in layout order
        int[] requiredIds = {
                R.id.app_logo, R.id.app_name, R.id.app_version, R.id.appbar,
                R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4, R.id.icon5, R.id.icon_dev,
                R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4,
                R.id.imageView5, R.id.imageView_dev,
                R.id.menu1, R.id.menu2, R.id.menu3, R.id.menu4, R.id.menu5,
                R.id.menu_check_update, R.id.menu_dev, R.id.menu_dev_mode, R.id.menu_feedback,
                R.id.menu_privacy, R.id.menu_rate_us, R.id.menu_tos
        };
        // A missing view fails fast with a NullPointerException that names the resource, rather
        // than a later failure when the binding is used.
        for (int id : requiredIds) {
            if (ViewBindings.findChildViewById(root, id) == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(id)));
            }
        }
        // Each lookup is cast to the view type the binding expects, so a view of another type in
        // the layout throws a ClassCastException here.
        binding = new ActivityAboutBinding((CoordinatorLayout) root,
                (TextView) ViewBindings.findChildViewById(root, R.id.app_version),
                (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.menu_check_update),
                (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.menu_dev_mode),
                (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.menu_feedback),
                (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.menu_privacy),
                (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.menu_rate_us),
                (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.menu_tos));

        setContentView(binding.getRoot());


        // The lookup runs after setContentView, because the toolbar can only be found once the
        // content view is attached.
        Toolbar toolbar = findViewById(R.id.default_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();


        if (actionBar != null) {
            actionBar.setTitle(R.string.about_us);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }

        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        binding.appVersion.setText(String.format(getString(R.string.version),"5.5.2"));
        // Mode 0 is private access. A missing key reads as false, so the developer-tools row stays
        // GONE until the flag is stored as true.
        SharedPreferences sharedPreferences = getSharedPreferences("dev-mode-key",0);
        binding.menuDevMode.setVisibility(sharedPreferences.getBoolean("dev-mode",false) ? View.VISIBLE : View.GONE);
        binding.menuCheckUpdate.setOnClickListener(view -> {
            Uri uri = Uri.parse(getString(R.string.github_repo));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });
        binding.menuRateUs.setOnClickListener(view -> {
            Uri uri = Uri.parse(getString(R.string.app_producthunt));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });
        binding.menuFeedback.setOnClickListener(view -> {
            Uri uri = Uri.parse(getString(R.string.submit_issue));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        });
        // Terms and privacy share one listener class and are told apart only by the integer passed
        // with the activity.
        binding.menuTos.setOnClickListener(new AboutActivityClickListener(this, 4));
        binding.menuPrivacy.setOnClickListener(new AboutActivityClickListener(this, 5));
        binding.menuDevMode.setOnClickListener(view -> {
            Intent intent = new Intent(AboutActivity.this, DevToolsActivity.class);
            startActivity(intent);
        });
        binding.appVersion.setOnClickListener(new View.OnClickListener() {
            final AboutActivity activity = AboutActivity.this;

            @Override
            public void onClick(View v) {
                activity.count++;
                // The dialog opens on the sixth tap, when count reaches 6. Any further tap before
                // the reset opens it again.
                if (activity.count>5) {
                    DeBugDialog.showDialog(activity,activity.binding);
                }
                // Every tap starts its own two-second timer, and none is cancelled, so the first
                // tap's timer resets count two seconds after that tap. For example, six taps
                // between 0 and 1.5 seconds open the dialog, but taps spread over 3 seconds are
                // cut off at the 2-second mark.
                new CountDownTimer(2000,1000) {
                    @Override
                    public void onTick(long l) {
                        // Do nothing
                    }

                    @Override
                    public void onFinish() {
                        activity.count = 0;
                    }
                }.start();
            }
        });
    }
}
