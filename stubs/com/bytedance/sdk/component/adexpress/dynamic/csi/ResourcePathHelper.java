// Stands in for Pangle's adexpress ResourcePathHelper (ad SDK, not served), for the leftover
// DynamicValueUtils: an image name is its own path.
package com.bytedance.sdk.component.adexpress.dynamic.csi;

public final class ResourcePathHelper {
    private ResourcePathHelper() {
    }

    public static String resolveImagePath(String imgName) {
        return imgName;
    }
}
