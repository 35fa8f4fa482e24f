package com.norvolio.planetswar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.android.gms.games.Games;
import com.norvolio.manager.CardsData;
import com.norvolio.manager.Database;
import com.norvolio.manager.SceneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J18: the cloud save is made at the first sign-in, kept by saveToCloud and restored by a sign-in after a wipe. */
@RunWith(RobolectricTestRunner.class)
public class CloudSaveTest {

	@Test
	public void firstSignInCreatesSaveWithNewIdAndSignInAfterSignOutRestoresProgress() throws Exception {
		GameRun run = GameRun.launch().pastTutorial();
		PlayGames.tapSigner(run);
		PlayGames.retry(run);
		String id = Database.getMyPlayerID();
		assertNotEquals("0-0-0", id);
		byte[] saved = Games.Snapshots.open(run.activity.getApiClient(), "pwsettings", false).await().getSnapshot().getSnapshotContents().readFully();
		assertEquals(Database.getIDs("idA"), saved[64]);

		Database.setCoins(1234);
		Database.setGems(56);
		Database.setCups(78);
		Database.setMyNAME("Nova");
		Database.setReward(1, "reward3");
		CardsData.setDeck(9, "deck2");
		CardsData.setLevel(4, "level2");
		CardsData.setCardLevel(3, "card9");
		run.scene().saveToCloud();
		run.idle(0.5);
		PlayGames.tapSigner(run);
		run.tap(GameRun.field(run.scene(), "yesBTN"));
		run.idle(1);
		assertEquals(0, Database.getCoins());

		GameRun again = GameRun.launch();
		again.until(SceneManager.SceneType.SCENE_MENU, 30);
		again.idle(1);
		PlayGames.tapSigner(again);
		PlayGames.retry(again);
		assertEquals(id, Database.getMyPlayerID());
		assertEquals(1234, Database.getCoins());
		assertEquals(56, Database.getGems());
		assertEquals(78, Database.getCups());
		assertEquals("Nova", Database.getMyNAME());
		assertEquals(1, Database.getReward("reward3"));
		assertEquals(9, CardsData.getDeck("deck2"));
		assertEquals(4, CardsData.getLevel("level2"));
		assertEquals(3, CardsData.getCardLevel("card9"));
	}
}
