/*
 * Shows the crash section only when the bug type is checked and a crash report is already chosen
 * or at least one exists on disk; otherwise the section is hidden. CrashFiles is read on each
 * toggle unless a file is already chosen.
 */
package free.tube.premium.videoder.activities;

import android.view.View;
import android.widget.RadioGroup;

import free.tube.premium.videoder.util.CrashFiles;

import io.nortaria.vanced.R;

/**
 * The feedback type toggle: a crash report can be attached to a bug report only.
 */
public class TypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final FeedbackActivity activity;

    public TypeChangeListener(final FeedbackActivity activity, final int unused) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        final boolean crashes = activity.crashFile != null
                || !CrashFiles.listCrashFiles(activity).isEmpty();
        activity.binding.crashSection.setVisibility(checkedId == R.id.type_bug && crashes
                ? View.VISIBLE : View.GONE);
    }
}
