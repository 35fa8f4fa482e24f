/*
 * Drives the League screen through GameRun taps on scene fields found by name. Each test reaches
 * the menu past the terms and the tutorial, seeds cups and gems in Database, and opens the galaxy
 * tab. It then checks GData's league type, status and counts and the texts on screen. League state
 * sits in GData, and the screen reads it when it is built, so tests change GData directly and then
 * call reopen to rebuild the League from it. Renaming a scene field breaks these tests when they
 * run, not when they compile.
 */
package com.norvolio.planetswar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.norvolio.manager.Database;
import com.norvolio.manager.GData;
import com.norvolio.manager.SceneManager.SceneType;
import com.norvolio.scene.ConsoleScene;
import com.norvolio.scene.GameScene;
import com.norvolio.scene.League;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J17: the galaxy tab's League: join for gems, league matches through the console, collect. */
@RunWith(RobolectricTestRunner.class)
public class LeagueTest {

	/** Past the terms and the tutorial as the game stores them, with the given cups and gems. */
	private static GameRun toLeague(int cups, int gems) {
		GameRun run = GameRun.launch().pastTutorial();
		// Cups and gems are set once the menu is up and before the tab tap, so the League opened
		// next sees these values.
		Database.setCups(cups);
		Database.setGems(gems);
		run.tap(GameRun.<Entity>field(run.scene(), "galaxyTAB"));
		assertTrue(run.scene() instanceof League);
		return run;
	}

	private static void tap(GameRun run, String sprite) {
		run.tap(GameRun.<Entity>field(run.scene(), sprite));
	}

	/**
	 * The owner may be the current scene or any kept object, such as the finished game scene read
	 * later for its enemy name.
	 */
	private static String text(Object owner, String name) {
		return GameRun.<Text>field(owner, name).getText().toString();
	}

	/** Leaves the League for the menu and opens it again, as a user does. */
	private static void reopen(GameRun run) {
		// Going to the menu and back rebuilds the League, and the status checks after each reopen
		// rely on that rebuild.
		tap(run, "menuTAB");
		tap(run, "galaxyTAB");
	}

	@Test
	public void joinPlayALeagueMatchThenCollectTheWonLeague() {
		GameRun run = toLeague(10, 30);
		// Stepping right from bronze gives silver: flag tile 1, price 10 and a required-cups text
		// of + 25.
		tap(run, "right");
		assertEquals(GData.TYPE_SILVER, GData.getType());
		assertEquals(1, GameRun.<AnimatedSprite>field(run.scene(), "flag").getCurrentTileIndex());
		assertEquals("10", text(run.scene(), "price"));
		assertEquals("+ 25", text(run.scene(), "requiredCups"));
		tap(run, "left");
		assertEquals(GData.TYPE_BRONZE, GData.getType());
		assertEquals("5", text(run.scene(), "price"));
		// Joining bronze costs its price of 5, so 30 gems become 25 and the count starts at 0 of
		// 5.
		tap(run, "btn");
		tap(run, "yesBTN");
		assertEquals(25, Database.getGems());
		assertEquals(GData.STATUS_JOINED, GData.getStatus());
		assertEquals("0/5", text(run.scene(), "battleCount"));

		tap(run, "nextBlock");
		assertTrue(run.scene() instanceof ConsoleScene);
		run.until(SceneType.SCENE_GAME, 20);
		// The game scene is kept before it ends so its enemy name and percent can later be
		// compared with the first history row.
		Object game = run.scene();
		// The match runs on the game's own random draws, so the wait is long and ends when isEND
		// leaves 0; the 3 s idle lets the end screen settle before its btn is tapped.
		run.until("the league match's end", 200, () -> GameScene.isEND != 0);
		run.idle(3);
		tap(run, "btn");
		assertTrue(run.scene() instanceof League);
		// Exactly one match is counted, whether won or lost, and shown as 1 of bronze's 5.
		assertEquals(1, GData.getWins() + GData.getLost());
		assertEquals("1/5", text(run.scene(), "battleCount"));
		tap(run, "historyBlock");
		assertEquals(text(game, "nameEnemy"), text(run.scene(), "enm1"));
		assertEquals(text(game, "percent"), text(run.scene(), "me1_p"));
		tap(run, "exit_members");

		// With 3 wins and 0 losses, the rebuilt League reports won, and collecting it pays 60
		// coins and resets the status and the wins.
		GData.wins(3);
		GData.lost(0);
		reopen(run);
		assertEquals(GData.STATUS_WON, GData.getStatus());
		int coins = Database.getCoins();
		tap(run, "nextBlock");
		run.idle(1);
		assertEquals(coins + 60, Database.getCoins());
		assertEquals(GData.STATUS_NONE, GData.getStatus());
		assertEquals(0, GData.getWins());
	}

