// Stand-in for AdMob rewarded video (com.google.android.gms.ads.reward); the game reads nothing from it.
package com.google.android.gms.ads.reward;

public class RewardItem {
    RewardItem() {
    }
}
