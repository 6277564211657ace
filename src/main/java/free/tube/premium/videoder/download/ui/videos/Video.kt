/*
 * Holds one video row read from the MediaStore by getAllVideos.
 */
package free.tube.premium.videoder.download.ui.videos

import android.net.Uri

data class Video(
  val id: String,
  val title: String,
  val duration: Long,
  val folderName: String,
  val size: String,
  val path: String,
  val artUri: Uri
)
