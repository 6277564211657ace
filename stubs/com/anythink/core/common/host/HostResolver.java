// Stands in for AnyThink's HostResolver (ad SDK, not served), for the leftover ServerUrls: no
// separate EU host is resolved, so the API host serves.
package com.anythink.core.common.host;

public final class HostResolver {
    private static final HostResolver INSTANCE = new HostResolver();

    public static HostResolver getInstance() {
        return INSTANCE;
    }

    public String getEuHost() {
        return ServerUrls.getApiHost();
    }
}
