/*
 * Shows the song list that the songs fragment gives it. Each row shows the title and a duration
 * formatted as elapsed time, and a tap hands that row's position back through the fragment. The
 * adapter keeps no state of its own beyond the current list, which is replaced as a whole.
 */
package free.tube.premium.videoder.download.ui.songs

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import free.tube.premium.videoder.databinding.ListLocalSongItemBinding

import io.nortaria.vanced.R

/** The fragment's songs with their duration; a tap plays the list from that song. */
class LocalSongAdapter(val listener: SongsFragment) : RecyclerView.Adapter<LocalSongAdapter.Holder>() {

    /**
     * Replaced as a whole, never edited in place. SongsFragment also reads it to decide whether to
     * show its empty state.
     */
    var songs: List<Song> = ArrayList()

    class Holder(val binding: ListLocalSongItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_local_song_item, parent, false) as RelativeLayout
        return Holder(ListLocalSongItemBinding(view,
            view.findViewById(R.id.item_additional_details)!!,
            view.findViewById(R.id.item_thumbnail_view)!!,
            view.findViewById(R.id.item_video_title_view)!!))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val song = songs[position]
        holder.binding.itemVideoTitleView.text = song.title
        // The duration is in milliseconds, so it is divided down to whole seconds first. For
        // example, 185000 ms becomes 185 s, which is shown as "03:05".
        holder.binding.itemAdditionalDetails.text = DateUtils.formatElapsedTime(song.duration / 1000)
        // The listener is built with this adapter and the position from bind time.
        holder.itemView.setOnClickListener(LocalSongAdapterExternalSyntheticLambda0(this, position, 0))
    }

    override fun getItemCount(): Int = songs.size
}
