/*
 * Supplies the four tabs of a channel screen, Videos, Shorts, Live and Playlists, to a ViewPager:
 * a title string and a new list fragment for each position. Every fragment it creates gets the
 * same channel URL that was given to the adapter.
 */
package free.tube.premium.videoder.fragments.channel;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import free.tube.premium.videoder.App;
import free.tube.premium.videoder.fragments.channel.live.ChannelLiveFragment;
import free.tube.premium.videoder.fragments.channel.playlists.ChannelPlaylistsFragment;
import free.tube.premium.videoder.fragments.channel.shorts.ChannelShortsFragment;
import free.tube.premium.videoder.fragments.channel.videos.ChannelVideosFragment;

import io.nortaria.vanced.R;

public class ChannelViewPagerAdapter extends FragmentStatePagerAdapter {
	/**
	 * Titles are read from the application context, so they do not depend on any activity.
	 */
	public final App context = App.applicationContext;
	public String channelUrl;

	public ChannelViewPagerAdapter(FragmentManager fm, String channelUrl) {
		super(fm);
		this.channelUrl = channelUrl;
	}

	@Override
	public int getCount() {
		// Must match the cases 0 to 3 handled by getPageTitle and getItem.
		return 4;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		Context context = this.context;
		switch (position) {
			case 0:
				return context.getString(R.string.videos);

			case 1:
				return context.getString(R.string.shorts);

			case 2:
				return context.getString(R.string.live);

			case 3:
				return context.getString(R.string.playlists);

			// Positions outside 0 to 3 get an empty title.
			default:
				return "";
		}
	}

	@Override
	public Fragment getItem(int position) {
		// A fresh fragment is built on each call, and the URL is copied into its public channelUrl
		// field rather than into a Bundle of arguments.
		switch (position) {
			case 0: {
				ChannelVideosFragment fragment = new ChannelVideosFragment();
				fragment.channelUrl = channelUrl;
				return fragment;
			}
			case 1: {
				ChannelShortsFragment fragment = new ChannelShortsFragment();
				fragment.channelUrl = channelUrl;
				return fragment;
			}
			case 2: {
				ChannelLiveFragment fragment = new ChannelLiveFragment();
				fragment.channelUrl = channelUrl;
				return fragment;
			}
			case 3: {
				ChannelPlaylistsFragment fragment = new ChannelPlaylistsFragment();
				fragment.channelUrl = channelUrl;
				return fragment;
			}
			default:
				// An empty plain Fragment is returned for unknown positions instead of null.
				return new Fragment();
		}
	}
}
