// Stand-in for Google Play Games (com.google.android.gms.games.multiplayer.realtime); a room of the stand-in server.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Room {
    public static final int ROOM_STATUS_AUTO_MATCHING = 1;
    static final int ROOM_STATUS_ACTIVE = 3;

    private final String mRoomId;
    private final Map<String, Participant> mByPlayerId = new LinkedHashMap<>();
    int mStatus = ROOM_STATUS_AUTO_MATCHING;

    Room(String roomId) {
        mRoomId = roomId;
    }

    void add(String playerId, Participant participant) {
        mByPlayerId.put(playerId, participant);
    }

    Participant remove(String playerId) {
        return mByPlayerId.remove(playerId);
    }

    public String getRoomId() {
        return mRoomId;
    }

    /** A copy: later joins and leaves do not change a list the game holds. */
    public ArrayList<Participant> getParticipants() {
        return new ArrayList<>(mByPlayerId.values());
    }

    public String getParticipantId(String playerId) {
        Participant participant = mByPlayerId.get(playerId);
        return participant == null ? null : participant.getParticipantId();
    }

    /** 1 while auto-matching, 3 once the peer is connected. */
    public int getStatus() {
        return mStatus;
    }
}
