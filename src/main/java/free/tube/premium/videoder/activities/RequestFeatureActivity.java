/*
 * Shows a feature-request form built like the feedback screen but without crash handling. onCreate
 * inflates the layout and checks each required view in order, throwing with the resource name of
 * the first one missing. Otherwise it builds the binding and wires the toolbar, two GetContent
 * pickers and the click handlers through RequestClickListener selectors. The email field is an
 * auto-complete box offered the stored address. renderAttachments turns the attachments list into
 * removable rows named by resolveDisplayName.
 */
package free.tube.premium.videoder.activities;

import free.tube.premium.videoder.base.BaseActivity;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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

import java.util.ArrayList;

import free.tube.premium.videoder.databinding.RequestFeatureActivityBinding;

import free.tube.premium.videoder.util.ThemeHelper;

/**
 * "Request a feature" form, a simpler cousin of {@link FeedbackActivity}.
 */
public class RequestFeatureActivity extends BaseActivity {
    public static final int INITIAL_STATE = 0;

    /**
     * Assigned in onCreate; null before then. Both pickers are registered with the same
     * ResultCallback selector.
     */
    public ActivityResultLauncher<String> attachmentPicker;
    public ActivityResultLauncher<String> recordingPicker;
    /**
     * Set only once all required views were found; it stays null if onCreate throws.
     */
    public RequestFeatureActivityBinding binding;

    /** Attachments the user has picked. */
    public final ArrayList<Uri> attachments = new ArrayList<>();

    public boolean submitting = false;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and before inflation so the inflated views
        // use it.
        setTheme(ThemeHelper.getThemeResId(this));
        super.onCreate(savedInstanceState);
        // The view is inflated without a parent; it is later cast to CoordinatorLayout, so the
        // layout root must be one.
        final View root = getLayoutInflater().inflate(R.layout.activity_request_feature, null, false);

