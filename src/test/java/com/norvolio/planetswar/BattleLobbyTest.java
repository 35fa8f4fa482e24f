package com.norvolio.planetswar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.norvolio.manager.Database;
import com.norvolio.manager.SceneManager.SceneType;
import com.norvolio.scene.ConsoleScene;
import com.norvolio.scene.GameScene;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J13: the battle button, the search in ConsoleScene, and the computer opponent after it. */
@RunWith(RobolectricTestRunner.class)
public class BattleLobbyTest {

	/** The menu with the terms agreed and the tutorial behind, stored as the menu stores them. */
	static GameRun pastTutorial(int cups, int gems) {
		GameRun run = GameRun.launch().pastTutorial();
		Database.setCups(cups);
		Database.setGems(gems);
		return run;
	}

	static void tap(GameRun run, String sprite) {
		run.tap((Sprite) GameRun.field(run.scene(), sprite));
	}

	@Test
	public void confirmedBetSearchesThenBattlesTheComputerForTheBet() {
		GameRun run = pastTutorial(30, 10);
		tap(run, "battleBTN");
		assertTrue(run.scene() instanceof ConsoleScene);
		tap(run, "btnZZZ1");
		tap(run, "yesBTN_gems");
		run.idle(4);
		assertEquals(SceneType.SCENE_CONSOLE, run.scene().getSceneType());
		run.until(SceneType.SCENE_GAME, 3);
		assertEquals(5, Database.getGems());
		assertEquals(25, Database.getBetReward());
		run.until("the computer's first ship", 10, () -> GameScene.A2_dead == 1);
	}

	@Test
	public void betTheGemsDoNotCoverShakesAndCancelStopsTheSearch() {
		GameRun run = pastTutorial(30, 3);
		tap(run, "battleBTN");
		Sprite join = GameRun.field(run.scene(), "btnZZZ1");
		float[] at = join.convertLocalCoordinatesToSceneCoordinates(join.getWidth() / 2, join.getHeight() / 2);
		touch(run, MotionEvent.ACTION_DOWN, at);
		touch(run, MotionEvent.ACTION_UP, at);
		run.idle(0.1);
		assertTrue(((Sprite) GameRun.field(run.scene(), "gem")).getScaleX() > 1.2f);
		run.idle(1);
		assertEquals(-240, ConsoleScene.buyCoinsHUD.getX(), 0);
		tap(run, "quickBtn");
		assertTrue(Database.isWant());
		tap(run, "btn");
		run.idle(10);
		assertEquals(SceneType.SCENE_CONSOLE, run.scene().getSceneType());
		assertFalse(Database.isWant());
		assertEquals(3, Database.getGems());
	}

	private static void touch(GameRun run, int action, float[] at) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, at[0] * run.view.getWidth() / GameActivity.CAMERA_WIDTH,
				run.view.getHeight() - at[1] * run.view.getHeight() / GameActivity.CAMERA_HEIGHT, 0);
		run.view.dispatchTouchEvent(event);
		event.recycle();
	}
}
