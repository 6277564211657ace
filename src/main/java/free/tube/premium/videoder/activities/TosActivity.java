/*
 * Shows a page in a full-screen web view under a toolbar. onCreate applies the settings theme,
 * inflates the layout and checks that the appbar and webView children exist, then reads the TITLE
 * and URL intent extras into fields and loads the URL. The toolbar's up arrow goes back. Requests
 * pass through a client built around an asset loader, so paths under /assets/ can be served from
 * the app's bundled files.
 */
package free.tube.premium.videoder.activities;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewAssetLoader;
import androidx.webkit.WebViewFeature;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import free.tube.premium.videoder.base.BaseActivity;
import free.tube.premium.videoder.databinding.ActivityTosBinding;
import free.tube.premium.videoder.util.LocalContentWebViewClient;
import free.tube.premium.videoder.util.ThemeHelper;

import io.nortaria.vanced.R;


public class TosActivity extends BaseActivity {

    public String title;
    public String url;

    public ActivityTosBinding binding;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch event is first passed to the touch-detection utility with the label
        // "butterknife", then dispatched normally, returning the superclass's result.
        DetectTouchUtils.activityOnTouch("butterknife", event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and before inflation, or the views would be
        // styled with the default theme.
        this.setTheme(ThemeHelper.getSettingsThemeStyle(this));
        super.onCreate(savedInstanceState);

        // Inflated with a null parent; the root is attached later by setContentView.
        View root = this.getLayoutInflater().inflate(R.layout.activity_tos, null, false);
        // id is kept in a variable so the thrown message names whichever required view was
        // missing.
        int id = R.id.appbar;
        View appbar = ViewBindings.findChildViewById(root, R.id.appbar);
        if (appbar == null) {
            String s = root.getResources().getResourceName(id);

            throw new NullPointerException("Missing required view with ID: ".concat(s));
        } else {
            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(root, R.id.webView);
            if (webView == null) {
                String s = root.getResources().getResourceName(id);

                throw new NullPointerException("Missing required view with ID: ".concat(s));
            } else {
                // The cast assumes the layout's root is a CoordinatorLayout; any other root type
                // throws ClassCastException.
                binding = new ActivityTosBinding((CoordinatorLayout) root, webView);
                setContentView(root);

                // Pages are darkened only under the dark theme.
                if (!ThemeHelper.isLightThemeSelected(this)
                        && WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(binding.webView.getSettings(), true);
                }

                // Both extras come from the launching intent and are used without a null check.
                title = getIntent().getStringExtra("TITLE");
                url = getIntent().getStringExtra("URL");

                // Looked up by id, since the binding holds only the root and the web view.
                Toolbar toolbar = findViewById(R.id.default_toolbar);
                setSupportActionBar(toolbar);
                ActionBar ab = getSupportActionBar();
                if (ab != null) {
                    ab.setTitle(title);
                    ab.setDisplayHomeAsUpEnabled(true);
                    ab.setDisplayShowTitleEnabled(true);
                }

                toolbar.setNavigationOnClickListener(v -> onBackPressed());

                final WebSettings webSettings = binding.webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                // File URLs may not read other file URLs or other origins, even though JavaScript
                // is enabled above.
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);

                final WebViewAssetLoader.Builder builder = new WebViewAssetLoader.Builder();

                // Serve bundled app assets under the "/assets/" path
                // Only requests whose path starts with "/assets/" are answered, using files from
                // the app's assets read through this activity's context.
                builder.addPathHandler("/assets/", new WebViewAssetLoader.AssetsPathHandler(this));

                final WebViewAssetLoader ral = builder.build();

                // The client is set before loadUrl so the very first request already goes through
                // the asset loader.
                binding.webView.setWebViewClient(new LocalContentWebViewClient(ral));
                binding.webView.loadUrl(url);
            }
        }
    }
}
