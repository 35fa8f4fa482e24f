// Stand-in for AdMob rewarded video (com.google.android.gms.ads.reward). Nothing ever loads and loadAd never
// calls back (no failure either, so the game's retry timer is not set going over and over). Only a test's own
// call may load one (testMakeLoaded); show() then starts it and testFinish() rewards and closes it.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener mListener;
    private boolean mLoaded;
    private boolean mShowing;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    /**
     * This stub calls no listener here, while AdMob calls onRewardedVideoAdOpened and
     * onRewardedVideoStarted.
     */
    public void show() {
        if (mLoaded) {
            mLoaded = false;
            mShowing = true;
        }
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }

    /** TEST HOOK: a video is loaded (isLoaded() is true until show()). */
    public void testMakeLoaded() {
        mLoaded = true;
    }

    /**
     * TEST HOOK: the video that show() started plays to its end: calls onRewarded then onRewardedVideoAdClosed
     * on the registered listener, on the caller's thread. False (and no call) if no video was showing.
     */
    public boolean testFinish() {
        if (!mShowing) {
            return false;
        }
        mShowing = false;
        mListener.onRewarded(new RewardItem());
        mListener.onRewardedVideoAdClosed();
        return true;
    }
}
