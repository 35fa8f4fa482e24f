// Stand-in for Google Play Games (com.google.android.gms.games); there is one fixed local player.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public class Players {
    private static final String LOCAL_PLAYER_ID = "p_local";
    private static final String LOCAL_PLAYER_NAME = "Local Player";

    public Player getCurrentPlayer(GoogleApiClient client) {
        return new Player(LOCAL_PLAYER_NAME);
    }

    public String getCurrentPlayerId(GoogleApiClient client) {
        return LOCAL_PLAYER_ID;
    }
}
