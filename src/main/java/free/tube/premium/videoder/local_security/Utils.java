package free.tube.premium.videoder.local_security;

import android.util.Base64;

public abstract class Utils {
    // Calculate the download time in milliseconds
    public static final float DownloadAfter = 1000.0f * 60 * 60 * 2;

    // Calculate back and play time in milliseconds
    public static final float BackPlayAndPopupAfter = 1000.0f * 60 * 60 * 1;

    /**
     * Decoded once when the class loads. DeBugDialog compares the typed text with it exactly.
     */
    public static final String DEBUG_KEY = new String(Base64.decode("MTIzNDU2NjY=", Base64.DEFAULT));
}
