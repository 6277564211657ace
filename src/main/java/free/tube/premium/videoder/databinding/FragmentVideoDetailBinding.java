/*
 * Gives typed, named access to every view of a large detail layout: player frame, title and
 * uploader rows, action chips, description, comments pager and an overlay strip with its own
 * controls. inflate() creates R.layout.fragment_video_detail, optionally attaches it to a parent
 * and passes the root to bind(), which finds each view by id and calls the constructor; the
 * constructor itself only stores references. Callers thus get one object whose fields all come
 * from a single inflation.
 */
package free.tube.premium.videoder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.nortaria.vanced.R;

public final class FragmentVideoDetailBinding implements ViewBinding {
  /**
   * Public as well as returned by getRoot(); bind() casts the root it receives to FrameLayout, so
   * the layout's root element has to be a FrameLayout or subclass.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialTextView comment;

  /**
   * Three comment-related views with distinct ids: comment_header is bound as a TextView,
   * comment_section as a ConstraintLayout and comments_container as a CoordinatorLayout, and
   * bind() depends on those exact classes.
   */
  @NonNull
  public final TextView commentHeader;

  @NonNull
  public final ConstraintLayout commentSection;

  @NonNull
  public final CoordinatorLayout commentsContainer;

  /**
   * Separate from the viewPager field further down: this one comes from R.id.comments_view_pager,
   * the other from R.id.view_pager, so the two pagers are told apart only by id.
   */
  @NonNull
  public final ViewPager commentsViewPager;

  @NonNull
  public final LinearLayout detailContentRootHiding;

  /**
   * The six detailControls chips come from ids prefixed detail_controls_; because they share the
   * Chip type, swapping two of them in the constructor call would compile and silently mislabel
   * them.
   */
  @NonNull
  public final Chip detailControlsBackground;

  @NonNull
  public final Chip detailControlsDownload;

  @NonNull
  public final Chip detailControlsLike;

  @NonNull
  public final Chip detailControlsPlaylistAppend;

  @NonNull
  public final Chip detailControlsPopup;

  @NonNull
  public final Chip detailControlsShare;

  @NonNull
  public final LinearLayout detailDescriptionRootLayout;

  @NonNull
  public final TextView detailDescriptionView;

  @NonNull
  public final TextView detailDurationView;

  /**
   * A second CoordinatorLayout besides commentsContainer; each is found by its own id, so they
   * differ as long as the layout gives them different ids.
   */
  @NonNull
  public final CoordinatorLayout detailMainContent;

  /**
   * detailThumbnailImageView and detailThumbnailPlayButton are both ImageViews bound from
   * detail_thumbnail_image_view and detail_thumbnail_play_button; only argument order keeps them
   * apart in the constructor.
   */
  @NonNull
  public final ImageView detailThumbnailImageView;

  @NonNull
  public final ImageView detailThumbnailPlayButton;

  @NonNull
  public final RelativeLayout detailTitleRootLayout;

  @NonNull
  public final ImageView detailToggleDescriptionView;

  @NonNull
  public final LinearLayout detailUploaderRootLayout;

  @NonNull
  public final TextView detailUploaderSubscriberTextView;

  @NonNull
  public final TextView detailUploaderTextView;

  /**
   * Typed as the circle image view class from the hdodenhof library, so the layout must declare
   * that class or a subclass under detail_uploader_thumbnail_view or bind() throws
   * ClassCastException.
   */
  @NonNull
  public final CircleImageView detailUploaderThumbnailView;

  @NonNull
  public final TextView detailVideoTitleView;

  @NonNull
  public final TextView detailViewCountView;

  /**
   * One of two FrameLayouts besides the root; frame_video_player and player_placeholder are looked
   * up separately, and which holds the player is decided outside this class.
   */
  @NonNull
  public final FrameLayout frameVideoPlayer;

  /**
   * notificationBell and notificationMore are both ImageViews, bound from notification_bell and
   * notification_more in that order.
   */
  @NonNull
  public final ImageView notificationBell;

  @NonNull
  public final ImageView notificationMore;

  /**
   * The overlay fields come from ids prefixed overlay_ and form a separate group with its own
   * title, channel text, play/pause and close buttons, apart from the main detail views.
   */
  @NonNull
  public final LinearLayout overlayButtonsLayout;

  @NonNull
  public final TextView overlayChannelTextView;

  @NonNull
  public final ImageButton overlayCloseButton;

  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final LinearLayout overlayMetadataLayout;

  @NonNull
  public final ImageButton overlayPlayPauseButton;

