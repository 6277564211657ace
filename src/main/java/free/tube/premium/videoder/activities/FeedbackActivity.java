/*
 * Shows a feedback or bug-report form and connects its views to shared listener classes. onCreate
 * inflates the layout and looks up each required view in turn, throwing with the resource name of
 * the first one missing. Otherwise it builds the binding and sets up the toolbar, two GetContent
 * pickers, the listeners and a pre-filled email. A crash file name passed in the launching intent
 * is resolved inside the crash directory and, if that file exists, switches the form to bug mode.
 * The attachments list, crashFile and fromCrash are the state read by renderAttachments,
 * updateCrashChip and updateSubmitState.
 */
package free.tube.premium.videoder.activities;

import free.tube.premium.videoder.base.BaseActivity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.preference.PreferenceManager;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.radiobutton.MaterialRadioButton;

import free.tube.premium.videoder.App;

import io.nortaria.vanced.R;

import java.io.File;
import java.util.ArrayList;

import free.tube.premium.videoder.databinding.FeedbackActivityBinding;

import free.tube.premium.videoder.util.ThemeHelper;

import free.tube.premium.videoder.util.CrashFiles;

/**
 * In-app bug report / feedback form.
 */
public class FeedbackActivity extends BaseActivity {
    public static final int INITIAL_STATE = 0;

    /**
     * Launcher for a GetContent picker; it is assigned in onCreate, so it is null until then.
     */
    public ActivityResultLauncher<String> recordingPicker;
    /**
     * Assigned only after every required view was found; if onCreate throws, it stays null.
     */
    public FeedbackActivityBinding binding;
    public ActivityResultLauncher<String> attachmentPicker;

    /** Attachments the user has picked. */
    public final ArrayList<Uri> attachments = new ArrayList<>();

    public boolean submitting = false;
    /** Crash file the user attached, or null. */
    public File crashFile = null;
    /** True when the crash file was handed in with the launching intent. */
    public boolean fromCrash = false;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // The theme is set before super.onCreate and before any view is inflated, so the inflated
        // views pick up the theme's attributes.
        setTheme(ThemeHelper.getThemeResId(this));
        super.onCreate(savedInstanceState);
        // The view is inflated with no parent and is not attached; it is later cast to
        // CoordinatorLayout, so the layout's root must be one or the cast throws
        // ClassCastException.
        final View root = getLayoutInflater().inflate(R.layout.activity_feedback, null, false);

