package free.tube.premium.videoder.download.ui.songs

/** A local audio file; duration is in milliseconds. */
data class Song(
    @JvmField val title: String,
    @JvmField val duration: Long,
    @JvmField val path: String
)
