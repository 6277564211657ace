package free.tube.premium.videoder.models.request.shorts;

import free.tube.premium.videoder.models.request.BaseRequest;

/** Asks for the next short to watch. */
public class ReelItemWatchRequest extends BaseRequest {
}
