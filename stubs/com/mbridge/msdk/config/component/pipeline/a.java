// Stands in for Mintegral's config pipeline (ad SDK, not served): the steps that the leftover
// pipeline lambda and NavigationHelperRunnable run, which do nothing without the SDK.
package com.mbridge.msdk.config.component.pipeline;

import com.mbridge.msdk.config.component.base.b;

import java.util.Map;

public class a {
    public static void $r8$lambda$k46bKy66zoU3EWcWwMSvxzm0dog(a pipeline, b component, Map map,
            com.mbridge.msdk.config.dynamic.binddata.wrapper.a wrapper, String first, String second) {
    }

    public static void $r8$lambda$CgHqlKxDTCpIujFuZjMygwRqbsw(a pipeline, b component, Map map,
            com.mbridge.msdk.config.dynamic.binddata.wrapper.a wrapper, String first, String second) {
    }

    public static void $r8$lambda$sWpVFtpdjaQWUwDbYd9rgpK_My8(a pipeline, b component) {
    }
}
