/*
 * Handles a pick from a video row's popup menu for one StreamInfoItem, using the fragment's
 * activity and fragment manager for every action. The item id is checked against share first, then
 * the sign-in state, then the two account actions. Watch later is sent as a playlist edit through
 * Retrofit2, and its outcome is reported with a toast.
 */
package free.tube.premium.videoder.fragments.discover.holder;

import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import free.tube.premium.videoder.base.BaseFragment;
import free.tube.premium.videoder.fragments.account.dialog.loginDialog;
import free.tube.premium.videoder.models.request.playlists.AddToPlaylistRequest;
import free.tube.premium.videoder.models.response.playlists.getplaylist.ActionsItem;
import free.tube.premium.videoder.retrofit.Retrofit2;
import free.tube.premium.videoder.share.ShareVideo;
import free.tube.premium.videoder.util.AppUtils;
import free.tube.premium.videoder.util.NavigationHelper;

import io.nortaria.vanced.R;

import java.util.Collections;

import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * The menu of a Discover or Explore video row (menu_popup). Share works for anyone; watch later
 * and add to playlist need the account, so a signed-out user gets the sign-in prompt.
 */
public final class VideoHolderMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final BaseFragment fragment;
    public final StreamInfoItem item;

    public VideoHolderMenuClickListener(BaseFragment fragment, StreamInfoItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        final int id = menuItem.getItemId();
        if (id == R.id.menu_item_share) {
            ShareVideo.share(fragment.activity, item.getName(), item.getUrl());
        } else if (!AppUtils.isLoggedIn()) {
            loginDialog.showDialog(fragment.activity, fragment.getFM());
        } else if (id == R.id.menu_item_add_to_playlist) {
            NavigationHelper.openAddToPlaylist(fragment.getFM(), item.getServiceId(), item.getUrl(), false);
        } else if (id == R.id.menu_item_watch_later) {
            // Watch later is the account's playlist "WL"; the video is added as its playlist edit.
            final JsonObject action = new JsonObject();
            action.addProperty("action", "ACTION_ADD_VIDEO");
            action.addProperty("addedVideoId", AppUtils.getVideoId(item.getUrl()));
            final AddToPlaylistRequest request = new AddToPlaylistRequest();
            request.playlistId = "WL";
            // Gson maps the JsonObject onto ActionsItem by field name, so the two property names
            // must match that class's fields.
            request.actions = Collections.singletonList(new Gson().fromJson(action, ActionsItem.class));
            // Either outcome only shows a short toast; no list on screen is updated here.
            Retrofit2.restApi().addToPlaylist(request).compose(Retrofit2.applySchedulers()).subscribe(
                    response -> Toast.makeText(fragment.activity, R.string.watch_later_added, Toast.LENGTH_SHORT).show(),
                    error -> Toast.makeText(fragment.activity, R.string.error_to_add_watch_later, Toast.LENGTH_SHORT).show());
        }
        // True for every id, including ones no branch handles, so the menu treats each click as
        // consumed.
        return true;
    }
}
