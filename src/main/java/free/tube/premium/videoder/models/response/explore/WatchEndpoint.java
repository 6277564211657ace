/*
 * Gson model for a watch endpoint that fills its two fields from the "videoId" and
 * "watchEndpointSupportedOnesieConfig" JSON keys; the getters return them as read, null when a key
 * is absent. toString prints the config before the id.
 */
package free.tube.premium.videoder.models.response.explore;

import com.google.gson.annotations.SerializedName;

public class WatchEndpoint {

    @SerializedName("videoId") private String videoId;
    @SerializedName("watchEndpointSupportedOnesieConfig") private WatchEndpointSupportedOnesieConfig watchEndpointSupportedOnesieConfig;

    public String getVideoId() {
        return videoId;
    }

    public WatchEndpointSupportedOnesieConfig getWatchEndpointSupportedOnesieConfig() {
        return watchEndpointSupportedOnesieConfig;
    }

    @Override
    public String toString() {
        return "WatchEndpoint{" +
                "watchEndpointSupportedOnesieConfig = '" + watchEndpointSupportedOnesieConfig + '\'' +
                ",videoId = '" + videoId + '\'' +
                "}";
    }
}
