// Stand-in for Unity Ads (com.unity3d.ads). Nothing is ever ready and show() does nothing; only a test's own
// call may make a placement ready (testMakeReady); show() then starts it and testFinish(state) finishes it.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {
    private static IUnityAdsListener sListener;
    private static String sReadyPlacement;
    private static String sShowingPlacement;

    public enum FinishState {
        SKIPPED, COMPLETED
    }

    /** The stand-in reports no errors. */
    public enum UnityAdsError {
    }

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        sListener = listener;
    }

    public static boolean isReady(String placementId) {
        return placementId.equals(sReadyPlacement);
    }

    public static void show(Activity activity) {
        if (sReadyPlacement != null) {
            sShowingPlacement = sReadyPlacement;
            sReadyPlacement = null;
        }
    }

    /** TEST HOOK: an ad for placementId is ready (isReady(placementId) is true until show()). */
    public static void testMakeReady(String placementId) {
        sReadyPlacement = placementId;
    }

    /**
     * TEST HOOK: the ad that show() started ends (COMPLETED, or SKIPPED by the user): calls
     * onUnityAdsFinish(placementId, state) on the listener given to initialize, on the caller's thread. False
     * (and no call) if no ad was showing.
     */
    public static boolean testFinish(FinishState state) {
        if (sShowingPlacement == null) {
            return false;
        }
        String placementId = sShowingPlacement;
        sShowingPlacement = null;
        sListener.onUnityAdsFinish(placementId, state);
        return true;
    }
}
