package com.norvolio.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.norvolio.manager.Database;
import com.norvolio.manager.SceneManager.SceneType;
import com.norvolio.planetswar.GameRun;
import com.norvolio.planetswar.R;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J2: the terms window on the first run, then the tutorial battle and How moving on. */
@RunWith(RobolectricTestRunner.class)
public class TermsTutorialTest {

	@Test
	public void agreeThenTheTutorialBattleTeachesTwoCardsAndHowMovesOn() {
		GameRun run = GameRun.toMenu();
		MenuScene first = (MenuScene) run.scene();
		assertEquals(run.activity.getString(R.string.terms), ((Text) GameRun.field(first, "box_name")).getText().toString());
		assertEquals(1f, ((Sprite) GameRun.field(first, "window_i")).getScaleX(), 0);

		// On the terms window rateBTN is the agree button. Tapping it builds the menu scene again.
		run.tap((Sprite) GameRun.field(first, "rateBTN"));
		assertEquals(2, Database.getTerms());
		assertNotSame(first, run.scene());
		assertEquals(0, Database.getHow());

		run.tap((Sprite) GameRun.field(run.scene(), "battleBTN"));
		run.until(SceneType.SCENE_GAME, 1);
		GameScene game = (GameScene) run.scene();
		// Eight idle frames bring the tutorial to step 2 before card3 is dropped.
		run.idle(8);
		assertEquals(2, GameScene.trainCurSTEP);
		drop(run, GameRun.field(game, "card3"), GameScene.A2_radar.getX());
		// Step 4 and the end of training wait for the computer's training ships, which go where a random draw sends them.
		run.until("training step 4", 60, () -> GameScene.trainCurSTEP == 4);
		run.idle(1); // its hint, and the card it offers, come up on the next frame
		drop(run, GameRun.field(game, "card4"), GameScene.C2_radar.getX());
		assertEquals(5, GameScene.trainCurSTEP);
		run.until("How 1 at the end of training", 60, () -> Database.getHow() == 1);

		Sprite ok = GameRun.field(game, "btn");
		run.until("the result's OK button", 200, () -> ok.getY() == 114);
		run.tap(ok);
		assertTrue(run.scene() instanceof MenuScene);
		// Closing the result raises How from 1, set at the end of training, to 3 back at the menu.
		assertEquals(3, Database.getHow());
	}

	/** Drags a card from its slot to the field at the given x, as the tutorial hand shows. */
	private static void drop(GameRun run, Entity card, float x) {
		// The drag starts at the card's centre in scene coordinates, so it grabs the card wherever
		// its slot sits.
		float[] at = card.convertLocalCoordinatesToSceneCoordinates(card.getWidth() / 2, card.getHeight() / 2);
		run.drag(at[0], at[1], x, 400);
	}
}
