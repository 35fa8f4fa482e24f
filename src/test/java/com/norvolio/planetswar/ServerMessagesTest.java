/*
 * Feeds messages to the UserManager that GameActivity registers on its WebView under the name
 * Android, as a page would, and checks what reaches the player: gems and coins paid, the ban view
 * and the update prompt. Each start resets UserManager's static fields and launches a new GameRun,
 * so one test can launch several times and see what stays in Database between launches. Each
 * message is a String array whose first element names its kind and whose player id is matched
 * against ME, stored right after launch while the intro still runs.
 */
package com.norvolio.planetswar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.norvolio.manager.Database;
import com.norvolio.manager.SceneManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J19: what the page hands to UserManager through the "Android" interface of GameActivity's WebView. */
@RunWith(RobolectricTestRunner.class)
public class ServerMessagesTest {

	private static final String ME = "7-55-101";

	/** A new process: the player's id as the cloud save stores it; the page calls in during the intro. */
	private static GameRun start(String[]... messages) {
		// These static fields outlive a launch in the same JVM; clearing them makes each start
		// begin with nothing pending.
		UserManager.gems = UserManager.coins = UserManager.ban = UserManager.unban = UserManager.update = null;
		UserManager.updateBreak = false;
		GameRun run = GameRun.launch();
		Database.setMyPlayerID(ME);
		// The object registered with the WebView is read back through its shadow, so dataHub is
		// called directly rather than from page script.
		UserManager page = (UserManager) shadowOf(run.activity.myWebView).getJavascriptInterface("Android");
		for (String[] message : messages) {
			page.dataHub(message);
		}
		return run;
	}

	/** As start, with the terms and the tutorial already done (as the game stores them), up to the menu. */
	private static GameRun menu(String[]... messages) {
		return start(messages).pastTutorial();
	}

	private static String text(GameRun run, String name) {
		return GameRun.<Text>field(run.scene(), name).getText().toString();
	}

	private static float window(GameRun run) {
		return GameRun.<Sprite>field(run.scene(), "window_i").getScaleX();
	}

	@Test
	public void gemsForThisPlayerArePaidOnceAndShownOnceTheTermsAreAccepted() {
		// The gems message names two players; only ME's 40 is expected, shown as a reward once
		// Agree is tapped, not the other player's 900.
		GameRun run = start(new String[] {"gems", "1-2-3", "4", "900", ME, "4", "40"});
		run.until(SceneManager.SceneType.SCENE_MENU, 30);
		run.tap(GameRun.<Sprite>field(run.scene(), "rateBTN")); // Agree
		run.idle(1);
		assertEquals(run.activity.getString(R.string.rewardTitle), text(run, "box_name"));
		assertEquals("40", text(run, "gem_count"));
		// Closing the box rebuilds the menu: window scale 0 means no box is open, and the gem
		// counter now reads 40.
		run.tap(GameRun.<Sprite>field(run.scene(), "exit_i")); // the menu is built again
		assertEquals(0f, window(run), 0);
		assertEquals("40", text(run, "gems"));
	}

	@Test
	public void coinsArePaidOncePerRewardVersion() {
		// The same version-2 message on two launches pays 500 once; version 3 adds its 100, 600 in
		// all.
		String[] v2 = {"coins", ME, "2", "500"};
		menu(v2);
		menu(v2);
		assertEquals(500, Database.getCoins());
		GameRun run = menu(new String[] {"coins", ME, "3", "100"});
		assertEquals("100", text(run, "coin_count"));
		assertEquals(600, Database.getCoins());
	}

	@Test
	public void aBanShowsTheBanViewUntilAnUnban() {
		GameRun run = menu(new String[] {"ban", "1-2-3", ME});
		// A ban naming ME sets SAS to 9 and the settings label to the ban text; an unban sets SAS
		// back to 0.
		assertEquals(9, Database.getSAS());
		assertEquals(run.activity.getString(R.string.accountBand), text(run, "settingsText"));
		run = menu(new String[] {"unban", ME});
		assertEquals(0, Database.getSAS());
		assertEquals(run.activity.getString(R.string.settings), text(run, "settingsText"));
	}

	@Test
	public void onlyAMandatoryUpdateToAnotherVersionBlocksTheMenu() {
		// Neither a mandatory update to the manifest's own 1.0 nor an optional one to 2.0 sets
		// updateBreak; only a mandatory 2.0 blocks the menu.
		menu(new String[] {"update", "yes", "1.0"}); // the manifest's version
		assertFalse(UserManager.updateBreak);
		menu(new String[] {"update", "no", "2.0"});
		assertFalse(UserManager.updateBreak);
		GameRun run = menu(new String[] {"update", "yes", "2.0"});
		assertEquals(run.activity.getString(R.string.updateTitle), text(run, "box_name"));
		run.tap(GameRun.<Sprite>field(run.scene(), "exit_i"));
		// exit_i leaves the window at scale 1, so the update box cannot be dismissed; laterBTN
		// opens the store page.
		assertEquals(1f, window(run), 0);
		run.tap(GameRun.<Sprite>field(run.scene(), "laterBTN")); // Update
		assertTrue(shadowOf(run.activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/"));
	}
}
