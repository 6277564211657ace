/*
 * A Room row of the streams table, describing one stream by service, url, title, type, uploader,
 * images and duration. It is built from values directly or from a StreamInfo, whose thumbnail and
 * avatar lists pass through ImageUtils.choosePreferredImage and whose uploader URL passes through
 * AppUtils.getChannelId.
 */
package free.tube.premium.videoder.database.stream.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import free.tube.premium.videoder.util.AppUtils;
import free.tube.premium.videoder.util.ImageUtils;

import java.io.Serializable;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamType;

/**
 * The unique index allows at most one row per service_id and url pair; storing a second row with
 * the same pair conflicts with it.
 */
@Entity(tableName = "streams", indices = {@Index(value = {"service_id", "url"}, unique = true)})
public class StreamEntity implements Serializable {

	// Neither constructor sets viewed, so a newly built entity reports 0.
	@ColumnInfo(name = "viewed")
	private long viewed;

	/**
	 * Neither constructor sets uid; 0 means not stored yet, and the insert generates the row id.
	 */
	@ColumnInfo(name = "uid")
	@PrimaryKey(autoGenerate = true)
	private long uid = 0;

	@ColumnInfo(name = "service_id")
	private int serviceId;

	@ColumnInfo(name = "url")
	private String url;

	@ColumnInfo(name = "title")
	private String title;

	@ColumnInfo(name = "stream_type")
	private StreamType streamType;

	@ColumnInfo(name = "thumbnail_url")
	private String thumbnailUrl;

	@ColumnInfo(name = "uploader")
	private String uploader;

	@ColumnInfo(name = "uploader_id")
	private String uploaderId;

	@ColumnInfo(name = "uploader_thumbnail_url")
	private String uploaderThumbnailUrl;

	// Stored boxed although both constructors pass a primitive long, so it is never null on a
	// newly built entity; getDuration returns the box.
	@ColumnInfo(name = "duration")
	private Long duration;

	// title comes before url and both are String, so swapping them still compiles and stores the
	// values in the wrong columns.
	public StreamEntity(final int serviceId,
						 final String title,
						 final String url,
						 final StreamType streamType,
						 final String thumbnailUrl,
						 final String uploader,
						 final String uploaderId,
						 final String uploaderThumbnailUrl,
						 final long duration) {

		this.serviceId = serviceId;
		this.title = title;
		this.url = url;
		this.streamType = streamType;
		this.thumbnailUrl = thumbnailUrl;
		this.uploader = uploader;
		this.uploaderId = uploaderId;
		this.uploaderThumbnailUrl = uploaderThumbnailUrl;
		this.duration = duration;
	}

	public StreamEntity(StreamInfo info) {
		this(info.getServiceId(), info.getName(), info.getUrl(), info.getStreamType(),
				ImageUtils.choosePreferredImage(info.getThumbnails()),
				info.getUploaderName(), AppUtils.getChannelId(info.getUploaderUrl()),
				ImageUtils.choosePreferredImage(info.getUploaderAvatars()),
				info.getDuration());
	}

	public final String getTitle() { return this.title; }
	public final String getUrl() { return this.url; }
	public final String getUploader() { return this.uploader; }
	public final Long getDuration() { return this.duration; }
	public final long getUid() { return this.uid; }
	// The only way to change uid after construction, such as recording the id an insert returned.
	public final void setUid(long uid) { this.uid = uid; }
	public final long getViewed() { return this.viewed; }
	public final int getServiceId() { return this.serviceId; }
	public final String getUploaderId() { return this.uploaderId; }
	public final StreamType getStreamType() { return this.streamType; }
	public final String getThumbnailUrl() { return this.thumbnailUrl; }
	public final String getUploaderThumbnailUrl() { return this.uploaderThumbnailUrl; }
}
