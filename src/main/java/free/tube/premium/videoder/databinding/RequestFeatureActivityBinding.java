/*
 * Holds the views of the feature-request screen as final fields, along with the CoordinatorLayout
 * root. All of them are passed in by whoever constructs the binding; nothing is looked up here.
 */
package free.tube.premium.videoder.databinding;

import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of activity_request_feature that RequestFeatureActivity looks up, in its constructor
 * call's order.
 */
public final class RequestFeatureActivityBinding implements ViewBinding {
  /**
   * Private, and read only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;
  public final RadioGroup areaGroup;
  public final LinearLayout attachRecording;
  public final LinearLayout attachScreenshot;
  public final LinearLayout attachmentsContainer;
  public final EditText descriptionInput;
  public final TextView doneButton;
  /**
   * An AutoCompleteTextView, where the other text inputs are plain EditText fields.
   */
  public final AutoCompleteTextView emailInput;
  public final LinearLayout formContainer;
  public final CheckBox notifyShipped;
  public final TextView submitButton;
  public final TextView successBody;
  public final LinearLayout successContainer;
  public final EditText titleInput;

  public RequestFeatureActivityBinding(@NonNull CoordinatorLayout rootView, RadioGroup areaGroup,
      LinearLayout attachRecording, LinearLayout attachScreenshot,
      LinearLayout attachmentsContainer, EditText descriptionInput, TextView doneButton,
      AutoCompleteTextView emailInput, LinearLayout formContainer, CheckBox notifyShipped,
      TextView submitButton, TextView successBody, LinearLayout successContainer,
      EditText titleInput) {
    this.rootView = rootView;
    this.areaGroup = areaGroup;
    this.attachRecording = attachRecording;
    this.attachScreenshot = attachScreenshot;
    this.attachmentsContainer = attachmentsContainer;
    this.descriptionInput = descriptionInput;
    this.doneButton = doneButton;
    this.emailInput = emailInput;
    this.formContainer = formContainer;
    this.notifyShipped = notifyShipped;
    this.submitButton = submitButton;
    this.successBody = successBody;
    this.successContainer = successContainer;
    this.titleInput = titleInput;
  }

  /**
   * The return type narrows ViewBinding's View to CoordinatorLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
