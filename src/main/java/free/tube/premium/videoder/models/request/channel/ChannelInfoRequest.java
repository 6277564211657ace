/*
 * Request body for a channel page; browseId stays null until set.
 */
package free.tube.premium.videoder.models.request.channel;

import free.tube.premium.videoder.models.request.BaseRequest;

public class ChannelInfoRequest extends BaseRequest {
    public String browseId;
}
