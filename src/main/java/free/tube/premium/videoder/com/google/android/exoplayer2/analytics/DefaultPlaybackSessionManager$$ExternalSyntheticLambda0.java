package free.tube.premium.videoder.com.google.android.exoplayer2.analytics;

import android.util.Base64;

import com.google.android.exoplayer2.analytics.DefaultPlaybackSessionManager;
import com.google.common.base.Supplier;

public final class DefaultPlaybackSessionManager$$ExternalSyntheticLambda0 implements Supplier {
    @Override // com.google.common.base.Supplier
    public final Object get() {
        // Twelve random bytes always encode to 16 Base64 characters, because 12 is a multiple of 3
        // and no padding is needed.
        byte[] bArr = new byte[12];
        DefaultPlaybackSessionManager.RANDOM.nextBytes(bArr);
        return Base64.encodeToString(bArr, 10);
    }
}
