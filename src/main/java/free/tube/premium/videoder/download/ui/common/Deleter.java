package free.tube.premium.videoder.download.ui.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import free.tube.premium.videoder.download.helper.Mission;
import free.tube.premium.videoder.download.service.DownloadManager;

import java.util.ArrayList;

/**
 * Deletes missions with a chance to undo: a deleted mission is hidden from the list, and its
 * deletion is committed 5 s after its snackbar shows, one mission after another.
 */
public class Deleter {
    public final ArrayList<Mission> items = new ArrayList<>();
    public Snackbar snackbar;
    public final View mView;
    public final Context mContext;
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public final DownloadManager.MissionIterator mIterator;
    public final DownloadManager mDownloadManager;
    public final Runnable rCommit = new Deleter$$ExternalSyntheticLambda0(this, 2);
    private final Runnable rShow = new Deleter$$ExternalSyntheticLambda0(this, 1);
    private final Runnable rRefresh;

    public Deleter(final View view, final Context context, final DownloadManager manager,
                   final DownloadManager.MissionIterator iterator, final Runnable refresh) {
        mView = view;
        mContext = context;
        mDownloadManager = manager;
        mIterator = iterator;
        rRefresh = refresh;
    }

    public void append(final Mission mission) {
        mIterator.hidden.add(mission);
        items.add(mission);
        rRefresh.run();
        if (items.size() == 1) {
            show();
        }
    }

    /** Shows the snackbar for the first mission waiting. */
    public void show() {
        pause();
        mHandler.post(rShow);
    }

    public void pause() {
        mHandler.removeCallbacks(rShow);
        mHandler.removeCallbacks(rCommit);
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    /** Brings back the mission the snackbar is about. */
    public void undo() {
        pause();
        if (!items.isEmpty()) {
            mIterator.hidden.remove(items.remove(0));
            rRefresh.run();
        }
        if (!items.isEmpty()) {
            mHandler.post(new Deleter$$ExternalSyntheticLambda0(this, 0));
        }
    }

    /** Commits every deletion still waiting, e.g. when the screen goes away. */
    public void dispose() {
        pause();
        while (!items.isEmpty()) {
            rCommit.run();
        }
        pause();
    }
}
