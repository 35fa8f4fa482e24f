// Stand-in for Google Play Games (com.google.android.gms.games.achievement); one achievement as loaded.
package com.google.android.gms.games.achievement;

public class Achievement {
    private final String mAchievementId;
    private final int mCurrentSteps;
    private final int mTotalSteps;

    Achievement(String achievementId, int currentSteps, int totalSteps) {
        mAchievementId = achievementId;
        mCurrentSteps = currentSteps;
        mTotalSteps = totalSteps;
    }

    public String getAchievementId() {
        return mAchievementId;
    }

    public int getCurrentSteps() {
        return mCurrentSteps;
    }

    public int getTotalSteps() {
        return mTotalSteps;
    }

    /** 0 (unlocked) once the steps reach the total, else 1 (revealed). */
    public int getState() {
        return mCurrentSteps >= mTotalSteps ? 0 : 1;
    }
}
