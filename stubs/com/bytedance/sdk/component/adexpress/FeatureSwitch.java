// Stands in for Pangle's adexpress FeatureSwitch (ad SDK, not served), for the leftover
// DynamicValueUtils: resource packages are off.
package com.bytedance.sdk.component.adexpress;

public final class FeatureSwitch {
    private FeatureSwitch() {
    }

    public static boolean isEnabled() {
        return false;
    }
}
