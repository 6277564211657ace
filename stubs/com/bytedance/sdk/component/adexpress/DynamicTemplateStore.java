// Stands in for Pangle's adexpress template store (ad SDK, not served), for the leftover
// DynamicValueUtils: no template is stored.
package com.bytedance.sdk.component.adexpress;

import org.json.JSONObject;

public final class DynamicTemplateStore {
    private DynamicTemplateStore() {
    }

    public static JSONObject getTemplate(String templateUrl) {
        return null;
    }
}
