package com.anythink.core.common.host;

import com.anythink.core.api.ATSDK;

/**
 * Holds the server hosts and URLs used for network requests
 */
public final class ServerUrls {

    public static final String emptyValue = "";

    /**
     * Get api host
     *
     * @return api host
     */
    public static String getApiHost() {
        return apiHost;
    }

    /**
     * Get tracking host
     *
     * @return tracking host
     */
    private static String getTrackingHost() {
        return trackingHost;
    }

    /**
     * Get data analytics host
     *
     * @return data analytics host
     */
    private static String getDataAnalyticsHost() {
        return dataAnalyticsHost;
    }

    /**
     * Get AdX host
     *
     * @return AdX host
     */
    private static String getAdxHost() {
        return adxHost;
    }

    /**
     * Get host
     *
     * @return host
     */
    private static String getHost() {
        // Only euUrl calls this, during class initialization. The CN-or-resolver choice is
        // therefore made once, when ServerUrls is first loaded, and later HostResolver changes
        // never reach euUrl.
        if (ATSDK.isCnSDK()) {
            //China;
            return apiHost;
        }
        return HostResolver.getInstance().getEuHost();
    }

    /**
     * Get SSApi host
     *
     * @return SSApi host
     */
    private static String getSsApiHost() {
        return ssApiHost;
    }

    //host list
    protected static final String apiHost = "api.adhost.example";
    /**
     * URL fields are initialized top to bottom. A host computed at runtime must stay above every
     * URL built from it, or that URL would embed null.
     */
    private static final String trackingHost = "tk.adhost.example";
    private static final String dataAnalyticsHost = "da.adhost.example";
    private static final String adxHost = "adx.adhost.example";

    private static final String ssApiHost = "ssapi.adhost.example";


    /**
     * Full literals like this one bypass the host getters, so editing a host constant leaves them
     * unchanged.
     */
    public static final String privacyPolicyUrl = "https://img.adhost.example/gdpr/PrivacyPolicySetting.html";

    //App configuration interface domain name
    public static final String appUrl = "https://" + getApiHost() + "/v2/open/app";

    //Placement configuration interface domain name
    public static final String placementUrl = "https://" + getApiHost() + "/v2/open/placement";

    //Realtime waterfall interface domain name
    public static final String realtimeWaterfallUrl = "https://" + getSsApiHost() + "/sdk/realtime_waterfall";


    public static final String placementWaterfallUrl = "https://" + getApiHost() + "/v2/open/pl_wf";

    //Data analysis interface domain name
    public static final String dataAnalyticsUrl = "https://" + getDataAnalyticsHost() + "/v1/open/da";

    //tracking domain name
    public static final String trackingUrl = "https://" + getTrackingHost() + "/v1/open/tk";


    /**
     * Host setting address
     */
    public static final String hostSettingUrl = "https://cdn.adhost.example/hostsetting/tpn/index.html";

    //EU Consent collection interface domain name
    public static final String euUrl = "https://" + getHost() + "/v2/open/eu";

    //ADX domain name
    public static final String bidUrl = "https://" + getAdxHost() + "/bid";
    public static final String requestUrl = "https://" + getAdxHost() + "/request";

    //ADX Tracking domain name
    public static final String adxTrackingUrl = "https://adxtk.adhost.example/v1";


    public static final String openApiUrl = "https://" + getAdxHost() + "/openapi/req";

    /**
     * Built on the tracking host, not the AdX host, so it shares a domain with trackingUrl.
     */
    public static final String rrdUrl = "https://" + getTrackingHost() + "/ss/rrd";

    /**
     * Region domain name
     */
    public static final String areaUrl = "https://" + getApiHost() + "/v2/open/area";
    public static final String mAdapterUrl = "https://" + getApiHost() + "/v2/open/m_adapter";

}
