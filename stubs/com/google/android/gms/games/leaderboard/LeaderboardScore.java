// Stand-in for Google Play Games (com.google.android.gms.games.leaderboard); one row of a leaderboard.
package com.google.android.gms.games.leaderboard;

public class LeaderboardScore {
    private final String mScoreHolderDisplayName;
    private final long mRawScore;

    LeaderboardScore(String scoreHolderDisplayName, long rawScore) {
        mScoreHolderDisplayName = scoreHolderDisplayName;
        mRawScore = rawScore;
    }

    long getRawScore() {
        return mRawScore;
    }

    public String getScoreHolderDisplayName() {
        return mScoreHolderDisplayName;
    }

    /**
     * Bare raw digits; Play Games returns its formatted text.
     */
    public String getDisplayScore() {
        return String.valueOf(mRawScore);
    }
}
