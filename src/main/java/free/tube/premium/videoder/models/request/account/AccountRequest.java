package free.tube.premium.videoder.models.request.account;

import free.tube.premium.videoder.models.request.BaseRequest;

/** The account menu of the signed-in user. */
public class AccountRequest extends BaseRequest {
}
