/*
 * Shows DownloadManager's missions in a list and redraws it on every manager change. The observer
 * is registered when the view is created and removed when it is destroyed. An empty-message view
 * is shown whenever the adapter has no items.
 */
package free.tube.premium.videoder.download.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import free.tube.premium.videoder.download.service.DownloadManager;
import free.tube.premium.videoder.download.ui.adapter.MissionAdapter;

import io.nortaria.vanced.R;

/**
 * The downloads tab: missions in progress and finished, kept up to date as they move on.
 */
public class MissionsFragment extends Fragment {
    private DownloadManager downloadManager;
    private MissionAdapter adapter;
    private View emptyView;
    /**
     * The same Runnable must be removed as was added, so it is kept in a field.
     */
    private final Runnable observer = this::update;

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_missions, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        downloadManager = DownloadManager.getInstance(requireContext());
        emptyView = view.findViewById(R.id.empty_message);
        adapter = new MissionAdapter(requireContext(), downloadManager, view);
        ((RecyclerView) view.findViewById(R.id.items_list)).setAdapter(adapter);
        downloadManager.observers.add(observer);
        // Runs once now for the initial state; later runs come from the manager's changes.
        update();
    }

    private void update() {
        adapter.refresh();
        // The adapter is refreshed before its count is read, so the empty message matches the new
        // list.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        // The observer is removed before the adapter is disposed, so no later change reaches a
        // disposed adapter.
        downloadManager.observers.remove(observer);
        adapter.dispose();
        super.onDestroyView();
    }
}
