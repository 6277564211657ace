// Stands in for AnyThink's ATSDK (ad SDK, not served), for the leftover ServerUrls: this is not
// the China build.
package com.anythink.core.api;

public final class ATSDK {
    private ATSDK() {
    }

    public static boolean isCnSDK() {
        return false;
    }
}
