/*
 * Binds one stream item into a compact list row with its title, a details line, a duration or live
 * badge, a thumbnail and the uploader's round avatar. updateFromItem drives the whole bind. It
 * builds the text through buildDetails and getUploadDateText, then starts an asynchronous channel
 * lookup whose result loadUploaderAvatar draws into the avatar view. The only state kept between
 * binds is uploaderFetch, which lets each bind cancel the lookup started for the item that used
 * the row before. Click listeners are set again on every bind, so they always carry the current
 * item.
 */
package io.nortaria.vancedtube.info_list.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import free.tube.premium.videoder.info_list.InfoItemBuilder;
import free.tube.premium.videoder.info_list.holder.InfoItemHolder;
import free.tube.premium.videoder.info_list.holder.StreamMiniInfoItemHolder$$ExternalSyntheticLambda2;
import free.tube.premium.videoder.util.ExtractorHelper;
import free.tube.premium.videoder.util.ImageUtils;
import free.tube.premium.videoder.util.Localization;

import io.nortaria.vanced.R;
import io.nortaria.vancedtube.ads_manager.AdsUtils;
import io.nortaria.vancedtube.data_controller.DataControllerInfo;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.channel.ChannelInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

public class StreamMiniInfoItemHolder
		extends InfoItemHolder {
	public final ImageView thumbnailView;
	public final TextView titleView;
	public final TextView durationView;
	public final CircleImageView uploaderThumbnailView;
	private final FrameLayout adPlaceholder;
	private final TextView additionalDetailsView;
	public final ImageButton actionButton;
	private final ViewGroup parentGroup;
	/**
	 * Channel lookup started by the latest bind. It is disposed and replaced at the start of each
	 * new lookup, and is null until the first bind.
	 */
	private Disposable uploaderFetch;

	/**
	 * Each view is found by id in whatever layout is passed. A layout that lacks one of these ids
	 * leaves that field null, because findViewById returns null for a missing id.
	 */
	StreamMiniInfoItemHolder(final InfoItemBuilder itemBuilder,
	                         final int layoutId,
	                         final ViewGroup parent) {
		super(itemBuilder, layoutId, parent);

		parentGroup = parent;

		thumbnailView = itemView.findViewById(R.id.itemThumbnailView);
		titleView = itemView.findViewById(R.id.itemVideoTitleView);
		uploaderThumbnailView = itemView.findViewById(R.id.itemUploaderThumbnailView);
		durationView = itemView.findViewById(R.id.itemDurationView);
		actionButton = itemView.findViewById(R.id.btn_action);
		additionalDetailsView = itemView.findViewById(R.id.itemAdditionalDetails);
		adPlaceholder = itemView.findViewById(R.id.fl_adplaceholder);
	}

	/**
	 * Uses the mini stream row layout, whose ids match every lookup in the main constructor.
	 */
	public StreamMiniInfoItemHolder(final InfoItemBuilder infoItemBuilder,
	                                final ViewGroup parent) {
		this(infoItemBuilder, R.layout.list_stream_mini_item, parent);
	}

	private String getUploadDateText(StreamInfoItem item) {
		// If the upload date is present, its relative-time text is used. Otherwise the textual date
		// is returned as is, and buildDetails drops it when it is null or empty.
		if (item.getUploadDate() != null) {
			try {
				return Localization.relativeTime(item.getUploadDate()
						.offsetDateTime());
			} catch (NullPointerException e) {
				// A NullPointerException while formatting gives the literal text "error", which
				// then shows in the details line like any date.
				return "error";
			}
		} else {
			return item.getTextualUploadDate();
		}
	}

	/**
	 * The line starts as the uploader name plus " • ". The short view count is appended directly,
	 * and only when the count is zero or more. The date is then joined through concatenateStrings,
	 * and only when it is non-empty. For example, with a view count of -1 and an empty date, the
	 * result is just "Name • ".
	 */
	private String buildDetails(final StreamInfoItem item) {
		String details = item.getUploaderName() + " • ";
		if (item.getViewCount() >= 0) {
			details += Localization.shortViewCount(super.itemBuilder.context,
					item.getViewCount());
		}
		String uploadDate = getUploadDateText(item);
		if (!TextUtils.isEmpty(uploadDate)) {
			details = Localization.concatenateStrings(details, uploadDate);
		}
		return details;
	}

	// Errors while loading the uploader avatar are ignored.
	private static void ignoreError(Throwable throwable) throws Exception {}

	/**
	 * When the chosen avatar URL is non-empty, every "s100" in it becomes "s720", so "...=s100-c"
	 * turns into "...=s720-c". A null or empty URL is passed on to loadAvatar unchanged.
	 */
	private void loadUploaderAvatar(ChannelInfo uploaderInfo)
			throws Exception {
		String avatarUrl = ImageUtils.choosePreferredImage(uploaderInfo.getAvatars());
		String downloadPhotoUrl =
				!TextUtils.isEmpty(avatarUrl) ? avatarUrl
						                                             .replace(
								                                             "s100",
								                                             "s720")
						: avatarUrl;
		ImageUtils.loadAvatar(itemBuilder.context,
				uploaderThumbnailView, downloadPhotoUrl);
	}

	/**
	 * An item that is not a StreamInfoItem returns before anything is set, so the row keeps
	 * whatever content it showed before.
	 */
	@Override
	public void updateFromItem(final InfoItem item) {
		if (!(item instanceof StreamInfoItem)) {
			return;
		}

		final StreamInfoItem currentItem = (StreamInfoItem) item;

		// The item's full URL, not a bare id, is what gets recorded under the videoId name.
		final String videoId = currentItem.getUrl();
		final String videoName = currentItem.getName();
		DataControllerInfo.saveItemInfo(videoId, videoName, AdsUtils.retryCount);
		titleView.setText(currentItem.getName());

		additionalDetailsView.setText(buildDetails(currentItem));
		// The fetch runs on Schedulers.io() and the result is delivered on the main thread.
		// A rebind disposes the previous fetch, so its late result never reaches the reused row.
		// Errors go to ignoreError.
		if (uploaderFetch != null) {
			uploaderFetch.dispose();
		}
		uploaderFetch = ExtractorHelper.getChannelInfo(currentItem.getServiceId(),
				currentItem.getUploaderUrl(),
				true)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe((uploaderInfo) -> {
							       loadUploaderAvatar(uploaderInfo);
						       },
						(throwable) -> {
							       ignoreError(throwable);
						       });

		// A positive duration wins. A duration of zero or less shows the live label only for
		// LIVE_STREAM, and otherwise hides the badge. Each visible branch sets its own background,
		// so a live badge left by an earlier item on a reused row is replaced.
		if (currentItem.getDuration() > 0) {
			durationView.setText(Localization.getDurationString(currentItem.getDuration()));
			durationView.setBackgroundResource(R.drawable.duration_background);
			durationView.setVisibility(View.VISIBLE);
		} else if (currentItem.getStreamType() == StreamType.LIVE_STREAM) {
			durationView.setText(R.string.duration_live);
			durationView.setBackgroundResource(R.drawable.duration_background_live);
			durationView.setVisibility(View.VISIBLE);
		} else {
			durationView.setVisibility(View.GONE);
		}

		// Anything after the first "hqdefault.jpg" is cut off, e.g. ".../hqdefault.jpg?sqp=x"
		// becomes ".../hqdefault.jpg". Other links, such as a live stream's "hqdefault_live.jpg",
		// are used as they are.
		String thumbnailUrl = ImageUtils.choosePreferredImage(currentItem.getThumbnails());
		String downloadPhotoUrl =
				(thumbnailUrl != null && thumbnailUrl
						 .contains("hqdefault.jpg")) ?
						thumbnailUrl
								.split("hqdefault.jpg")[0] + "hqdefault.jpg" :
						thumbnailUrl;
		// When no thumbnail is available, the URL is null and passes through to loadThumbnail as
		// is.
		ImageUtils.loadThumbnail(itemBuilder.context, thumbnailView, downloadPhotoUrl);
		// A tap selects the video, the avatar opens the uploader's channel, the button asks for
		// the video's actions.
		itemView.setOnClickListener(new StreamMiniInfoItemHolder$$ExternalSyntheticLambda2(this, currentItem, 0));
		uploaderThumbnailView.setOnClickListener(new StreamMiniInfoItemHolder$$ExternalSyntheticLambda2(this, currentItem, 1));
		actionButton.setOnClickListener(new StreamMiniInfoItemHolder$$ExternalSyntheticLambda2(this, currentItem, 2));
	}
}
