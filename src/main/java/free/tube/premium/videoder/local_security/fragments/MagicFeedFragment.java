/*
 * Shows a list of video items built from the bundled magic.json asset, never paged, since
 * hasMoreItems always returns false. loadMagicFeed is the only loader: initViews, startLoading,
 * onResume, a return from hidden and a swipe refresh all call it, and each call replaces the
 * adapter's items with a fresh random order. The search and notifications buttons get their
 * listeners in initViews.
 */
package free.tube.premium.videoder.local_security.fragments;

import free.tube.premium.videoder.util.Constants;
import free.tube.premium.videoder.util.NavigationHelper;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.OnClick;

import io.nortaria.vanced.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import free.tube.premium.videoder.fragments.list.BaseListFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

public class MagicFeedFragment extends BaseListFragment<Object, Object> {
    /**
     * Null until initViews runs, and stays null for a layout without swipe_refresh_layout.
     */
    public SwipeRefreshLayout swipeRefreshLayout;

    @Override public final boolean hasMoreItems() { return false; }
    @Override public final void loadMoreItems() {}

    /**
     * The list is read at once from the asset: a load is a read.
     */
    @Override
    public final void startLoading(boolean forceLoad) {
        loadMagicFeed();
    }

    @Override
    public final void initListeners() {
        super.initListeners();
        // swipeRefreshLayout comes from initViews, which runs first; a layout without one skips
        // the colors and refresh listener.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(R.color.youtube_primary_color);
            swipeRefreshLayout.setOnRefreshListener(() -> {
                loadMagicFeed();
                // loadMagicFeed finishes on this thread before the spinner is stopped, so the
                // spinner goes away once the new list is in place.
                swipeRefreshLayout.setRefreshing(false);
            });
        }
    }

    @Override
    public final void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        loadMagicFeed();
        setHasOptionsMenu(false);
        setTitle("Magic");

        ((ImageButton) rootView.findViewById(R.id.action_notifications)).setOnClickListener(v -> onActionNotifications());
        ((ImageButton) rootView.findViewById(R.id.search_view)).setOnClickListener(v -> onSearch());
    }

    @OnClick
    public void onActionNotifications() {
        NavigationHelper.openNotifications(getMainActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_magic, container, false);
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) loadMagicFeed();
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadMagicFeed();
    }

    @OnClick
    public void onSearch() {
        NavigationHelper.openSearch(getMainActivity(), "");
    }

    // Reads the bundled magic.json asset, shuffles its items and shows them in the list.
    public final void loadMagicFeed() {
        ArrayList<StreamInfoItem> list = new ArrayList<>();
        
        // try-with-resources closes the reader and the asset stream even when reading or parsing
        // throws.
        try (InputStream is = requireContext().getAssets().open("magic.json");
             BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
            
            StringBuilder jsonBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with no separator, which keeps the JSON valid because its line
                // breaks can only sit between tokens.
                jsonBuilder.append(line);
            }

            JSONArray arr = new JSONArray(jsonBuilder.toString());
            
            // First http(s) URL found in the thumbnails text
            Pattern pattern = Pattern.compile("https?://[^,\\s\\]]+");
            
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                // optString yields an empty string for a missing key, so an entry without these
                // fields still becomes an item, with an empty title and URL.
                String title = o.optString("title");
                String uploader = o.optString("uploader");
                String videoUrl = o.optString("videoUrl");
                String thumbnailsStr = o.optString("thumbnails");

                StreamInfoItem item = new StreamInfoItem(Constants.YOUTUBE_SERVICE_ID, videoUrl, title, StreamType.VIDEO_STREAM);
                if (!TextUtils.isEmpty(uploader)) item.setUploaderName(uploader);

                String url = null;
                // The match ends at a comma, whitespace or ], so for a bracketed, comma-separated
                // list of URLs only the first is taken, without its separator; text with no http
                // URL leaves the item without thumbnails.
                if (!TextUtils.isEmpty(thumbnailsStr)) {
                    Matcher matcher = pattern.matcher(thumbnailsStr);
                    if (matcher.find()) url = matcher.group();
                }
                
                if (!TextUtils.isEmpty(url)) {
                    List<Image> thumbnails = new ArrayList<>(1);
                    // Width and height are -1 with UNKNOWN resolution, since the text gives no
                    // sizes.
                    thumbnails.add(new Image(url, -1, -1, Image.ResolutionLevel.UNKNOWN));
                    item.setThumbnails(thumbnails);
                }
                
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        Collections.shuffle(list);
        // Clearing first makes each load replace the list rather than append to it.
        infoListAdapter.clearStreamItemList();
        infoListAdapter.addInfoItemList(list);
    }
}
