/*
 * Shows the video list held by the local videos fragment. Each row shows a title, a duration, a
 * file size and a thumbnail loaded by Glide. The adapter reads the fragment's list directly on
 * every bind and count, so it keeps no copy and always shows that list's current contents.
 */
package free.tube.premium.videoder.download.ui.videos

import android.text.format.DateUtils
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import free.tube.premium.videoder.base.BaseActivity
import free.tube.premium.videoder.databinding.ListLocalVideoItemBinding
import free.tube.premium.videoder.download.ui.songs.LocalSongAdapterExternalSyntheticLambda0

import io.nortaria.vanced.R

/** The fragment's videos, each with a frame, its duration and size; a tap plays it. */
class LocalVideoAdapter(
    val activity: BaseActivity,
    val listener: LocalVideosFragment
) : RecyclerView.Adapter<LocalVideoAdapter.Holder>() {

  class Holder(val binding: ListLocalVideoItemBinding) : RecyclerView.ViewHolder(binding.root)

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
    val view = LayoutInflater.from(activity)
        .inflate(R.layout.list_local_video_item, parent, false) as RelativeLayout
    return Holder(ListLocalVideoItemBinding(view,
        view.findViewById(R.id.item_additional_details)!!,
        view.findViewById(R.id.item_duration_view)!!,
        view.findViewById(R.id.item_thumbnail_view)!!,
        view.findViewById(R.id.item_video_title_view)!!))
  }

  override fun onBindViewHolder(holder: Holder, position: Int) {
    // Reads the fragment's list at bind time, so it must not shrink without the adapter being
    // notified.
    val video = listener.videos[position]
    holder.binding.itemVideoTitleView.text = video.title
    // The duration is in milliseconds, so it is cut to seconds first. For example, 65000 ms
    // becomes 65 s, shown as "01:05".
    holder.binding.itemDurationView.text = DateUtils.formatElapsedTime(video.duration / 1000)
    holder.binding.itemAdditionalDetails.text =
        Formatter.formatShortFileSize(activity, video.size.toLongOrNull() ?: 0L)
    // Glide shows the placeholder until the thumbnail loads, and ties the request to the
    // activity's lifecycle.
    Glide.with(activity).load(video.artUri).placeholder(R.drawable.placeholder_thumbnail)
        .into(holder.binding.itemThumbnailView)
    // The listener is built with this adapter and the position from bind time.
    holder.itemView.setOnClickListener(LocalSongAdapterExternalSyntheticLambda0(this, position, 1))
  }

  override fun getItemCount(): Int = listener.videos.size
}
