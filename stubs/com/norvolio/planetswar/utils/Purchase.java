// Stand-in for Google's in-app billing helper (kept in the game's package com.norvolio.planetswar.utils, as the
// game expects); not the game's own code. A purchase of one sku.
package com.norvolio.planetswar.utils;

public class Purchase {
    private final String mSku;
    private final String mDeveloperPayload;

    Purchase(String sku, String developerPayload) {
        mSku = sku;
        mDeveloperPayload = developerPayload;
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }
}
