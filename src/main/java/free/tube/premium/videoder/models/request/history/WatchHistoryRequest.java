package free.tube.premium.videoder.models.request.history;

import free.tube.premium.videoder.models.request.BaseRequest;

/** Clears the signed-in user's watch history. */
public class WatchHistoryRequest extends BaseRequest {
}
