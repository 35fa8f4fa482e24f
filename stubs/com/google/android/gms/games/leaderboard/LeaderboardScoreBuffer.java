// Stand-in for Google Play Games (com.google.android.gms.games.leaderboard); the rows loaded so far, best first.
package com.google.android.gms.games.leaderboard;

import java.util.List;

public class LeaderboardScoreBuffer {
    final String mLeaderboardId;
    private final List<LeaderboardScore> mScores;

    LeaderboardScoreBuffer(String leaderboardId, List<LeaderboardScore> scores) {
        mLeaderboardId = leaderboardId;
        mScores = scores;
    }

    public int getCount() {
        return mScores.size();
    }

    public LeaderboardScore get(int position) {
        return mScores.get(position);
    }
}
