package com.norvolio.planetswar;

import static com.norvolio.planetswar.CardsTest.returningPlayer;
import static com.norvolio.planetswar.CardsTest.tap;
import static com.norvolio.planetswar.CardsTest.x;
import static org.junit.Assert.assertEquals;

import com.norvolio.manager.Database;
import com.norvolio.manager.SceneManager;
import com.norvolio.planetswar.utils.IabHelper;

import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J12: the store tab, with the billing stand-in answering unpaid and no ad ready. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	@Test
	public void unpaidGemPackAddsNothingCoinPackExchangesGemsFreeVideoWaits() {
		GameRun run = returningPlayer(0, 100, 0);
		run.tap(401, 34);
		assertEquals(SceneManager.SceneType.SCENE_SHOP, SceneManager.getInstance().getCurrentSceneType());

		tap(run, "gemPack");
		run.idle(1);
		assertEquals(100, Database.getGems());

		tap(run, "coinPack2"); // 500 gems: too few, no confirmation
		assertEquals(-240, x(run, "buyCoinsHUD"), 0);
		// 70 gems buy 280 coins, leaving 100 - 70 = 30 gems.
		tap(run, "coinPack"); // 70 gems for 280 coins, after a confirmation
		assertEquals(240, x(run, "buyCoinsHUD"), 0);
		tap(run, "yesBTN_gems");
		assertEquals(30, Database.getGems());
		assertEquals(280, Database.getCoins());

		run.idle(1);
		// With no ad ready, freeBlock stays in the store and changes neither balance.
		tap(run, "freeBlock");
		assertEquals(SceneManager.SceneType.SCENE_SHOP, SceneManager.getInstance().getCurrentSceneType());
		assertEquals(30, Database.getGems());
		assertEquals(280, Database.getCoins());
	}

	@Test
	public void packsThatWouldPassTheBalanceLimitsAreDisabled() {
		// Balances sit near the limits of 1000000 coins and 500000 gems, so the largest gem pack
		// reads not available while the 70-gem coin pack keeps its price.
		GameRun run = returningPlayer(999000, 495000, 0);
		run.tap(401, 34);
		String unavailable = run.activity.getString(R.string.notAvailable);
		assertEquals(unavailable, GameRun.<Text>field(run.scene(), "gemPrice6").getText().toString());
		assertEquals("70", GameRun.<Text>field(run.scene(), "coinPrice").getText().toString());

		IabHelper.testApproveNextPurchase();
		// The refused pack does not use up the approval, which then goes to the 70-gem pack:
		// 495000 + 70 = 495070.
		tap(run, "gemPack6"); // +14000 would pass 500000: not sold
		run.idle(1);
		assertEquals(495000, Database.getGems());
		tap(run, "gemPack"); // +70 fits: the approved purchase goes to it
		run.idle(1);
		assertEquals(495070, Database.getGems());

		// 999000 + 2000 passes 1000000, so no confirmation opens; the smaller coin pack still
		// fits.
		tap(run, "coinPack2"); // +2000 would pass 1000000 coins
		assertEquals(-240, x(run, "buyCoinsHUD"), 0);
		tap(run, "coinPack");
		assertEquals(240, x(run, "buyCoinsHUD"), 0);
	}
}
