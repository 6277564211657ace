/*
 * Static helper that passes a spatialization behavior value to an AudioAttributes.Builder,
 * changing that builder in place.
 */
package free.tube.premium.videoder.com.google.android.exoplayer2.audio;

import android.media.AudioAttributes;

public abstract class AudioAttributes$Api32$$ExternalSyntheticApiModelOutline0 {
    public static void setSpatializationBehavior(AudioAttributes.Builder builder, int i) {
        builder.setSpatializationBehavior(i);
    }
}
