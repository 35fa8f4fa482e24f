package com.norvolio.planetswar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.norvolio.manager.Database;
import com.norvolio.manager.SceneManager.SceneType;
import com.norvolio.scene.GameScene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** J15: the battle's message button opens Chat; a typed line shows on the player's bar and is packed. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	/** Launches past the terms and the tutorial (signed in if asked) and taps quick match in the lobby. */
	static GameRun quickMatch(boolean signIn) {
		GameRun run = GameRun.launch();
		Database.setTerms(2);
		Database.setHow(1);
		Database.setMyNAME("Nova");
		if (signIn) {
			GameActivity.signer.start();
		}
		run.until(SceneType.SCENE_MENU, 30);
		run.idle(1);
		run.tap((Entity) GameRun.field(run.scene(), "battleBTN"));
		run.until(SceneType.SCENE_CONSOLE, 5);
		run.idle(1);
		RealTimeMultiplayer.testSentMessages().clear();
		run.tap((Entity) GameRun.field(run.scene(), "quickBtn"));
		return run;
	}

	/** Opens the chat with the message button and types "hey" on its keys. */
	static Scene typeHey(GameRun run) {
		run.tap((Entity) GameRun.field(run.scene(), "msg_btn"));
		Scene chat = run.scene().getChildScene();
		for (String key : new String[] {"btn26", "btn13", "btn16"}) {
			run.tap((Entity) GameRun.field(chat, key));
		}
		return chat;
	}

	@Test
	public void typedLineShowsOnOwnBarAndIsPackedButNothingGoesOutAgainstTheComputer() {
		GameRun run = quickMatch(false);
		run.until(SceneType.SCENE_GAME, 15);
		run.idle(3);
		Scene chat = typeHey(run);
		run.tap((Entity) GameRun.field(chat, "okBTN"));

		assertNull(run.scene().getChildScene());
		assertEquals("hey", ((Text) GameRun.field(GameScene.class, "msg_home")).getText().toString());
		assertEquals(462, ((Entity) GameRun.field(GameScene.class, "MsgBAR_home")).getX(), 0.1);
		assertArrayEquals(new byte[] {20, 0, 3, 'h', 'e', 'y'}, Arrays.copyOf(GameActivity.chat, 6));

		run.idle(1);
		run.tap((Entity) GameRun.field(run.scene(), "msg_btn"));
		float[] emoji2 = ((Entity) GameRun.field(chat, "window_i")).convertLocalCoordinatesToSceneCoordinates(70 * 2 - 12, 145);
		run.tap(emoji2[0], emoji2[1]);
		assertEquals(2, ((AnimatedSprite) GameRun.field(GameScene.class, "show_msg_home")).getCurrentTileIndex());
		assertTrue(RealTimeMultiplayer.testSentMessages().isEmpty());
	}
}
