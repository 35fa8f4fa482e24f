// Stand-in for Google's in-app billing helper (kept in the game's package com.norvolio.planetswar.utils, as the
// game expects); not the game's own code. No store behind it and no key checked or kept: setup succeeds, the
// inventory is empty, consuming succeeds, and a purchase flow answers unpaid (failure, no purchase) unless a
// test's own call approved it (testApproveNextPurchase). Every answer is posted to the main Looper.
package com.norvolio.planetswar.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {
    private static boolean sApproveNextPurchase;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static class IabAsyncInProgressException extends Exception {
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /** The key is ignored. */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK));
            }
        });
    }

    /**
     * Unbinds nothing, unlike the sample helper, which unbinds from the billing service.
     */
    public void dispose() throws IabAsyncInProgressException {
    }

    /** No purchase screen is ever started, so no activity result is the helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Never throws IabAsyncInProgressException, unlike the sample helper, which throws it while
     * another async operation is still running.
     */
    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
            final OnIabPurchaseFinishedListener listener, final String extraData) throws IabAsyncInProgressException {
        final boolean approved = sApproveNextPurchase;
        sApproveNextPurchase = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (approved) {
                    listener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK), new Purchase(sku, extraData));
                } else {
                    listener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_USER_CANCELED), null);
                }
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK), new Inventory());
            }
        });
    }

    /** The listener may be null. */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        if (listener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeFinished(purchase, new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK));
            }
        });
    }

    /** TEST HOOK: the next launchPurchaseFlow is paid: it answers success with a Purchase of its sku and payload. */
    public static void testApproveNextPurchase() {
        sApproveNextPurchase = true;
    }
}
