package free.tube.premium.videoder.local.playlist;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import free.tube.premium.videoder.base.BaseFragment;
import free.tube.premium.videoder.util.DeviceUtils;

import io.nortaria.vanced.R;

/**
 * A playlist kept on the device, opened from the library. The local database keeps a playlist's
 * name only (no videos are ever added to one), so the screen shows the name and that it is empty.
 */
public class LocalPlaylistFragment extends BaseFragment {
    private static final String PLAYLIST_ID = "playlist_id";
    private static final String PLAYLIST_NAME = "playlist_name";

    public static LocalPlaylistFragment getInstance(final long playlistId, final String name) {
        final LocalPlaylistFragment fragment = new LocalPlaylistFragment();
        final Bundle arguments = new Bundle();
        arguments.putLong(PLAYLIST_ID, playlistId);
        arguments.putString(PLAYLIST_NAME, name);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final TextView empty = new TextView(requireContext());
        empty.setGravity(Gravity.CENTER);
        final int padding = DeviceUtils.dpToPx(16, requireContext());
        empty.setPadding(padding, padding, padding, padding);
        empty.setText(R.string.no_streams);
        return empty;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(requireArguments().getString(PLAYLIST_NAME));
    }
}
