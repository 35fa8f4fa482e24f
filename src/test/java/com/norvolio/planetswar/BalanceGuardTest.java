package com.norvolio.planetswar;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.games.Games;
import com.norvolio.manager.Database;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J20: balances over their limits or off their verify copies flag the account when the menu is built. */
@RunWith(RobolectricTestRunner.class)
public class BalanceGuardTest {

	private static String text(GameRun run, String name) {
		return GameRun.<Text>field(run.scene(), name).getText().toString();
	}

	private static void tap(GameRun run, String name) {
		run.tap(GameRun.<Sprite>field(run.scene(), name));
	}

	private static void assertBanView(GameRun run, String what) {
		assertEquals(what, 9, Database.getSAS());
		assertEquals(what, run.activity.getString(R.string.accountBand), text(run, "settingsText"));
		assertEquals(what, "0 0 0", text(run, "coins") + " " + text(run, "gems") + " " + text(run, "cups"));
	}

	@Test
	public void gemsStoredOverTheLimitBanTheAccountAndTheFlagIsSavedToTheCloud() throws Exception {
		GameRun run = GameRun.launch().pastTutorial();
		tap(run, "settingsBar");
		tap(run, "signer");
		run = GameRun.launch().pastTutorial(); // signed in again, the cloud save loaded
		Database.setCoins(300);
		Database.setCups(20);
		Database.settings.edit().putInt("gems", 500001).commit();
		tap(run, "storeTAB");
		tap(run, "menuTAB");
		run.idle(1);
		assertBanView(run, "gems 500001");
		byte[] cloud = Games.Snapshots.open(null, "pwsettings", false).await().getSnapshot().getSnapshotContents().readFully();
		assertEquals(9, cloud[71]);
	}

	@Test
	public void balancesAtTheirLimitsPass() {
		GameRun.launch().pastTutorial();
		Database.setCoins(1000000);
		Database.setGems(500000);
		Database.setCups(9000);
		GameRun run = GameRun.launch().pastTutorial();
		assertEquals(0, Database.getSAS());
		assertEquals("1000000 500000 9000", text(run, "coins") + " " + text(run, "gems") + " " + text(run, "cups"));
	}

	@Test
	public void aBalanceOffItsVerifyCopyBansTheAccount() {
		GameRun.launch().pastTutorial();
		for (String copy : new String[] {"v_coins", "v_gems", "v_cups"}) {
			Database.setVerify("7", copy);
			assertBanView(GameRun.launch().pastTutorial(), copy);
			Database.setVerify("0", copy);
			Database.setSAS(0); // as an unban saves it
		}
	}
}
