// Stand-in for Google's in-app billing helper (kept in the game's package com.norvolio.planetswar.utils, as the
// game expects); not the game's own code. The outcome of a billing call.
package com.norvolio.planetswar.utils;

public class IabResult {
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private final int mResponse;

    IabResult(int response) {
        mResponse = response;
    }

    public boolean isSuccess() {
        return mResponse == BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