        // Look up every view of the layout; the first missing one is reported by its id.
        int missingId = R.id.appbar;
        // Each failed lookup breaks out of this labeled block to the throw after it, while the
        // success path returns from inside the block. missingId is set just before each lookup, so
        // at the throw it holds the id that failed.
        bind:
        {
            // Some views, such as this app bar, are only checked for existence and are not passed
            // to the binding.
            if ((AppBarLayout) ViewBindings.findChildViewById(root, R.id.appbar) == null) {
                break bind;
            }
            missingId = R.id.attach_recording;
            final LinearLayout attachRecording =
                    (LinearLayout) ViewBindings.findChildViewById(root, R.id.attach_recording);
            if (attachRecording == null) {
                break bind;
            }
            missingId = R.id.attach_screenshot;
            final LinearLayout attachScreenshot =
                    (LinearLayout) ViewBindings.findChildViewById(root, R.id.attach_screenshot);
            if (attachScreenshot == null) {
                break bind;
            }
            missingId = R.id.attachments_container;
            final LinearLayout attachmentsContainer =
                    (LinearLayout) ViewBindings.findChildViewById(root, R.id.attachments_container);
            if (attachmentsContainer == null) {
                break bind;
            }
            missingId = R.id.crash_chip;
            final LinearLayout crashChip = (LinearLayout) ViewBindings.findChildViewById(root, R.id.crash_chip);
            if (crashChip == null) {
                break bind;
            }
            missingId = R.id.crash_chip_remove;
            final ImageView crashChipRemove =
                    (ImageView) ViewBindings.findChildViewById(root, R.id.crash_chip_remove);
            if (crashChipRemove == null) {
                break bind;
            }
            missingId = R.id.crash_chip_sub;
            final TextView crashChipSub = (TextView) ViewBindings.findChildViewById(root, R.id.crash_chip_sub);
            if (crashChipSub == null) {
                break bind;
            }
            missingId = R.id.crash_pick_button;
            final TextView crashPickButton =
                    (TextView) ViewBindings.findChildViewById(root, R.id.crash_pick_button);
            if (crashPickButton == null) {
                break bind;
            }
            missingId = R.id.crash_section;
            final LinearLayout crashSection =
                    (LinearLayout) ViewBindings.findChildViewById(root, R.id.crash_section);
            if (crashSection == null) {
                break bind;
            }
            missingId = R.id.description_input;
            final EditText descriptionInput =
                    (EditText) ViewBindings.findChildViewById(root, R.id.description_input);
            if (descriptionInput == null) {
                break bind;
            }
            missingId = R.id.done_button;
            final TextView doneButton = (TextView) ViewBindings.findChildViewById(root, R.id.done_button);
            if (doneButton == null) {
                break bind;
            }
            missingId = R.id.email_input;
            final EditText emailInput = (EditText) ViewBindings.findChildViewById(root, R.id.email_input);
            if (emailInput == null) {
                break bind;
            }
            missingId = R.id.email_section;
            if ((LinearLayout) ViewBindings.findChildViewById(root, R.id.email_section) == null) {
                break bind;
            }
            missingId = R.id.form_container;
            final LinearLayout formContainer =
                    (LinearLayout) ViewBindings.findChildViewById(root, R.id.form_container);
            if (formContainer == null) {
                break bind;
            }
            missingId = R.id.heading;
            final TextView heading = (TextView) ViewBindings.findChildViewById(root, R.id.heading);
            if (heading == null) {
                break bind;
            }
            missingId = R.id.notify_resolved;
            final CheckBox notifyResolved = (CheckBox) ViewBindings.findChildViewById(root, R.id.notify_resolved);
            if (notifyResolved == null) {
                break bind;
            }
            missingId = R.id.submit_button;
            final TextView submitButton = (TextView) ViewBindings.findChildViewById(root, R.id.submit_button);
            if (submitButton == null) {
                break bind;
            }
            missingId = R.id.subtitle;
            final TextView subtitle = (TextView) ViewBindings.findChildViewById(root, R.id.subtitle);
            if (subtitle == null) {
                break bind;
            }
            missingId = R.id.success_body;
            final TextView successBody = (TextView) ViewBindings.findChildViewById(root, R.id.success_body);
            if (successBody == null) {
                break bind;
            }
            missingId = R.id.success_container;
            final LinearLayout successContainer =
                    (LinearLayout) ViewBindings.findChildViewById(root, R.id.success_container);
            if (successContainer == null) {
                break bind;
            }
            missingId = R.id.success_eyebrow;
            if ((TextView) ViewBindings.findChildViewById(root, R.id.success_eyebrow) == null) {
                break bind;
            }
            missingId = R.id.success_title;
            if ((TextView) ViewBindings.findChildViewById(root, R.id.success_title) == null) {
                break bind;
            }
            missingId = R.id.type_bug;
            if ((MaterialRadioButton) ViewBindings.findChildViewById(root, R.id.type_bug) == null) {
                break bind;
            }
            missingId = R.id.type_feedback;
            if ((MaterialRadioButton) ViewBindings.findChildViewById(root, R.id.type_feedback) == null) {
                break bind;
            }
            missingId = R.id.type_toggle;
            final RadioGroup typeToggle = (RadioGroup) ViewBindings.findChildViewById(root, R.id.type_toggle);
            if (typeToggle == null) {
                break bind;
            }

            final CoordinatorLayout coordinator = (CoordinatorLayout) root;
            // The arguments are positional and must follow the order of the binding constructor's
            // parameters; swapping two views of the same type would still compile.
            binding = new FeedbackActivityBinding(coordinator, attachRecording, attachScreenshot,
                    attachmentsContainer, crashChip, crashChipRemove, crashChipSub, crashPickButton,
                    crashSection, descriptionInput, doneButton, emailInput, formContainer, heading,
                    notifyResolved, submitButton, subtitle, successBody, successContainer,
                    typeToggle);
            setContentView(coordinator);

            // The toolbar is found on the activity rather than through the binding, so this must
            // come after setContentView, or findViewById returns null.
            setSupportActionBar(findViewById(R.id.default_toolbar));
            // The null check covers the case where no support action bar was set.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.setting_feedback);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            ((Toolbar) findViewById(R.id.default_toolbar)).setNavigationOnClickListener(
                    new ClickListener(this, 0));

            // GetContent is launched with a MIME type string and delivers a content Uri, or null
            // if nothing was picked. Registration happens here, during creation, as the activity
            // result API requires.
            attachmentPicker = registerForActivityResult(new ActivityResultContracts.GetContent(),
                    new ResultCallback(this, 15));
            recordingPicker = registerForActivityResult(new ActivityResultContracts.GetContent(),
                    new ResultCallback(this, 15));

            // These listeners are attached before the crash handling below, so they are already
            // active when that code changes the type toggle.
            binding.typeToggle.setOnCheckedChangeListener(new TypeChangeListener(this, 0));
            binding.descriptionInput.addTextChangedListener(new FieldTextWatcher(this, 0));
            binding.attachScreenshot.setOnClickListener(new ClickListener(this, 1));
            binding.attachRecording.setOnClickListener(new ClickListener(this, 2));

            // Pre-fill the last-used email, but only when the field is empty, so we never
            // overwrite what the user typed.
            final String storedEmail = PreferenceManager.getDefaultSharedPreferences(
                    App.applicationContext).getString("USER_EMAIL", "");
            if (storedEmail != null && !storedEmail.isEmpty()
                    && binding.emailInput.getText().toString().trim().isEmpty()) {
                binding.emailInput.setText(storedEmail);
            }
            // The email watcher is added after the pre-fill, so the setText above does not notify
            // it.
            binding.emailInput.addTextChangedListener(new FieldTextWatcher(this, 1));

