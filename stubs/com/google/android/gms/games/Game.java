// Stand-in for Google Play Games (com.google.android.gms.games); the game's metadata as read by the game.
package com.google.android.gms.games;

public class Game {
    private final int mAchievementTotalCount;

    Game(int achievementTotalCount) {
        mAchievementTotalCount = achievementTotalCount;
    }

    public int getAchievementTotalCount() {
        return mAchievementTotalCount;
    }
}
