package io.nortaria.vancedtube;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import free.tube.premium.videoder.base.BaseActivity;
import free.tube.premium.videoder.player.PlayerService;
import free.tube.premium.videoder.util.HostOverride;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.activities.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/** Starts the app as a user does, against the stand-in server, and reads what the screen shows. */
public final class AppStart {
    private AppStart() {
    }

    /** A bare host for one fragment, in the app's theme, with the fragment holder the screens use. */
    public static class Host extends BaseActivity {
        @Override
        public void onCreate(final Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            final FrameLayout holder = new FrameLayout(this);
            holder.setId(R.id.fragment_holder);
            setContentView(holder);
        }
    }

    /** Starts the stand-in server and points the app's one setting at it. */
    public static String server() throws Exception {
        final String base = StandIn.start();
        System.setProperty(HostOverride.PROPERTY, base);
        return base;
    }

    /** The launcher activity from the manifest, then the activity it opens. */
    public static MainActivity launch() throws Exception {
        bindPlayerService();
        final Context context = RuntimeEnvironment.getApplication();
        final Intent launcher = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        final Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class),
                launcher).setup().get();
        settle(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return open(shadowOf(splash).getNextStartedActivity());
    }

    public static MainActivity open(final Intent intent) {
        bindPlayerService();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** What the system does for the app and Robolectric leaves to the host: it binds the player service. */
    private static void bindPlayerService() {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent player = new Intent(app, PlayerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(player.getComponent(),
                Robolectric.setupService(PlayerService.class).onBind(player));
    }

    /** A device in use past the download and popup gates: the stored first-run time moved back two hours. */
    public static void pastTheGates() {
        final Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getString(R.string.timePrefrences), Context.MODE_PRIVATE).edit()
                .putFloat(context.getString(R.string.timeanddate),
                        System.currentTimeMillis() - Duration.ofMinutes(125).toMillis()).commit();
    }

    /** Runs the main thread's queue until the condition holds (the app's work is asynchronous). */
    public static void settle(final BooleanSupplier condition) throws InterruptedException {
        final long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("The screen did not get there in time");
            }
            Thread.sleep(20);
        }
    }

    /** The texts of the views a user sees, in layout order. */
    public static List<String> visibleTexts(final View view) {
        final List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static List<String> visibleTexts(final Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }
}
