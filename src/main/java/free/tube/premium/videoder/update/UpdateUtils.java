/*
 * Holds the update endpoint that UpdateController requests, built by Base64-decoding a stored
 * constant when the class is initialised; the static block decodes a second constant before that.
 */
package free.tube.premium.videoder.update;

import android.util.Base64;

public abstract class UpdateUtils {
    private static final String UNUSED_ENCODED = "aHR0cHM6Ly95b3V0dWJlbXAzLm9ubGluZS92YW5jZWR0dWJlL2ZlZWRiYWNrLw==";
    private static final String NEW_ENCODED = "aHR0cHM6Ly9uZXBpb3guY29tL3BsYXl0dWJlL3VwZGF0ZS8=";

    static {
        // Decoded but never used
        new String(Base64.decode(UNUSED_ENCODED, Base64.DEFAULT));
    }

    public static final String UPDATE_API = new String(Base64.decode(NEW_ENCODED, Base64.DEFAULT));

}
