package com.norvolio.planetswar;

import static com.norvolio.planetswar.BattleLobbyTest.pastTutorial;
import static com.norvolio.planetswar.BattleLobbyTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.norvolio.base.BaseScene;
import com.norvolio.manager.CardsData;
import com.norvolio.manager.Database;
import com.norvolio.manager.SceneManager.SceneType;
import com.norvolio.scene.GameScene;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** J14: a battle against the computer in GameScene, from the cards dragged to the result. */
@RunWith(RobolectricTestRunner.class)
public class BattleTest {

	private static final int[] STARTER = { 1, 2, 3, 4, 5 };
	/** Shutdown only: with no ship of the player's to aim at, the computer never casts it. */
	private static final int[] HARMLESS = { 20, 20, 20, 20, 20 };

	/**
	 * A quick match from the menu. The decks are stored as the cards screen (the player's) and the
	 * peer's messages (the opponent's) store them; null keeps the computer's own pick.
	 */
	private static GameScene battle(GameRun run, int[] mine, int[] enemy) {
		for (int i = 0; i < 5; i++) {
			CardsData.setDeck(mine[i], "deck" + (i + 1));
		}
		tap(run, "battleBTN");
		for (int i = 0; enemy != null && i < 5; i++) {
			CardsData.setDeck(enemy[i], "deck" + (i + 1) + "e");
		}
		tap(run, "quickBtn");
		run.until(SceneType.SCENE_GAME, 10);
		run.idle(4);
		return (GameScene) run.scene();
	}

	private static void play(GameRun run, int slot, float x, float y) {
		AnimatedSprite card = card(run, slot);
		float[] at = card.convertLocalCoordinatesToSceneCoordinates(card.getWidth() / 2, card.getHeight() / 2);
		run.drag(at[0], at[1], x, y);
	}

	private static AnimatedSprite card(GameRun run, int slot) {
		return GameRun.field(run.scene(), "card" + slot);
	}

	/** Runs the clock to the result panel and returns its status text. */
	private static String result(GameRun run, double seconds) {
		run.until("the battle's end", seconds, () -> GameScene.isEND != 0);
		run.idle(3);
		assertEquals(114, GameScene.btn.getY(), 0);
		return ((Text) GameRun.field(run.scene(), "battleStatus")).getText().toString();
	}

	private static String text(int id) {
		return BaseScene.texter(RuntimeEnvironment.getApplication().getString(id));
	}

	@Test
	public void shipCardDraggedOntoTheFieldFightsTheComputerTillTheResult() {
		GameRun run = pastTutorial(0, 0);
		battle(run, STARTER, null);
		play(run, 1, 240, 250);
		float[] ship = GameScene.A_radar.convertLocalCoordinatesToSceneCoordinates(65, 65);
		assertEquals(240, ship[0], 10);
		assertEquals(250, ship[1], 20);
		assertEquals(22, card(run, 1).getCurrentTileIndex());
		run.idle(1);
		assertNotEquals(ship[1], GameScene.A_radar.convertLocalCoordinatesToSceneCoordinates(65, 65)[1], 5);
		boolean computerShip = false, recharged = false;
		for (int i = 0; i < 185 && GameScene.isEND == 0; i++) {
			run.idle(1);
			computerShip |= GameScene.A2_dead == 1;
			recharged |= card(run, 1).getCurrentTileIndex() == 1;
		}
		assertTrue(computerShip && recharged);
		String status = result(run, 0);
		assertTrue(Arrays.asList(text(R.string.victory), text(R.string.defeat), text(R.string.draw)).contains(status));
		run.tap(GameScene.btn);
		assertEquals(SceneType.SCENE_MENU, run.scene().getSceneType());
	}

	@Test
	public void drawWinAndLossPayCoinsCupsAndPrizeAsTheResultSays() {
		GameRun run = pastTutorial(30, 0);
		battle(run, STARTER, HARMLESS);
		assertEquals(text(R.string.draw), result(run, 190));
		assertEquals("0:00", ((Text) GameRun.field(run.scene(), "time")).getText().toString());
		assertEquals(27, Database.getCups());
		assertEquals(0, Database.getCoins());
		run.tap(GameScene.btn);

		battle(run, new int[] { 19, 18, 16, 4, 5 }, HARMLESS);
		play(run, 1, 240, 667);
		play(run, 2, 240, 500);
		play(run, 3, 240, 667);
		for (int i = 0; i < 25 && card(run, 2).getCurrentTileIndex() != 18; i++) {
			run.idle(1);
		}
		play(run, 2, 240, 500);
		assertEquals(text(R.string.victory), result(run, 5));
		assertEquals(28, Database.getCups());
		assertEquals(5, Database.getCoins());
		assertEquals(1, Database.getPrize());
		run.back();
		assertEquals(SceneType.SCENE_MENU, run.scene().getSceneType());

		battle(run, STARTER, new int[] { 19, 19, 19, 19, 19 });
		assertEquals(text(R.string.defeat), result(run, 20));
		assertEquals(26, Database.getCups());
		assertEquals(5, Database.getCoins());
		assertEquals(1, Database.getPrize());
		run.tap(GameScene.btn);
		assertEquals(SceneType.SCENE_MENU, run.scene().getSceneType());
	}

	@Test
	public void shieldCardTakesTheComputersRocketWhichGoesBackToTheEnemySide() {
		GameRun run = pastTutorial(0, 0);
		GameScene game = battle(run, new int[] { 1, 2, 3, 21, 5 }, new int[] { 20, 20, 20, 20, 18 });
		play(run, 4, 240, 150);
		Sprite shield = GameRun.field(game, "shield");
		assertEquals(90, shield.getY(), 0);
		run.idle(8);
		assertTrue(((Sprite) GameRun.field(game, "shield_level")).getWidth() < 56);
		assertEquals(56, GameScene.level_home.getWidth(), 0);
		assertEquals(1200, GameScene.rocket2.getY(), 0);
		assertEquals(56, ((Sprite) GameRun.field(game, "cannon_level")).getWidth(), 0);
	}

	@Test
	public void cannonLastsAsLongAsItsOwnLevelSays() {
		GameRun run = pastTutorial(0, 0);
		CardsData.setLevel(10, "level4");
		GameScene game = battle(run, new int[] { 1, 2, 3, 17, 5 }, HARMLESS);
		play(run, 4, 240, 150);
		run.idle(20);
		// Level 10 gives the cannon 32 s; level 1 would have used it up in 14 s.
		assertTrue(((Sprite) GameRun.field(game, "cannon_level")).getWidth() > 10);
	}
}