        // Look up every view of the layout; the first missing one is reported by its id.
        int missingId = R.id.appbar;
        // Same scheme as the feedback form: missingId tracks the view being looked up, a failed
        // lookup breaks to the throw, and success returns inside the block.
        bind:
        {
            // The app bar and the individual area radio buttons are only checked for existence;
            // the binding keeps their RadioGroup instead.
            if ((AppBarLayout) ViewBindings.findChildViewById(root, R.id.appbar) == null) {
                break bind;
            }
            missingId = R.id.area_downloads;
            if ((MaterialRadioButton) ViewBindings.findChildViewById(root, R.id.area_downloads) == null) {
                break bind;
            }
            missingId = R.id.area_group;
            final RadioGroup areaGroup = (RadioGroup) ViewBindings.findChildViewById(root, R.id.area_group);
            if (areaGroup == null) {
                break bind;
            }
            missingId = R.id.area_other;
            if ((MaterialRadioButton) ViewBindings.findChildViewById(root, R.id.area_other) == null) {
                break bind;
            }
            missingId = R.id.area_player;
            if ((MaterialRadioButton) ViewBindings.findChildViewById(root, R.id.area_player) == null) {
                break bind;
            }
            missingId = R.id.area_search;
            if ((MaterialRadioButton) ViewBindings.findChildViewById(root, R.id.area_search) == null) {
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
            // Cast to AutoCompleteTextView so that a suggestion adapter can be attached below.
            final AutoCompleteTextView emailInput =
                    (AutoCompleteTextView) ViewBindings.findChildViewById(root, R.id.email_input);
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
            missingId = R.id.notify_shipped;
            final CheckBox notifyShipped = (CheckBox) ViewBindings.findChildViewById(root, R.id.notify_shipped);
            if (notifyShipped == null) {
                break bind;
            }
            missingId = R.id.submit_button;
            final TextView submitButton = (TextView) ViewBindings.findChildViewById(root, R.id.submit_button);
            if (submitButton == null) {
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
            missingId = R.id.title_input;
            final EditText titleInput = (EditText) ViewBindings.findChildViewById(root, R.id.title_input);
            if (titleInput == null) {
                break bind;
            }

            final CoordinatorLayout coordinator = (CoordinatorLayout) root;
            // The arguments are positional and must follow the binding constructor's parameter
            // order.
            binding = new RequestFeatureActivityBinding(coordinator, areaGroup, attachRecording,
                    attachScreenshot, attachmentsContainer, descriptionInput, doneButton, emailInput,
                    formContainer, notifyShipped, submitButton, successBody, successContainer,
                    titleInput);
            setContentView(coordinator);

            // Looked up on the activity after setContentView; before that, findViewById would
            // return null.
            setSupportActionBar(findViewById(R.id.default_toolbar));
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.request_a_feature);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            ((Toolbar) findViewById(R.id.default_toolbar)).setNavigationOnClickListener(
                    new RequestClickListener(this, 0));

            // GetContent takes a MIME type string at launch and returns a content Uri, or null if
            // nothing was picked. Registration happens during creation.
            attachmentPicker = registerForActivityResult(new ActivityResultContracts.GetContent(),
                    new ResultCallback(this, 16));
            recordingPicker = registerForActivityResult(new ActivityResultContracts.GetContent(),
                    new ResultCallback(this, 16));

            // Offer the last-used address as a suggestion and pre-fill it.
            final String storedEmail = PreferenceManager.getDefaultSharedPreferences(
                    App.applicationContext).getString("USER_EMAIL", "");
            // An empty or missing stored value leaves the field blank with no suggestions.
            if (storedEmail != null && !storedEmail.isEmpty()) {
                // A single-item adapter, so the stored address is the only suggestion offered.
                binding.emailInput.setAdapter(new ArrayAdapter<>(this,
                        android.R.layout.simple_list_item_1, new String[]{storedEmail}));
                // Unlike the feedback form, this overwrites the field whenever a stored address
                // exists. Any text restored earlier in creation would be replaced.
                binding.emailInput.setText(storedEmail);
            }
            // Only the title gets a text watcher; the email and description fields have none here.
            binding.titleInput.addTextChangedListener(new RequestTextWatcher(this, 1));
            // Selectors 1–4 route the recording, screenshot, done and submit taps.
            binding.attachRecording.setOnClickListener(new RequestClickListener(this, 1));
            binding.attachScreenshot.setOnClickListener(new RequestClickListener(this, 2));
            binding.doneButton.setOnClickListener(new RequestClickListener(this, 3));
            binding.submitButton.setOnClickListener(new RequestClickListener(this, 4));
            return;
        }
        // getResourceName yields the "package:type/entry" name of the first missing view for the
        // exception message.
        final String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Clears and rebuilds every row; each remove listener captures index i, so the rows must be
     * re-rendered after the list changes.
     */
    public final void renderAttachments() {
        binding.attachmentsContainer.removeAllViews();
        for (int i = 0; i < attachments.size(); i++) {
            final View row = LayoutInflater.from(this)
                    .inflate(R.layout.item_feedback_attachment, binding.attachmentsContainer, false);
            final TextView name = row.findViewById(R.id.attachment_name);
            name.setText(resolveDisplayName(attachments.get(i)));
            final ImageView remove = row.findViewById(R.id.attachment_remove);
            // Index i is fixed when the row is built, so removing an item without re-rendering
            // leaves later rows pointing at shifted positions.
            remove.setOnClickListener(new AttachmentRemoveListener(this, i, 1));
            binding.attachmentsContainer.addView(row);
        }
    }

    /** Resolve a picked Uri to its real file name, falling back to something sensible. */
    private String resolveDisplayName(final Uri uri) {
        // try-with-resources skips close() for a null cursor, and any exception from the query
        // falls through to the Uri-based name.
        try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                final int idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                // A missing display-name column gives -1, which also falls through.
                if (idx >= 0) {
                    return cursor.getString(idx);
                }
            }
        } catch (Exception ignored) {
            // fall back to the uri's own name below
        }
        // Fallback example: a Uri ending in "/42" is shown as "42"; a Uri with no segment gets the
        // attach-screenshot string.
        String name = uri.getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = getString(R.string.attach_screenshot);
        }
        return name;
    }
}
