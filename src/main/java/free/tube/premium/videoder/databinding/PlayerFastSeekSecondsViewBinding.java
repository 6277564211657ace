/*
 * Finds the three icon views of the fast-seek layout and holds them together with the LinearLayout
 * root. inflate builds the layout and passes it to bind, which looks up each icon by id and throws
 * if one is absent.
 */
package free.tube.premium.videoder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.nortaria.vanced.R;

/**
 * Binding for player_fast_seek_seconds_view: a row of three triangle icons.
 */
public final class PlayerFastSeekSecondsViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  private PlayerFastSeekSecondsViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon1,
      @NonNull ImageView icon2, @NonNull ImageView icon3) {
    this.rootView = rootView;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerFastSeekSecondsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params without adding the
    // view. The view is added just below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.player_fast_seek_seconds_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerFastSeekSecondsViewBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so when a lookup fails the exception names that view. A
    // missing icon_2, for instance, stops the search before icon_3 is tried.
    int id = R.id.icon_1;
    ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
    if (icon1 != null) {
      id = R.id.icon_2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 != null) {
        id = R.id.icon_3;
        ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
        if (icon3 != null) {
          // The cast throws if the root is not a LinearLayout.
          return new PlayerFastSeekSecondsViewBinding((LinearLayout) rootView, icon1, icon2, icon3);
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
