package com.norvolio.planetswar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norvolio.entity.Ship;
import com.norvolio.manager.CardsData;
import com.norvolio.manager.Database;
import com.norvolio.manager.SceneManager;

import org.andengine.entity.Entity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J11: the cards tab. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {

	/** A returning player (terms agreed, tutorial done) with these balances, launched to the menu. */
	static GameRun returningPlayer(int coins, int gems, int cups) {
		GameRun run = GameRun.launch().pastTutorial();
		Database.setCoins(coins);
		Database.setGems(gems);
		Database.setCups(cups);
		return run;
	}

	static void tap(GameRun run, String name) {
		run.tap(GameRun.<Entity>field(run.scene(), name));
	}

	static float x(GameRun run, String name) {
		return GameRun.<Entity>field(run.scene(), name).getX();
	}

	@Test
	public void unlockUpgradeAndPutInADeckSlotThenSwipeTheList() {
		GameRun run = returningPlayer(100, 100, 30);
		run.tap(80, 34);
		assertEquals(SceneManager.SceneType.SCENE_CARDS, SceneManager.getInstance().getCurrentSceneType());
		// 30 cups unlock for free the cards priced 25 (5 and 16), not card 6 (50)
		assertTrue(CardsData.isCardLock("card5lock") && CardsData.isCardLock("card16lock"));
		assertFalse(CardsData.isCardLock("card6lock"));

		tap(run, "card7"); // card 6, locked: its offer
		assertEquals(240, x(run, "offerHUD"), 0);
		tap(run, "offerBTN");
		assertEquals(100 - Ship.cardPrice(6), Database.getGems());
		assertTrue(CardsData.isCardLock("card6lock"));
		run.idle(1.5);
		tap(run, "btn"); // OK on the status screen

		tap(run, "card7"); // now its info
		assertEquals(240, x(run, "infoHUD"), 0);
		tap(run, "upgradeBTN");
		assertEquals(100 - Ship.upgradePrice(6, 1), Database.getCoins());
		assertEquals(2, CardsData.getCardLevel("card6"));
		run.idle(1.5);
		tap(run, "btn");

		tap(run, "card7");
		tap(run, "useBTN");
		tap(run, "deck3");
		assertEquals(6, CardsData.getDeck("deck3"));
		assertEquals(2, CardsData.getLevel("level3"));

		run.idle(1);
		run.drag(400, 300, 100, 300);
		assertTrue(x(run, "allHUD") < -50);
	}

	@Test
	public void upgradeRefusedWithTooFewCoinsOrAtMaxLevelAndUnlockWithTooFewGems() {
		GameRun run = returningPlayer(5000, 10, 0);
		CardsData.setCardLevel(9, "card0"); // next level costs 8000
		CardsData.setCardLevel(10, "card1");
		run.tap(80, 34);

		tap(run, "card1");
		tap(run, "upgradeBTN");
		assertEquals(5000, Database.getCoins());
		assertEquals(9, CardsData.getCardLevel("card0"));
		run.back();

		tap(run, "card2");
		assertEquals(0, GameRun.<Entity>field(run.scene(), "upgradeBTN").getScaleX(), 0);
		tap(run, "upgradeBTN");
		assertEquals(10, CardsData.getCardLevel("card1"));
		assertEquals(5000, Database.getCoins());
		run.back();

		tap(run, "card7");
		tap(run, "offerBTN");
		assertEquals(10, Database.getGems());
		assertFalse(CardsData.isCardLock("card6lock"));
	}
}