  @NonNull
  public final TextView overlayTitleTextView;

  @NonNull
  public final FrameLayout playerPlaceholder;

  /**
   * A LinearLayout rather than a Button under subscribe_button, so any click handling is set on
   * the layout itself; subscribeText is a separate view.
   */
  @NonNull
  public final LinearLayout subscribeButton;

  @NonNull
  public final TextView subscribeText;

  @NonNull
  public final MaterialTextView userComment;

  /**
   * Typed as a Material ShapeableImageView; another class under user_comment_avatar fails in
   * bind() with ClassCastException.
   */
  @NonNull
  public final ShapeableImageView userCommentAvatar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Bound from R.id.webView, the only camel-case id in bind(); renaming it in the layout means
   * changing that lookup as well.
   */
  @NonNull
  public final WebView webView;

  /**
   * Takes the root plus one view per field, in the same order bind() looks them up, and assigns
   * them one to one; several neighbouring parameters share a type, so a reordered call still
   * compiles and argument order must match the field names.
   */
  public FragmentVideoDetailBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialTextView comment,
      @NonNull TextView commentHeader, @NonNull ConstraintLayout commentSection,
      @NonNull CoordinatorLayout commentsContainer, @NonNull ViewPager commentsViewPager,
      @NonNull LinearLayout detailContentRootHiding, @NonNull Chip detailControlsBackground,
      @NonNull Chip detailControlsDownload, @NonNull Chip detailControlsLike,
      @NonNull Chip detailControlsPlaylistAppend, @NonNull Chip detailControlsPopup,
      @NonNull Chip detailControlsShare, @NonNull LinearLayout detailDescriptionRootLayout,
      @NonNull TextView detailDescriptionView, @NonNull TextView detailDurationView,
      @NonNull CoordinatorLayout detailMainContent, @NonNull ImageView detailThumbnailImageView,
      @NonNull ImageView detailThumbnailPlayButton, @NonNull RelativeLayout detailTitleRootLayout,
      @NonNull ImageView detailToggleDescriptionView,
      @NonNull LinearLayout detailUploaderRootLayout,
      @NonNull TextView detailUploaderSubscriberTextView,
      @NonNull TextView detailUploaderTextView,
      @NonNull CircleImageView detailUploaderThumbnailView, @NonNull TextView detailVideoTitleView,
      @NonNull TextView detailViewCountView, @NonNull FrameLayout frameVideoPlayer,
      @NonNull ImageView notificationBell, @NonNull ImageView notificationMore,
      @NonNull LinearLayout overlayButtonsLayout, @NonNull TextView overlayChannelTextView,
      @NonNull ImageButton overlayCloseButton, @NonNull FrameLayout overlayContainer,
      @NonNull LinearLayout overlayMetadataLayout, @NonNull ImageButton overlayPlayPauseButton,
      @NonNull TextView overlayTitleTextView, @NonNull FrameLayout playerPlaceholder,
      @NonNull LinearLayout subscribeButton, @NonNull TextView subscribeText,
      @NonNull MaterialTextView userComment, @NonNull ShapeableImageView userCommentAvatar,
      @NonNull ViewPager viewPager, @NonNull WebView webView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.comment = comment;
    this.commentHeader = commentHeader;
    this.commentSection = commentSection;
    this.commentsContainer = commentsContainer;
    this.commentsViewPager = commentsViewPager;
    this.detailContentRootHiding = detailContentRootHiding;
    this.detailControlsBackground = detailControlsBackground;
    this.detailControlsDownload = detailControlsDownload;
    this.detailControlsLike = detailControlsLike;
    this.detailControlsPlaylistAppend = detailControlsPlaylistAppend;
    this.detailControlsPopup = detailControlsPopup;
    this.detailControlsShare = detailControlsShare;
    this.detailDescriptionRootLayout = detailDescriptionRootLayout;
    this.detailDescriptionView = detailDescriptionView;
    this.detailDurationView = detailDurationView;
    this.detailMainContent = detailMainContent;
    this.detailThumbnailImageView = detailThumbnailImageView;
    this.detailThumbnailPlayButton = detailThumbnailPlayButton;
    this.detailTitleRootLayout = detailTitleRootLayout;
    this.detailToggleDescriptionView = detailToggleDescriptionView;
    this.detailUploaderRootLayout = detailUploaderRootLayout;
    this.detailUploaderSubscriberTextView = detailUploaderSubscriberTextView;
    this.detailUploaderTextView = detailUploaderTextView;
    this.detailUploaderThumbnailView = detailUploaderThumbnailView;
    this.detailVideoTitleView = detailVideoTitleView;
    this.detailViewCountView = detailViewCountView;
    this.frameVideoPlayer = frameVideoPlayer;
    this.notificationBell = notificationBell;
    this.notificationMore = notificationMore;
    this.overlayButtonsLayout = overlayButtonsLayout;
    this.overlayChannelTextView = overlayChannelTextView;
    this.overlayCloseButton = overlayCloseButton;
    this.overlayContainer = overlayContainer;
    this.overlayMetadataLayout = overlayMetadataLayout;
    this.overlayPlayPauseButton = overlayPlayPauseButton;
    this.overlayTitleTextView = overlayTitleTextView;
    this.playerPlaceholder = playerPlaceholder;
    this.subscribeButton = subscribeButton;
    this.subscribeText = subscribeText;
    this.userComment = userComment;
    this.userCommentAvatar = userCommentAvatar;
    this.viewPager = viewPager;
    this.webView = webView;
  }

  /**
   * Returns the same FrameLayout that the public rootView field holds.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true, so the parent only supplies
   * layout parameters and addView below does the attaching; attachToParent true therefore needs a
   * non-null parent, or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_detail, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps root pointing at the layout's own root; with attachToRoot
      // true, LayoutInflater would return the parent instead and bind() would cast that parent to
      // FrameLayout.
      parent.addView(root);
    }
    // bind() runs after any attach, so the binding wraps the same view that now sits in the
    // parent.
    return bind(root);
  }

  /**
   * Looks each view up by its id in fragment_video_detail, in field order.
   */
  @NonNull
  public static FragmentVideoDetailBinding bind(@NonNull View rootView) {
    // View.findViewById searches rootView itself and all its descendants; its generic result is
    // typed by each constructor parameter, so a view of the wrong class under one of these ids
    // surfaces here as ClassCastException.
    return new FragmentVideoDetailBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.app_bar_layout),
        rootView.findViewById(R.id.comment),
        rootView.findViewById(R.id.comment_header),
        rootView.findViewById(R.id.comment_section),
        rootView.findViewById(R.id.comments_container),
        rootView.findViewById(R.id.comments_view_pager),
        rootView.findViewById(R.id.detail_content_root_hiding),
        rootView.findViewById(R.id.detail_controls_background),
        rootView.findViewById(R.id.detail_controls_download),
        rootView.findViewById(R.id.detail_controls_like),
        rootView.findViewById(R.id.detail_controls_playlist_append),
        rootView.findViewById(R.id.detail_controls_popup),
        rootView.findViewById(R.id.detail_controls_share),
        rootView.findViewById(R.id.detail_description_root_layout),
        rootView.findViewById(R.id.detail_description_view),
        rootView.findViewById(R.id.detail_duration_view),
        rootView.findViewById(R.id.detail_main_content),
        rootView.findViewById(R.id.detail_thumbnail_image_view),
        rootView.findViewById(R.id.detail_thumbnail_play_button),
        rootView.findViewById(R.id.detail_title_root_layout),
        rootView.findViewById(R.id.detail_toggle_description_view),
        rootView.findViewById(R.id.detail_uploader_root_layout),
        rootView.findViewById(R.id.detail_uploader_subscriber_text_view),
        rootView.findViewById(R.id.detail_uploader_text_view),
        rootView.findViewById(R.id.detail_uploader_thumbnail_view),
        rootView.findViewById(R.id.detail_video_title_view),
        rootView.findViewById(R.id.detail_view_count_view),
        rootView.findViewById(R.id.frame_video_player),
        rootView.findViewById(R.id.notification_bell),
        rootView.findViewById(R.id.notification_more),
        rootView.findViewById(R.id.overlay_buttons_layout),
        rootView.findViewById(R.id.overlay_channel_text_view),
        rootView.findViewById(R.id.overlay_close_button),
        rootView.findViewById(R.id.overlay_container),
        rootView.findViewById(R.id.overlay_metadata_layout),
        rootView.findViewById(R.id.overlay_play_pause_button),
        rootView.findViewById(R.id.overlay_title_text_view),
        rootView.findViewById(R.id.player_placeholder),
        rootView.findViewById(R.id.subscribe_button),
        rootView.findViewById(R.id.subscribe_text),
        rootView.findViewById(R.id.user_comment),
        rootView.findViewById(R.id.user_comment_avatar),
        rootView.findViewById(R.id.view_pager),
        rootView.findViewById(R.id.webView));
  }
}
