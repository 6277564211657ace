// Stands in for a Mintegral config component (ad SDK, not served) that the leftover pipeline
// lambda and NavigationHelperRunnable pass along.
package com.mbridge.msdk.config.component.base;

public class b {
}
