package io.nortaria.vancedtube;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's host: starts the stand-in server, the app from its launcher, prints the
 * texts on the first screen (Trending) and writes a picture of it to target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class AppLauncher {
    @Test
    public void start() throws Exception {
        System.out.println("Stand-in server: " + AppStart.server());
        final MainActivity main = AppStart.launch();
        // The first screen is ready once its list shows videos (or an error says why not).
        AppStart.settle(() -> AppStart.visibleTexts(main).size() > 6);
        // Pictures arrive after the texts; give them a moment.
        final long imagesBy = System.currentTimeMillis() + 3000;
        AppStart.settle(() -> System.currentTimeMillis() > imagesBy);
        // A house ad may cover the first screen; it is closed with its button, as a user would.
        final View closeAd = main.findViewById(R.id.ads_cancel_btn);
        if (closeAd != null && closeAd.isShown()) {
            closeAd.performClick();
        }
        for (final String text : AppStart.visibleTexts(main)) {
            System.out.println(text);
        }
        final View root = main.getWindow().getDecorView();
        final Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        final File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
