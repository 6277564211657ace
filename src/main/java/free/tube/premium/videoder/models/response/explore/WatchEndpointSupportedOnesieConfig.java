package free.tube.premium.videoder.models.response.explore;

/** YouTube's playback hint on a watch endpoint; the app reads nothing from it. */
public class WatchEndpointSupportedOnesieConfig {
}
