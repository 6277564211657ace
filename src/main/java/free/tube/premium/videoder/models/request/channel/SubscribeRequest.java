/*
 * Request body to subscribe to channels; channelIds starts null until set.
 */
package free.tube.premium.videoder.models.request.channel;

import free.tube.premium.videoder.models.request.BaseRequest;

import java.util.List;

public class SubscribeRequest extends BaseRequest {
    public List<String> channelIds;
}
