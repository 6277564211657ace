/*
 * Holds the views of the feedback screen as final fields, along with the CoordinatorLayout at its
 * root. The class does no lookup of its own: whoever constructs it passes in each view, and the
 * fields keep them for the life of the binding.
 */
package free.tube.premium.videoder.databinding;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of activity_feedback that FeedbackActivity looks up, in its constructor call's order.
 */
public final class FeedbackActivityBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;
  public final LinearLayout attachRecording;
  public final LinearLayout attachScreenshot;
  public final LinearLayout attachmentsContainer;
  public final LinearLayout crashChip;
  public final ImageView crashChipRemove;
  public final TextView crashChipSub;
  public final TextView crashPickButton;
  public final LinearLayout crashSection;
  public final EditText descriptionInput;
  public final TextView doneButton;
  public final EditText emailInput;
  public final LinearLayout formContainer;
  public final TextView heading;
  public final CheckBox notifyResolved;
  public final TextView submitButton;
  public final TextView subtitle;
  public final TextView successBody;
  public final LinearLayout successContainer;
  public final RadioGroup typeToggle;

  public FeedbackActivityBinding(@NonNull CoordinatorLayout rootView, LinearLayout attachRecording,
      LinearLayout attachScreenshot, LinearLayout attachmentsContainer, LinearLayout crashChip,
      ImageView crashChipRemove, TextView crashChipSub, TextView crashPickButton,
      LinearLayout crashSection, EditText descriptionInput, TextView doneButton,
      EditText emailInput, LinearLayout formContainer, TextView heading, CheckBox notifyResolved,
      TextView submitButton, TextView subtitle, TextView successBody,
      LinearLayout successContainer, RadioGroup typeToggle) {
    this.rootView = rootView;
    this.attachRecording = attachRecording;
    this.attachScreenshot = attachScreenshot;
    this.attachmentsContainer = attachmentsContainer;
    this.crashChip = crashChip;
    this.crashChipRemove = crashChipRemove;
    this.crashChipSub = crashChipSub;
    this.crashPickButton = crashPickButton;
    this.crashSection = crashSection;
    this.descriptionInput = descriptionInput;
    this.doneButton = doneButton;
    this.emailInput = emailInput;
    this.formContainer = formContainer;
    this.heading = heading;
    this.notifyResolved = notifyResolved;
    this.submitButton = submitButton;
    this.subtitle = subtitle;
    this.successBody = successBody;
    this.successContainer = successContainer;
    this.typeToggle = typeToggle;
  }

  /**
   * The return type narrows ViewBinding's View to CoordinatorLayout, so callers get the root's own
   * type without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
