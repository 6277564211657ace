/*
 * Lists the missions that a download manager's iterator reports. Each row shows the title, the
 * file extension and either the progress or the size, and taps are handled according to the kind
 * of mission. The list is a snapshot taken in the constructor and again in refresh, which the
 * Deleter calls after it hides or brings back a mission. Playback lookups run on the io scheduler
 * and are gathered in one CompositeDisposable. The owning screen therefore has to call dispose
 * when it goes away, which also makes the Deleter commit the deletions still waiting.
 */
package free.tube.premium.videoder.download.ui.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import free.tube.premium.videoder.App;
import free.tube.premium.videoder.backend.LocalStreamInfoFactory;
import free.tube.premium.videoder.databinding.ListLocalVideoItemBinding;
import free.tube.premium.videoder.download.helper.DownloadMission;
import free.tube.premium.videoder.download.helper.Mission;
import free.tube.premium.videoder.download.service.DownloadManager;
import free.tube.premium.videoder.download.ui.common.Deleter;
import free.tube.premium.videoder.player.playqueue.SinglePlayQueue;
import free.tube.premium.videoder.util.NavigationHelper;

import io.nortaria.vanced.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The downloads in progress (or failed) and the finished ones. A tap on a finished one plays it
 * in the main player, on a failed one tells why; a long press offers to delete it.
 */
public class MissionAdapter extends RecyclerView.Adapter<MissionAdapter.ViewHolder> {
    private final Context mContext;
    private final DownloadManager.MissionIterator mIterator;
    public final Deleter mDeleter;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private List<Mission> missions;

    public MissionAdapter(final Context context, final DownloadManager downloadManager,
                          final View view) {
        mContext = context;
        mIterator = downloadManager.getIterator();
        // The Deleter is given refresh so that the list is read again each time it hides a mission
        // or restores one.
        mDeleter = new Deleter(view, context, downloadManager, mIterator, this::refresh);
        missions = mIterator.getMissions();
    }

    /**
     * notifyDataSetChanged rebinds every row, because the new snapshot can differ anywhere, not
     * just at one position.
     */
    public void refresh() {
        missions = mIterator.getMissions();
        notifyDataSetChanged();
    }

    /**
     * The Deleter commits its waiting deletions first. Clearing the composite then disposes any
     * lookup still running, so its callback never opens the player for a screen that is gone, and
     * the composite stays usable afterwards.
     */
    public void dispose() {
        mDeleter.dispose();
        disposables.clear();
    }

    /**
     * Uses the application context so that it can be called without an adapter. String.valueOf
     * turns the error object into its text.
     */
    public static void showError(final DownloadMission mission) {
        Toast.makeText(App.applicationContext, String.valueOf(mission.error),
                Toast.LENGTH_LONG).show();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // The row's binding is built by hand from view ids, so these ids must exist in the layout.
        final RelativeLayout view = (RelativeLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.list_local_video_item, parent, false);
        return new ViewHolder(new ListLocalVideoItemBinding(view,
                view.findViewById(R.id.item_additional_details),
                view.findViewById(R.id.item_duration_view),
                view.findViewById(R.id.item_thumbnail_view),
                view.findViewById(R.id.item_video_title_view)));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Mission mission = missions.get(position);
        final ListLocalVideoItemBinding binding = holder.binding;
        binding.itemVideoTitleView.setText(mission.title);
        // Shows the text after the last dot, upper-cased. "clip.mp4" has its dot at index 4, so
        // substring(5) gives "MP4". A name with no dot gives -1 + 1 = 0, so the whole name is
        // shown upper-cased.
        binding.itemDurationView.setText(mission.storage.getName()
                .substring(mission.storage.getName().lastIndexOf('.') + 1).toUpperCase());
        if (mission instanceof DownloadMission) {
            final DownloadMission download = (DownloadMission) mission;
            // A DownloadMission with an error shows only the failure text. Otherwise it shows its
            // progress together with its formatted length.
            binding.itemAdditionalDetails.setText(download.error != null
                    ? mContext.getString(R.string.download_failed)
                    : mContext.getString(R.string.download_progress, download.getProgress(),
                    Formatter.formatShortFileSize(mContext, download.length)));
        } else {
            // Any other mission shows just its size.
            binding.itemAdditionalDetails.setText(
                    Formatter.formatShortFileSize(mContext, mission.length));
        }
        // Listeners are set again on every bind because rows are recycled. Each lambda captures
        // the mission bound this time.
        binding.getRoot().setOnClickListener(v -> open(mission));
        // Returning true consumes the long press, so it does not also count as a tap.
        binding.getRoot().setOnLongClickListener(v -> {
            final PopupMenu menu = new PopupMenu(mContext, v);
            menu.getMenu().add(R.string.delete).setOnMenuItemClickListener(item -> {
                // The row is not deleted here. The Deleter hides it and commits the deletion later
                // unless it is undone.
                mDeleter.append(mission);
                return true;
            });
            menu.show();
            return true;
        });
    }

    /**
     * There are three outcomes. A mission that is not a DownloadMission is played. A
     * DownloadMission with an error gets a dialog. A DownloadMission without an error gets no
     * response to a tap.
     */
    private void open(final Mission mission) {
        if (!(mission instanceof DownloadMission)) {
            // The stream info is built from the mission's local URL on an io thread, and the main
            // player is started on the main thread. Any failure goes to toast. The subscription is
            // kept so that dispose can cancel it.
            disposables.add(LocalStreamInfoFactory.getStreamInfo(
                            LocalStreamInfoFactory.localUrl(mission))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(info -> NavigationHelper.playOnMainPlayer(mContext,
                            new SinglePlayQueue(info), false), MissionAdapter::toast));
        } else if (((DownloadMission) mission).error != null) {
            // The positive button leads to the error details. The negative button has no listener
            // and only closes the dialog.
            new AlertDialog.Builder(mContext)
                    .setTitle(mission.title)
                    .setMessage(R.string.download_failed)
                    .setPositiveButton(R.string.download_details,
                            new MissionAdapter$$ExternalSyntheticLambda5(this,
                                    (DownloadMission) mission, 0))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    /**
     * Whatever went wrong, the user sees the same short generic message.
     */
    private static void toast(final Throwable error) {
        Toast.makeText(App.applicationContext, R.string.general_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getItemCount() {
        // Counts the snapshot from the last construction or refresh, not the iterator's live
        // state.
        return missions.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The binding is built in onCreateViewHolder and reused for every mission this row later
         * shows.
         */
        final ListLocalVideoItemBinding binding;

        ViewHolder(final ListLocalVideoItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
