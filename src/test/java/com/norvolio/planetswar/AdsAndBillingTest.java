package com.norvolio.planetswar;

import static com.norvolio.planetswar.CardsTest.returningPlayer;
import static com.norvolio.planetswar.CardsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.norvolio.manager.Database;
import com.norvolio.manager.SceneManager;
import com.norvolio.planetswar.utils.IabHelper;
import com.norvolio.scene.GameScene;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** J21: purchases and videos reward only after a test's own approval / ready-and-finish. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndBillingTest {

	/** Signs in through the settings, then starts again as that signed-in player. */
	private static GameRun signedInPlayer() {
		GameRun run = returningPlayer(0, 0, 0);
		tap(run, "settingsBar");
		tap(run, "signer");
		return GameRun.toMenu();
	}

	@Test
	public void approvedPacksAddTheirGemsAndSaveToTheCloudAFinishedVideoOpensTheGift() throws IOException {
		GameRun run = signedInPlayer(); // with the balances of the cloud save an earlier test may have left
		run.tap(401, 34);
		String[] packs = {"gemPack", "gemPack2", "gemPack3", "gemPack4", "gemPack5", "gemPack6"};
		int[] gems = {70, 400, 1000, 2500, 6500, 14000};
		int total = Database.getGems();
		for (int i = 0; i < packs.length; i++) {
			IabHelper.testApproveNextPurchase();
			tap(run, packs[i]);
			run.idle(1);
			total += gems[i];
			assertEquals(total, Database.getGems());
		}
		byte[] cloud = Games.Snapshots.open(run.activity.getApiClient(), "pwsettings", true).await()
				.getSnapshot().getSnapshotContents().readFully();
		assertEquals(String.valueOf(total), new String(cloud, 10, cloud[68])); // the gems field

		UnityAds.testMakeReady("rewardedVideo");
		run.idle(0.5);
		tap(run, "freeBlock");
		assertTrue(UnityAds.testFinish(UnityAds.FinishState.SKIPPED));
		assertEquals(SceneManager.SceneType.SCENE_SHOP, SceneManager.getInstance().getCurrentSceneType());
		UnityAds.testMakeReady("rewardedVideo");
		run.idle(0.5);
		tap(run, "freeBlock");
		assertTrue(UnityAds.testFinish(UnityAds.FinishState.COMPLETED));
		assertEquals(SceneManager.SceneType.SCENE_GIFT, SceneManager.getInstance().getCurrentSceneType());
		assertEquals(2, Database.getGiftOrPrize());
		int balance = Database.getCoins() + Database.getGems();
		tap(run, "box");
		run.idle(10);
		assertTrue(Database.getCoins() + Database.getGems() > balance);
	}

	@Test
	public void finishedVideoAfterAWonBattleAddsFiveCoins() {
		GameRun run = signedInPlayer();
		int coins = Database.getCoins(); // as the cloud save an earlier test may have left says
		Database.setAdStatus(1); // as a battle lost before leaves it: the next win offers the video
		GameActivity.mRewardedVideoAd.testMakeLoaded();
		run.tap(240, 336); // battle
		tap(run, "quickBtn");
		run.idle(1);
		assertTrue(RealTimeMultiplayer.testJoinPeer("Peer")); // a peer who plays no card
		run.until(SceneManager.SceneType.SCENE_GAME, 5);
		for (int i = 0; i < 20 && GameScene.isEND == 0; i++) {
			for (int x = 94; x <= 406 && GameScene.isEND == 0; x += 78) {
				run.drag(x, 55, x, 300); // every card onto the field
			}
		}
		run.idle(3);
		assertEquals(coins + 5, Database.getCoins()); // won

		run.tap(GameScene.giftBlock);
		assertTrue(GameActivity.mRewardedVideoAd.testFinish());
		assertEquals(coins + 10, Database.getCoins());
		assertEquals("+10", GameScene.coinBonus.getText().toString());
	}
}
