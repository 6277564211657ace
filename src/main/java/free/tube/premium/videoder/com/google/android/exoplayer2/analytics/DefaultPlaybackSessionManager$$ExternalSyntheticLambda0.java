/*
 * Supplies a new random Base64 string on each get, drawing its bytes from one generator shared by
 * all instances.
 */
package free.tube.premium.videoder.com.google.android.exoplayer2.analytics;

import android.util.Base64;

import com.google.common.base.Supplier;

import java.util.Random;

public final class DefaultPlaybackSessionManager$$ExternalSyntheticLambda0 implements Supplier {
    // The session manager keeps its own generator private.
    private static final Random RANDOM = new Random();

    @Override // com.google.common.base.Supplier
    public final Object get() {
        // Twelve bytes are a multiple of three, so the Base64 text needs no padding and holds 16
        // data characters.
        byte[] bArr = new byte[12];
        RANDOM.nextBytes(bArr);
        return Base64.encodeToString(bArr, 10);
    }
}
