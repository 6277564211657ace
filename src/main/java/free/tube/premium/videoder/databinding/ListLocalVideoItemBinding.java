/*
 * Holds the views of one list row: a relative-layout root, a thumbnail, a title text, a duration
 * text and a details text. Only references are stored, so rows can be filled without repeated view
 * lookups.
 */
package free.tube.premium.videoder.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class ListLocalVideoItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView itemAdditionalDetails;

  @NonNull
  public final TextView itemDurationView;

  @NonNull
  public final ShapeableImageView itemThumbnailView;

  @NonNull
  public final TextView itemVideoTitleView;

  /**
   * Three parameters share the TextView type, so argument order alone decides which field gets the
   * details, duration and title views; a wrong order compiles but mislabels them.
   */
  public ListLocalVideoItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemAdditionalDetails, @NonNull TextView itemDurationView,
      @NonNull ShapeableImageView itemThumbnailView, @NonNull TextView itemVideoTitleView) {
    this.rootView = rootView;
    this.itemAdditionalDetails = itemAdditionalDetails;
    this.itemDurationView = itemDurationView;
    this.itemThumbnailView = itemThumbnailView;
    this.itemVideoTitleView = itemVideoTitleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
