/*
 * Reads every external video row from the MediaStore, newest first. Each row becomes a Video, with
 * any missing duration taken from the file itself. Rows whose file is no longer on disk are
 * dropped. Only videos whose folder name equals the app_name string are returned. The cursor is
 * walked once and closed at the end.
 */
@file:JvmName("VideoKt")

package free.tube.premium.videoder.download.ui.videos

import android.content.Context
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore

import io.nortaria.vanced.R

import java.io.File

fun Context.getAllVideos(): ArrayList<Video> {

  val tempList = arrayListOf<Video>()
  val projection = arrayOf(
      MediaStore.Video.Media.TITLE,
      MediaStore.Video.Media.SIZE,
      MediaStore.Video.Media._ID,
      MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
      MediaStore.Video.Media.DATA,
      MediaStore.Video.Media.DATE_ADDED,
      MediaStore.Video.Media.DURATION,
      MediaStore.Video.Media.BUCKET_ID)

  val dateOrder = MediaStore.Video.Media.DATE_ADDED + " DESC"
  val sizeOrder = MediaStore.Video.Media.SIZE + " DESC"
  val nameOrder = MediaStore.Video.Media.TITLE + " DESC"

  val orderList = arrayOf(dateOrder,
      MediaStore.Video.Media.DATE_ADDED,
      MediaStore.Video.Media.TITLE,
      nameOrder,
      MediaStore.Video.Media.SIZE,
      sizeOrder)

  // There is no selection, so every external video row is returned, sorted by orderList[0], which
  // is DATE_ADDED descending.
  val cursor: Cursor? = this.contentResolver.query(
      MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
      projection,
      null,
      null,
      orderList[0])

  if (cursor != null) {
    // A null or empty cursor skips the loop, and an empty list is returned.
    if (cursor.moveToNext()) {
      do {

        // Null columns fall back to placeholders; for example, a null bucket name becomes
        // "Internal Storage".
        val title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE)) ?: "Unknown"

        val id: String = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID)) ?: "Unknown"

        val folderName = cursor.getString(
            cursor.getColumnIndex(
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME)) ?: "Internal Storage"

        val size = cursor.getString(
            cursor.getColumnIndex(
                MediaStore.Video.Media.SIZE)) ?: "0"

        val path = cursor.getString(
            cursor.getColumnIndex(
                MediaStore.Video.Media.DATA)) ?: "Unknown"

        // A null DURATION parses to 0, which triggers the file-based lookup below.
        var duration = cursor
            .getString(cursor.getColumnIndex(MediaStore.Video.Media.DURATION))
            ?.toLong() ?: 0L

        // Example: DURATION is null, so duration is 0; the retriever then returns "12345", which
        // gives 12345.
        if (duration == 0L) {
          try {
            val mmr = MediaMetadataRetriever()
            try {
              mmr.setDataSource(path)

              val durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)

              duration = durationStr?.toLong() ?: 0L
            } finally {
              // The finally block releases the retriever even when setDataSource throws. The outer
              // catch then leaves duration at 0.
              mmr.release()
            }
          } catch (ignored: Exception) {
          }
        }

        try {
          val file = File(path)
          val artUri = Uri.fromFile(file)

          val video = Video(id, title, duration, folderName, size, path, artUri)
          // A row is kept only if its path exists on disk.
          if (file.exists()) tempList.add(video)

        } catch (ignored: Exception) {
        }


      } while (cursor.moveToNext())

    }
  }
  cursor?.close()

  val list = arrayListOf<Video>()
  // For example, a video whose bucket is "Camera" is dropped unless app_name is also "Camera".
  list.addAll(tempList.filter { it.folderName == this.getString(R.string.app_name) })
  return list

}