            binding.crashChipRemove.setOnClickListener(new ClickListener(this, 3));
            binding.crashPickButton.setOnClickListener(new ClickListener(this, 4));
            binding.submitButton.setOnClickListener(new ClickListener(this, 5));
            binding.doneButton.setOnClickListener(new ClickListener(this, 6));

            // Opened with a crash file: treat this as a bug report tied to that crash.
            final String crashExtra = getIntent().getStringExtra("crash_file");
            // Stays null unless the intent names an existing file in the crash directory.
            File crash = null;
            if (crashExtra != null) {
                // Only trust a bare file name from our own crash dir; reject path separators outright.
                if (!crashExtra.contains("/") && !crashExtra.contains("\\")) {
                    // The name is resolved only inside the crash directory. For example,
                    // "crash1.txt" becomes a file there, while "../x" never reaches this line.
                    final File crashFromIntent = new File(CrashFiles.getCrashDirectory(this), crashExtra);
                    if (crashFromIntent.exists()) {
                        crash = crashFromIntent;
                    }
                }
                // A name that was rejected or does not exist falls through to the generic crash
                // offer below.
                if (crash != null) {
                    crashFile = crash;
                    fromCrash = true;
                    // Because the type listener is already attached, checking the bug button here
                    // notifies it, as a user tap would.
                    binding.typeToggle.check(R.id.type_bug);
                    binding.crashSection.setVisibility(View.VISIBLE);
                    // With fromCrash set, this shows the chip, hides the screenshot and recording
                    // rows, and refreshes the submit button.
                    updateCrashChip();
                    // Returns early so the generic crash listing below is skipped.
                    return;
                }
            }
            // Reached when no usable crash file was handed in; crashFile stays null, so the user
            // can choose one through the pick button.
            if (!CrashFiles.listCrashFiles(this).isEmpty()) {
                // No crash handed in, but crashes exist → offer the section.
                binding.crashSection.setVisibility(View.VISIBLE);
                binding.attachScreenshot.setVisibility(View.VISIBLE);
            }
            return;
        }
        // getResourceName gives the "package:type/entry" form, so the message names the missing
        // view by its layout id.
        final String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Rebuilds every row from the current list. Each remove listener captures its index i when
     * built, so the rows must be re-rendered after any change to the list, or the indices go
     * stale.
     */
    public final void renderAttachments() {
        binding.attachmentsContainer.removeAllViews();
        for (int i = 0; i < attachments.size(); i++) {
            final View row = LayoutInflater.from(this)
                    .inflate(R.layout.item_feedback_attachment, binding.attachmentsContainer, false);
            final TextView name = row.findViewById(R.id.attachment_name);
            // Each render queries the content resolver once per attachment to get the name.
            name.setText(resolveDisplayName(attachments.get(i)));
            final ImageView remove = row.findViewById(R.id.attachment_remove);
            remove.setOnClickListener(new AttachmentRemoveListener(this, i, 0));
            binding.attachmentsContainer.addView(row);
        }
    }

    /**
     * Keeps the chip and screenshot row mutually exclusive. In the null branch the recording row's
     * visibility is left as it was.
     */
    public final void updateCrashChip() {
        if (crashFile == null) {
            binding.crashChip.setVisibility(View.GONE);
            binding.attachScreenshot.setVisibility(View.VISIBLE);
        } else {
            binding.crashChip.setVisibility(View.VISIBLE);
            binding.attachScreenshot.setVisibility(View.GONE);
            binding.crashChipSub.setText(CrashFiles.describe(crashFile));
            binding.attachRecording.setVisibility(fromCrash ? View.GONE : View.VISIBLE);
        }
        // Runs last because the crash file counts as a description for enabling submit.
        updateSubmitState();
    }

    /** Resolve a picked Uri to its real file name, falling back to something sensible. */
    private String resolveDisplayName(final Uri uri) {
        // try-with-resources skips close() when query returns null, and the null check below then
        // skips reading.
        try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                final int idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                // getColumnIndex returns -1 when the provider has no display-name column.
                if (idx >= 0) {
                    return cursor.getString(idx);
                }
            }
        } catch (Exception ignored) {
            // fall back to the uri's own name below
        }
        // Fallback: the Uri's last path segment, for example "42" for a Uri ending in "/42", or
        // the string resource if there is none.
        String name = uri.getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = getString(R.string.attach_screenshot);
        }
        return name;
    }

    /**
     * Only the button's alpha changes, not its enabled state. For example, an empty description
     * with a crash file and the email "a@b" gives 1f, while whitespace-only text trims to empty
     * and gives 0.35f.
     */
    public final void updateSubmitState() {
        // Submit looks enabled when there's a description (or a crash file) and a reply email.
        final boolean hasDescription = !binding.descriptionInput.getText().toString().trim().isEmpty()
                || crashFile != null;
        final boolean hasEmail = !binding.emailInput.getText().toString().trim().isEmpty();
        binding.submitButton.setAlpha((hasDescription && hasEmail) ? 1f : 0.35f);
    }
}
