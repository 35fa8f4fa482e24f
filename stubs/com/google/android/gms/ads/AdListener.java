// Stand-in for AdMob (com.google.android.gms.ads); the stand-in never calls it, as nothing loads or fails.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
