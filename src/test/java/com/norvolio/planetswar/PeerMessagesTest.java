package com.norvolio.planetswar;

import static com.norvolio.planetswar.OnlineBattleTest.SENT;
import static com.norvolio.planetswar.OnlineBattleTest.deliver;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.norvolio.manager.Database;
import com.norvolio.manager.SceneManager.SceneType;
import com.norvolio.scene.ConsoleScene;
import com.norvolio.scene.GameScene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** J15/J16 rules: chat and emoji go to the peer; the peer's show, its chat only while messages are on. */
@RunWith(RobolectricTestRunner.class)
public class PeerMessagesTest {

	@Test
	public void chatAndEmojiBothWaysPeersChatOnlyWhileMessagesAreOnAndPeerLeavingShowsTheRetry() {
		GameRun run = OnlineBattleTest.peerJoined();
		run.until(SceneType.SCENE_GAME, 2);
		run.idle(3);
		// Clearing SENT after set-up leaves only the messages this test causes, so index 0 is the
		// chat and index 1 the emoji.
		SENT.clear();
		Scene chat = ChatTest.typeHey(run);
		run.tap((Entity) GameRun.field(chat, "okBTN"));
		run.idle(1);
		run.tap((Entity) GameRun.field(run.scene(), "msg_btn"));
		// Emoji buttons sit 70 apart in the chat window; 70 * 3 - 12 = 198 is the local x tapped
		// here.
		float[] emoji3 = ((Entity) GameRun.field(chat, "window_i")).convertLocalCoordinatesToSceneCoordinates(70 * 3 - 12, 145);
		run.tap(emoji3[0], emoji3[1]);
		// The chat message starts with 20, 0 and the length 3 before the letters, and only its
		// first six bytes are compared; the emoji message is 0, the index 3, then 0.
		assertArrayEquals(new byte[] {20, 0, 3, 'h', 'e', 'y'}, Arrays.copyOf(SENT.get(0), 6));
		assertArrayEquals(new byte[] {0, 3, 0}, SENT.get(1));

		deliver(run, 0, 4, 0);
		assertEquals(4, ((AnimatedSprite) GameRun.field(GameScene.class, "show_msg_away")).getCurrentTileIndex());
		Text away = GameRun.field(GameScene.class, "msg_away");
		deliver(run, 20, 0, 2, 'h', 'i');
		assertEquals("hi", away.getText().toString());
		run.idle(4);
		// After 4 s and with messages switched off, a new chat from the peer must leave hi in
		// place.
		Database.setMsgs(false);
		deliver(run, 20, 0, 3, 'b', 'y', 'e');
		assertEquals("hi", away.getText().toString());

		// The peer leaving shows the console's try-again button and clears the room id.
		assertTrue(RealTimeMultiplayer.testPeerLeaves());
		run.idle(0.1);
		assertTrue(ConsoleScene.tryAgain.isVisible());
		assertNull(GameActivity.mRoomId);
	}
}
