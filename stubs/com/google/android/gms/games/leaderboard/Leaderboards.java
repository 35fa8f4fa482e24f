// Stand-in for Google Play Games (com.google.android.gms.games.leaderboard). Keeps each player's best
// submitted score per leaderboard for the process; loads return them best first. Only the local player
// submits through the game; a test may add other players' rows with testSubmitOtherScore.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Leaderboards {
    private static final Map<String, List<LeaderboardScore>> BOARDS = new HashMap<>();

    public interface LoadScoresResult {
        LeaderboardScoreBuffer getScores();
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        keepBest(leaderboardId, Games.Players.getCurrentPlayer(client).getDisplayName(), score);
    }

    public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId, int span,
            int leaderboardCollection, int maxResults, boolean forceReload) {
        // Span and collection are ignored, so every span and collection gives the same rows, while
        // Play Games keeps them apart.
        return load(leaderboardId, maxResults);
    }

    /** The rows of the given buffer plus up to maxResults more. */
    public PendingResult<LoadScoresResult> loadMoreScores(GoogleApiClient client, LeaderboardScoreBuffer buffer,
            int maxResults, int pageDirection) {
        return load(buffer.mLeaderboardId, buffer.getCount() + maxResults);
    }

    /** TEST HOOK: another player's score on the board (kept if it is that player's best). */
    public static void testSubmitOtherScore(String leaderboardId, String displayName, long score) {
        keepBest(leaderboardId, displayName, score);
    }

    private static void keepBest(String leaderboardId, String displayName, long score) {
        List<LeaderboardScore> rows = BOARDS.get(leaderboardId);
        if (rows == null) {
            rows = new ArrayList<>();
            BOARDS.put(leaderboardId, rows);
        }
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getScoreHolderDisplayName().equals(displayName)) {
                if (score > rows.get(i).getRawScore()) {
                    rows.set(i, new LeaderboardScore(displayName, score));
                }
                return;
            }
        }
        rows.add(new LeaderboardScore(displayName, score));
    }

    private static PendingResult<LoadScoresResult> load(String leaderboardId, int maxResults) {
        List<LeaderboardScore> rows = new ArrayList<>();
        if (BOARDS.containsKey(leaderboardId)) {
            rows.addAll(BOARDS.get(leaderboardId));
        }
        rows.sort((a, b) -> Long.compare(b.getRawScore(), a.getRawScore()));
        final LeaderboardScoreBuffer buffer =
                new LeaderboardScoreBuffer(leaderboardId, new ArrayList<>(rows.subList(0, Math.min(maxResults, rows.size()))));
        return new PendingResult<LoadScoresResult>(new LoadScoresResult() {
            @Override
            public LeaderboardScoreBuffer getScores() {
                return buffer;
            }
        });
    }
}