	/** A tap on the band above the exit alert or the battle history closes it once: the next one still covers the coins' plus. */
	@Test
	public void bandAboveAnOverlayClosesItOnceSoTheNextOneStillCoversTheButtons() {
		GameRun run = toLeague(10, 30);
		// Each pair below opens an overlay and taps its upper band to close it, then opens it
		// again and taps coinsPlus: staying on the League means the reopened overlay covered the
		// button.
		GData.status(GData.STATUS_JOINED);
		reopen(run);
		run.back(); // the exit alert
		tap(run, "exiterUp_ii");
		run.back();
		tap(run, "coinsPlus");
		assertTrue(run.scene() instanceof League);
		tap(run, "exiterUp_ii");

		tap(run, "historyBlock");
		tap(run, "exiterUp_members");
		tap(run, "historyBlock");
		tap(run, "coinsPlus");
		assertTrue(run.scene() instanceof League);
		// Resets the joined status set above so it does not carry into a later test.
		GData.clear();
	}

	/** A tap read before the 0.2 s shake ends. */
	private static void quickTap(GameRun run, String sprite) {
		Entity e = GameRun.field(run.scene(), sprite);
		// x scales from the 480-wide camera to view pixels and y is flipped, since camera y grows
		// upward: at[1] = 800 maps to view y 0.
		float[] at = e.convertLocalCoordinatesToSceneCoordinates(e.getWidth() / 2, e.getHeight() / 2);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent ev = MotionEvent.obtain(0, 0, action, at[0] * run.view.getWidth() / GameActivity.CAMERA_WIDTH,
					run.view.getHeight() * (1 - at[1] / GameActivity.CAMERA_HEIGHT), 0);
			run.view.dispatchTouchEvent(ev);
			ev.recycle();
		}
		// Only 0.1 s passes after the release, so the refusal's shake is still under way when
		// shakes reads the scale.
		run.idle(0.1);
	}

	private static boolean shakes(GameRun run, String counter) {
		// A refused counter shakes by scaling up, so a scale above 1 marks it.
		return GameRun.<Entity>field(run.scene(), counter).getScaleX() > 1;
	}

	@Test
	public void joinIsRefusedWithTooFewCupsOrGems() {
		// 3 cups are too few to join: the cup counter shakes and the alert HUD stays parked at x
		// -240.
		GameRun run = toLeague(3, 30);
		quickTap(run, "btn");
		assertTrue(shakes(run, "cup"));
		assertEquals(-240, League.alertHUD.getX(), 0);

		// Enough cups but 4 gems, one short of bronze's 5: only the gem counter shakes, and
		// afterwards no gems are taken and no league is joined.
		Database.setCups(30);
		Database.setGems(4);
		reopen(run);
		quickTap(run, "btn");
		assertTrue(shakes(run, "gem"));
		assertFalse(shakes(run, "cup"));
		run.idle(1);
		assertEquals(-240, League.alertHUD.getX(), 0);
		assertEquals(4, Database.getGems());
		assertEquals(GData.STATUS_NONE, GData.getStatus());
	}

	@Test
	public void leagueIsLostOnlyWhenTheWinsCanNoLongerBeReachedAndCollectingClearsIt() {
		// In a silver league of 10 battles, three losses with one win keep it joined while a
		// fourth turns it lost.
		GameRun run = toLeague(30, 0);
		GData.type(GData.TYPE_SILVER);
		GData.status(GData.STATUS_JOINED);
		GData.wins(1);
		GData.lost(3);
		reopen(run);
		assertEquals(GData.STATUS_JOINED, GData.getStatus());
		assertEquals("4/10", text(run.scene(), "battleCount"));

		GData.lost(4);
		reopen(run);
		assertEquals(GData.STATUS_LOST, GData.getStatus());
		// Collecting a lost league stays on the League, clears the status and losses, and pays
		// nothing: coins stay 0.
		tap(run, "nextBlock");
		assertTrue(run.scene() instanceof League);
		assertEquals(GData.STATUS_NONE, GData.getStatus());
		assertEquals(0, GData.getLost());
		assertEquals(0, Database.getCoins());
	}
}
