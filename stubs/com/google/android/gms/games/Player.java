// Stand-in for Google Play Games (com.google.android.gms.games); a player as the game reads it.
package com.google.android.gms.games;

public class Player {
    private final String mDisplayName;

    Player(String displayName) {
        mDisplayName = displayName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
