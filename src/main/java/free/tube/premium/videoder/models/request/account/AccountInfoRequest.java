package free.tube.premium.videoder.models.request.account;

import free.tube.premium.videoder.models.request.BaseRequest;

/** The account overview page, which names the signed-in e-mail. */
public class AccountInfoRequest extends BaseRequest {
    public String browseId = "SPaccount_overview";
}
