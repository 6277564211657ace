package free.tube.premium.videoder.models.request.subscriptions;

import free.tube.premium.videoder.models.request.BaseRequest;

/** The guide, whose subscriptions section lists the subscribed channels. */
public class SubscriptionsRequest extends BaseRequest {
}
