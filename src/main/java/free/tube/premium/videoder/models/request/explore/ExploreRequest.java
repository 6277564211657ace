package free.tube.premium.videoder.models.request.explore;

import free.tube.premium.videoder.models.request.BaseRequest;

/** A browse page; params picks its tab, such as a trending category. */
public class ExploreRequest extends BaseRequest {
    public String browseId;
    public String params;
}
