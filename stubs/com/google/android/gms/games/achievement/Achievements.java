// Stand-in for Google Play Games (com.google.android.gms.games.achievement). Holds the game's incremental
// achievements (ids equal to the app's achievement strings) with their total steps; progress lives for the
// process only, so a fresh process starts at 0 steps.
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.List;

public class Achievements {
    private static final String[] IDS = {
            "achievement_victorious_i", "achievement_victorious_ii", "achievement_victorious_iii",
            "achievement_rocket_launcher", "achievement_cards_master", "achievement_gifts_collector",
            "achievement_grand_prize", "achievement_super_cannon",
            "achievement_destroyer_i", "achievement_destroyer_ii", "achievement_destroyer_iii"};
    private static final int[] TOTAL_STEPS = {10, 50, 100, 10, 200, 10, 5, 10, 10, 50, 100};
    private static final int[] STEPS = new int[IDS.length];

    public interface LoadAchievementsResult {
        AchievementBuffer getAchievements();
    }

    /** Adds steps, capped at the total; an unknown id changes nothing. */
    public void increment(GoogleApiClient client, String id, int numSteps) {
        for (int i = 0; i < IDS.length; i++) {
            if (IDS[i].equals(id)) {
                STEPS[i] = Math.min(TOTAL_STEPS[i], STEPS[i] + numSteps);
            }
        }
    }

    /** All achievements as they stand now. */
    public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
        List<Achievement> list = new ArrayList<>();
        for (int i = 0; i < IDS.length; i++) {
            list.add(new Achievement(IDS[i], STEPS[i], TOTAL_STEPS[i]));
        }
        final AchievementBuffer buffer = new AchievementBuffer(list);
        return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult() {
            @Override
            public AchievementBuffer getAchievements() {
                return buffer;
            }
        });
    }
}
