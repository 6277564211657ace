package free.tube.premium.videoder.extensions

import free.tube.premium.videoder.util.AppUtils

/** The id in a video or channel URL (watch?v=ID, youtu.be/ID, channel/ID); other text as is. */
fun String.toID(): String =
    AppUtils.getVideoId(this).ifEmpty { AppUtils.getChannelId(this).ifEmpty { this } }
