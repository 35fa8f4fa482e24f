/*
 * Signs in and out through the settings signer using PlayGames' steps and checks what Database and
 * the API client hold after each. The second test signs in and saves to the cloud, then starts a
 * second GameRun in the same JVM, whose launch must reconnect and load the save before the menu.
 */
package com.norvolio.planetswar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.norvolio.base.BaseScene;
import com.norvolio.manager.Database;
import com.norvolio.manager.SceneManager;
import com.norvolio.scene.MenuScene;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J9: sign in and out through the settings signer. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Test
	public void signInEndsOnUsableSignedInMenuAndSignOutWipesProgressButTermsAndTutorial() {
		GameRun run = GameRun.launch().pastTutorial();
		BaseScene before = run.scene();
		PlayGames.tapSigner(run);
		PlayGames.retry(run);

		// After the retry the menu is a rebuilt scene, with its loading HUD parked at x -240.
		assertTrue(run.scene() instanceof MenuScene);
		assertNotSame(before, run.scene());
		assertEquals(-240f, GameRun.<Entity>field(run.scene(), "loadingHUD").getX(), 0);
		assertTrue(Database.isSigned());
		assertEquals("Local Player", Database.getMYGPGSNAME());
		assertEquals(run.activity.getString(R.string.sginOut), GameRun.<Text>field(run.scene(), "signInandOut").getText().toString());

		// Coins set before signing out show the wipe: coins 0 and player id 0-0-0, while terms
		// stay 2 and the tutorial value reads 3.
		Database.setCoins(40);
		PlayGames.tapSigner(run);
		assertEquals(run.activity.getString(R.string.signOUT), GameRun.<Text>field(run.scene(), "alertTitle").getText().toString());
		run.tap(GameRun.<Entity>field(run.scene(), "yesBTN"));
		run.idle(1);

		assertFalse(Database.isSigned());
		assertFalse(run.activity.getApiClient().isConnected());
		assertEquals(0, Database.getCoins());
		assertEquals("0-0-0", Database.getMyPlayerID());
		assertEquals(2, Database.getTerms());
		assertEquals(3, Database.getHow());
	}

	/** A player who did not sign out is reconnected at the next start: the cloud save replaces local values before the menu. */
	@Test
	public void playerSignedInBeforeIsReconnectedAtStartFromTheCloudSave() {
		GameRun run = GameRun.launch().pastTutorial();
		PlayGames.tapSigner(run);
		PlayGames.retry(run);
		// 33 goes to the cloud save and the local value then becomes 5, so a restored 33 can only
		// come from the save.
		Database.setCoins(33);
		run.scene().saveToCloud();
		run.idle(1);
		Database.setCoins(5);

		GameRun again = GameRun.launch();
		again.until(SceneManager.SceneType.SCENE_MENU, 30);
		again.idle(1);

		assertTrue(again.activity.getApiClient().isConnected());
		assertEquals(33, Database.getCoins());
		// The newest alert dialog is not showing, so the relaunch needs no retry to reach the
		// signed-in menu.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(again.activity.getString(R.string.sginOut), GameRun.<Text>field(again.scene(), "signInandOut").getText().toString());
	}
}
