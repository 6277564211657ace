/*
 * Holds the views of one list row: a relative-layout root, a thumbnail, a title text and a details
 * text, so each row can be filled without repeated view lookups.
 */
package free.tube.premium.videoder.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

public final class ListLocalSongItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView itemAdditionalDetails;

  @NonNull
  public final ShapeableImageView itemThumbnailView;

  @NonNull
  public final TextView itemVideoTitleView;

  /**
   * Arguments are stored in the order given; swapping the two TextView parameters would compile
   * and silently exchange the title and details fields.
   */
  public ListLocalSongItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemAdditionalDetails, @NonNull ShapeableImageView itemThumbnailView,
      @NonNull TextView itemVideoTitleView) {
    this.rootView = rootView;
    this.itemAdditionalDetails = itemAdditionalDetails;
    this.itemThumbnailView = itemThumbnailView;
    this.itemVideoTitleView = itemVideoTitleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
