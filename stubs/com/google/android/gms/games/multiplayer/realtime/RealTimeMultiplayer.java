// Stand-in for Google Play Games real-time multiplayer (com.google.android.gms.games.multiplayer.realtime),
// the game's server. create answers onRoomCreated, then the room auto-matches (onRoomAutoMatching); no peer
// joins by itself. Test hooks join one peer, deliver its messages and make it leave; every message the game
// sends is copied into a list a test can read.
// All listener calls run on the main Looper.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealTimeMultiplayer {
    private static final String LOCAL_PARTICIPANT_ID = "part_local";
    private static final String PEER_PLAYER_ID = "p_peer";
    private static final String PEER_PARTICIPANT_ID = "part_peer";

    private static final List<byte[]> SENT = new ArrayList<>();
    private static Room sRoom;
    private static RoomConfig sConfig;
    private static int sRoomCount;

    public void create(GoogleApiClient client, final RoomConfig config) {
        final Room room = new Room("room_" + (++sRoomCount));
        room.add(Games.Players.getCurrentPlayerId(client),
                new Participant(LOCAL_PARTICIPANT_ID, Games.Players.getCurrentPlayer(client).getDisplayName()));
        sRoom = room;
        sConfig = config;
        post(new Runnable() {
            @Override
            public void run() {
                config.mRoomUpdateListener.onRoomCreated(GamesStatusCodes.STATUS_OK, room);
                config.mRoomStatusUpdateListener.onRoomAutoMatching(room);
            }
        });
    }

    public void leave(GoogleApiClient client, final RoomUpdateListener listener, final String roomId) {
        if (sRoom != null && sRoom.getRoomId().equals(roomId)) {
            sRoom = null;
            sConfig = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
            }
        });
    }

    /** Keeps a copy of the bytes (the game reuses its buffers). */
    public void sendUnreliableMessage(GoogleApiClient client, byte[] messageData, String roomId, String recipientParticipantId) {
        SENT.add(messageData.clone());
    }

    /**
     * TEST HOOK: a peer named peerName joins the open room. Posts onPeerJoined, onConnectedToRoom,
     * onPeersConnected, then onRoomConnected(STATUS_OK). False when no room is open.
     */
    public static boolean testJoinPeer(String peerName) {
        final Room room = sRoom;
        final RoomConfig config = sConfig;
        if (room == null) {
            return false;
        }
        room.add(PEER_PLAYER_ID, new Participant(PEER_PARTICIPANT_ID, peerName));
        room.mStatus = Room.ROOM_STATUS_ACTIVE;
        final List<String> peer = Collections.singletonList(PEER_PARTICIPANT_ID);
        post(new Runnable() {
            @Override
            public void run() {
                config.mRoomStatusUpdateListener.onPeerJoined(room, peer);
                config.mRoomStatusUpdateListener.onConnectedToRoom(room);
                config.mRoomStatusUpdateListener.onPeersConnected(room, peer);
                config.mRoomUpdateListener.onRoomConnected(GamesStatusCodes.STATUS_OK, room);
            }
        });
        return true;
    }

    /** TEST HOOK: posts onRealTimeMessageReceived with a copy of data. False when no room is open. */
    public static boolean testDeliverFromPeer(byte[] data) {
        final RoomConfig config = sConfig;
        if (config == null) {
            return false;
        }
        final RealTimeMessage message = new RealTimeMessage(data.clone());
        post(new Runnable() {
            @Override
            public void run() {
                config.mMessageReceivedListener.onRealTimeMessageReceived(message);
            }
        });
        return true;
    }

    /** TEST HOOK: the joined peer leaves; posts onPeerLeft. False when no peer is in an open room. */
    public static boolean testPeerLeaves() {
        final Room room = sRoom;
        final RoomConfig config = sConfig;
        if (room == null || room.remove(PEER_PLAYER_ID) == null) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                config.mRoomStatusUpdateListener.onPeerLeft(room, Collections.singletonList(PEER_PARTICIPANT_ID));
            }
        });
        return true;
    }

    /** TEST HOOK: every message the game has sent, oldest first (the live list; a test may clear it). */
    public static List<byte[]> testSentMessages() {
        return SENT;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
