/*
 * Sets up the downloads screen: it inflates the layout, and builds the view binding by hand from
 * the tab layout and pager. It then shows the toolbar with an up arrow, and links the tabs to a
 * pager filled by LocalAdapter.
 */
package free.tube.premium.videoder.download.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import free.tube.premium.videoder.base.BaseActivity;
import free.tube.premium.videoder.databinding.ActivityDownloaderBinding;
import free.tube.premium.videoder.download.ui.adapter.LocalAdapter;

import io.nortaria.vanced.R;

/**
 * The downloads screen: tabs for the downloads, the local videos and the local songs.
 */
public class DownloadActivity extends BaseActivity {
    private ActivityDownloaderBinding binding;

    @Override
    public void onCreate(@Nullable final Bundle bundle) {
        super.onCreate(bundle);
        final CoordinatorLayout root = (CoordinatorLayout) getLayoutInflater()
                .inflate(R.layout.activity_downloader, null);
        // The binding is built from views looked up by id, not generated by inflation.
        binding = new ActivityDownloaderBinding(root, root.findViewById(R.id.tab_layout),
                root.findViewById(R.id.view_pager));
        setContentView(root);
        setSupportActionBar(root.findViewById(R.id.default_toolbar));
        // setSupportActionBar has just run, so the action bar is available here.
        getSupportActionBar().setTitle(R.string.downloads);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A limit of 2 keeps both neighbouring pages of the current tab alive while switching
        // between the three tabs.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(new LocalAdapter(getSupportFragmentManager(), this));
        // Tabs take their titles and count from the pager's adapter.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
