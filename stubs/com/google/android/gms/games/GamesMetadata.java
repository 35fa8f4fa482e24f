// Stand-in for Google Play Games (com.google.android.gms.games); the game has the stand-in's achievement table.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public class GamesMetadata {
    public Game getCurrentGame(GoogleApiClient client) {
        return new Game(Games.Achievements.load(client, false).await().getAchievements().getCount());
    }
}
