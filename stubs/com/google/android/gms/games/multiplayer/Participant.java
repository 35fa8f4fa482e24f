// Stand-in for Google Play Games (com.google.android.gms.games.multiplayer); a player in a room.
package com.google.android.gms.games.multiplayer;

public class Participant {
    private final String mParticipantId;
    private final String mDisplayName;

    public Participant(String participantId, String displayName) {
        mParticipantId = participantId;
        mDisplayName = displayName;
    }

    public String getParticipantId() {
        return mParticipantId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
