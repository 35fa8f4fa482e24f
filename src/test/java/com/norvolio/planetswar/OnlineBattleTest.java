package com.norvolio.planetswar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.norvolio.manager.CardsData;
import com.norvolio.manager.SceneManager.SceneType;
import com.norvolio.scene.GameScene;

import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * J16: a signed-in quick match, a peer joined through the room stand-in, and its messages played.
 * One signed-in launch per class: the snapshot stand-in keeps the cloud save for the process.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineBattleTest {

	/**
	 * A live list of what this side sends, also used by PeerMessagesTest. Tests clear it before
	 * counting.
	 */
	static final List<byte[]> SENT = RealTimeMultiplayer.testSentMessages();

	/** Signed in and searching; then the peer joins the room. */
	static GameRun peerJoined() {
		GameRun run = ChatTest.quickMatch(true);
		run.idle(1);
		assertTrue(RealTimeMultiplayer.testJoinPeer("Rival"));
		run.idle(0.2);
		return run;
	}

	static void deliver(GameRun run, int... bytes) {
		byte[] data = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			// Each int is cut to a byte, so 200 arrives as -56.
			data[i] = (byte) bytes[i];
		}
		RealTimeMultiplayer.testDeliverFromPeer(data);
		run.idle(0.05);
	}

	@Test
	public void peerJoinsSetUpIsExchangedAndEachSidesCardsAreSentAndPlayed() {
		GameRun run = peerJoined();
		// Indexed by each message's first byte. A first byte of 17 or more, or below 0, throws.
		int[] perType = new int[17];
		for (byte[] sent : SENT) {
			perType[sent[0]]++;
		}
		// Two set-up messages each for types 6 to 16: 22 in all.
		assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2}, perType);
		// The peer runs the same game: what this side sent comes back as the peer's set-up.
		for (byte[] sent : new ArrayList<>(SENT)) {
			RealTimeMultiplayer.testDeliverFromPeer(sent);
		}
		// Cleared so that only the card message below is counted.
		SENT.clear();
		run.until(SceneType.SCENE_GAME, 2);
		run.idle(6);
		assertEquals("Nova", ((Text) GameRun.field(run.scene(), "name_away")).getText().toString());
		assertEquals(5, CardsData.getDeck("deck5e"));
		assertEquals(0, GameScene.A2_dead + GameScene.B2_dead + GameScene.C2_dead + GameScene.D2_dead + GameScene.E2_dead);

		// Type 2 with 19 and 16 puts the peer's radar at x 480 - 190 = 290 and y 628 - 160 = 468.
		deliver(run, 2, 19, 16);
		assertEquals(480 - 190, GameScene.B2_radar.getX(), 0.1);
		assertEquals(628 - 160, GameScene.B2_radar.getY(), 0.1);

		run.drag(84, 55, 200, 300); // card1 (deck slot 1) onto the field
		assertEquals(1, SENT.size());
		// Type 1 carries the same 19 and 16 that the peer's type 2 carried above.
		assertArrayEquals(new byte[] {1, 19, 16}, SENT.get(0));
	}
}
