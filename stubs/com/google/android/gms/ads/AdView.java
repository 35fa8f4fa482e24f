// Stand-in for AdMob (com.google.android.gms.ads); an empty view: no banner ever loads, and loadAd never calls
// back (no failure either, so the game's retry timer is not set going over and over).
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
