/*
 * Exercises the menu's settings switches, name keyboard, gift and prize reels, credits, Top
 * Players window and back-key exit alert through taps on scene fields found by name. Each test
 * launches past the terms and the tutorial. Overlays are child scenes of the menu, so a closed one
 * is checked both by getChildScene returning null and by it no longer taking a top-edge touch.
 * Windows open by scaling to 1 and close by scaling to 0, while HUDs show at x 240 and park at
 * -240.
 */
package com.norvolio.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.norvolio.manager.Database;
import com.norvolio.manager.ResourcesManager;
import com.norvolio.manager.SceneManager.SceneType;
import com.norvolio.manager.SecurePreferences;
import com.norvolio.planetswar.GameRun;
import com.norvolio.planetswar.R;

import org.andengine.audio.music.Music;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** J3-J6 and J10: the menu's settings, name keyboard, gift and prize, credits and exit prompt. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

	private static Sprite sprite(Object scene, String name) {
		// GameRun.field's generic return is fixed as Sprite here so callers need no cast.
		return GameRun.field(scene, name);
	}

	@Test
	public void settingsSwitchesFlipTheirFlagsAndOutliveARestart() {
		GameRun run = GameRun.launch().pastTutorial();
		MenuScene menu = (MenuScene) run.scene();
		Music music = ResourcesManager.getInstance().music;
		run.tap(sprite(menu, "settingsBar"));
		// Three taps on the music switch turn it off, on, then off; sounds and messages are then
		// turned off too.
		run.tap(sprite(menu, "musicSwitch"));
		assertFalse(Database.isMusic() || music.isPlaying());
		run.tap(sprite(menu, "musicSwitch"));
		assertTrue(Database.isMusic() && music.isPlaying());
		run.tap(sprite(menu, "musicSwitch"));
		run.tap(sprite(menu, "soundsSwitch"));
		run.tap(sprite(menu, "msgsSwitch"));

		// A fresh launch reads the flags back from storage, so all three must still be off.
		GameRun.toMenu();
		assertFalse(Database.isMusic() || Database.isSound() || Database.isMsgs());
		Map<String, ?> file = RuntimeEnvironment.getApplication().getSharedPreferences("secure_settings", 0).getAll();
		// The raw preferences file holds no music key and no value false, so the flags are not
		// stored as plain entries.
		assertFalse(file.containsKey("music") || file.containsValue("false"));
	}

	/** Settings, then the name's edit button: the Keyboard it opens. */
	private static Keyboard openKeyboard(GameRun run, MenuScene menu) {
		run.tap(sprite(menu, "settingsBar"));
		run.tap(sprite(menu, "edit"));
		// The keyboard lives in the menu's KBScene field and is shown as the menu's child scene.
		return GameRun.field(menu, "KBScene");
	}

	@Test
	public void arabicNameIsTypedShapedAndSavedWithItsLanguage() {
		GameRun run = GameRun.launch().pastTutorial();
		MenuScene menu = (MenuScene) run.scene();
		Keyboard keyboard = openKeyboard(run, menu);
		assertSame(keyboard, menu.getChildScene());
		// btn39 switches the key letters, after which keys 11 to 14 type four characters.
		run.tap(sprite(keyboard, "btn39")); // the language key: Arabic letters on the keys
		for (int key = 11; key <= 14; key++) {
			run.tap(sprite(keyboard, "btn" + key));
		}
		// typed is what the raw bar holds and what is saved; shown is the shaped form drawn in the
		// input and as the menu name.
		String typed = "\u0636\u0635\u062B\u0642";
		String shown = "\uFED6\uFE9C\uFEBC\uFEBF";
		assertEquals(typed, keyboard.rawBarText.getText().toString());
		assertEquals(shown, keyboard.input.getText().toString());

		run.tap(sprite(keyboard, "okBTN"));
		assertNull(menu.getChildScene());
		assertEquals(typed, Database.getMyNAME());
		assertEquals(1, Database.getMyNameLang());
		assertEquals(shown, MenuScene.userName.getText().toString());
	}

	@Test
	public void nameKeepsTwelveLettersAndOkRefusesFewerThanThree() {
		GameRun run = GameRun.launch().pastTutorial();
		MenuScene menu = (MenuScene) run.scene();
		Keyboard keyboard = openKeyboard(run, menu);
		// Six key taps fill the name to twelve letters.
		for (int key = 11; key <= 16; key++) {
			run.tap(sprite(keyboard, "btn" + key));
		}
		assertEquals(12, keyboard.rawBarText.getText().length());

		String before = MenuScene.userName.getText().toString();
		Text desc = GameRun.field(keyboard, "box_desc");
		run.tap(sprite(keyboard, "btn39")); // each language switch clears the text
		// The switch emptied the text, so OK is pressed on an empty name, and box_desc staying at
		// x 163 shows nothing answered.
		release(run, sprite(keyboard, "okBTN")); // an empty name leaves OK untouchable
		assertEquals(163f, desc.getX(), 0);
		run.tap(sprite(keyboard, "btn39"));
		// Two letters and two spaces leave only as: the spaces are not kept, and with two letters
		// OK moves box_desc but neither closes the keyboard nor changes the name.
		for (String key : new String[] {"btn21", "btn22", "btn42", "btn42"}) { // a, s, space, space
			run.tap(sprite(keyboard, key));
		}
		release(run, sprite(keyboard, "okBTN"));
		assertNotEquals(163f, desc.getX(), 1);
		assertEquals("as", keyboard.rawBarText.getText().toString());
		assertSame(keyboard, menu.getChildScene());
		assertEquals(before, MenuScene.userName.getText().toString());
	}

	/** A press and release on an entity, then a tenth of a second: what follows the release is still moving. */
	private static void release(GameRun run, Entity entity) {
		float[] at = entity.convertLocalCoordinatesToSceneCoordinates(entity.getWidth() / 2, entity.getHeight() / 2);
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			// Camera 480x800 maps to view pixels with y flipped; only 0.1 s passes afterwards, so
			// whatever the release starts is seen still moving.
			MotionEvent event = MotionEvent.obtain(0, 0, action, at[0] * run.view.getWidth() / 480, run.view.getHeight() * (1 - at[1] / 800), 0);
			run.view.dispatchTouchEvent(event);
			event.recycle();
		}
		run.idle(0.1);
	}

	@Test
	public void giftAndPrizeReelsPayTheirAmountAndRestartTheirCounters() {
		// Database.settings gets a new SecurePreferences on this test's application before the
		// prize count is stored.
		Database.settings = new SecurePreferences(RuntimeEnvironment.getApplication());
		Database.setPrize(10); // ten victories: the prize is due; the first gift is due from the start
		GameRun run = GameRun.launch().pastTutorial();
		run.tap(sprite(run.scene(), "giftBlock"));
		assertEquals(0, Database.getGiftOrPrize());
		reelPays(run);
		assertFalse(Database.isGift());
		// After the gift, the time left until the next one lies between 7100000 and 7200000 and
		// falls as the clock runs.
		long left = Database.getTime();
		assertTrue(left > 7_100_000 && left <= 7_200_000);
		run.idle(2);
		assertTrue(Database.getTime() < left);

		run.tap(sprite(run.scene(), "prizeBlock"));
		assertEquals(1, Database.getGiftOrPrize());
		reelPays(run);
		assertEquals(0, Database.getPrize());

		// With the gift used and its timer running, giftBlock opens a window on the menu instead
		// of the GiftScene.
		run.tap(sprite(run.scene(), "giftBlock"));
		assertEquals(SceneType.SCENE_MENU, run.scene().getSceneType());
		assertEquals(1f, sprite(run.scene(), "window_i").getScaleX(), 0);
		assertEquals(run.activity.getString(R.string.freeGift), ((Text) GameRun.field(run.scene(), "box_name")).getText().toString());
	}

	/** Opens the box of the GiftScene on screen, waits for the reel to stop, checks the payout and goes back with OK. */
	private static void reelPays(GameRun run) {
		GiftScene gift = (GiftScene) run.scene();
		int before = Database.getCoins() + Database.getGems();
		run.tap(sprite(gift, "box"));
		Sprite ok = sprite(gift, "btn");
		// The reel is done when the OK sprite reaches y 114; up to 40 half-second steps, 20 s in
		// all, are allowed, then half a second more before the amount is read.
		for (int i = 0; i < 40 && ok.getY() != 114; i++) {
			run.idle(0.5);
		}
		run.idle(0.5);
		int amount = Integer.parseInt(((Text) GameRun.field(gift, "chooser")).getText().toString());
		// The reel pays coins or gems, so their sum must rise by exactly the amount shown.
		assertEquals(before + amount, Database.getCoins() + Database.getGems());
		run.tap(ok);
		assertTrue(run.scene() instanceof MenuScene);
	}

	@Test
	public void creditsOpenFromTheInfoBarAndItsExitAndBothBandsCloseIt() {
		GameRun run = GameRun.launch().pastTutorial();
		MenuScene menu = (MenuScene) run.scene();
		// Each closer must close credits, scale its window to 0 and leave it no longer taking a
		// top-edge tap; the loop reopens credits for each one.
		for (String closer : new String[] {"exit", "exiterUp", "exiterDown"}) {
			run.tap(sprite(menu, "infoBar"));
			Credits credits = MenuScene.credits;
			assertSame(credits, menu.getChildScene());
			run.tap(sprite(credits, closer));
			assertNull(closer, menu.getChildScene());
			assertEquals(0f, sprite(credits, "windowHUD").getScaleX(), 0);
			assertFalse(closer, takesEdgeTap(credits));
		}

		run.tap(sprite(menu, "infoBar"));
		run.tap(sprite(MenuScene.credits, "btn1"));
		Intent intent = shadowOf(run.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://www.twitter.com/example_dev", intent.getDataString());
	}

	@Test
	public void topPlayersBandAboveTheWindowClosesIt() {
		RuntimeEnvironment.getApplication().getSharedPreferences("gamehelper_standin", 0).edit().putBoolean("signed_in", true).commit();
		GameRun run = GameRun.launch().pastTutorial();
		MenuScene menu = (MenuScene) run.scene();
		run.tap(sprite(menu, "leaderBar"));
		run.idle(0.5);
		assertSame(MenuScene.LBScene, menu.getChildScene());
		run.tap(sprite(MenuScene.LBScene, "exiterUp"));
		assertNull(menu.getChildScene());
		assertFalse(takesEdgeTap(MenuScene.LBScene));
	}

	/** Whether a closed overlay still takes a tap on the top edge, where its band lies while it is open. */
	private static boolean takesEdgeTap(Scene overlay) {
		// Point (240, 790) lies near the top of the 800-high camera; true means the overlay still
		// handled the touch.
		return overlay.onSceneTouchEvent(TouchEvent.obtain(240, 790, MotionEvent.ACTION_DOWN));
	}

	@Test
	public void backWithNothingOpenAsksToExitAndNoClosesTheAlert() {
		GameRun run = GameRun.launch().pastTutorial();
		MenuScene menu = (MenuScene) run.scene();
		Sprite window = sprite(menu, "window_ii");
		// Back with nothing open moves the alert HUD to 240 and scales window_ii to 1; noBTN
		// reverses both.
		run.back();
		assertEquals(240f, MenuScene.alertHUD.getX(), 0);
		assertEquals(1f, window.getScaleX(), 0);
		assertEquals(run.activity.getString(R.string.exit), ((Text) GameRun.field(menu, "alertTitle")).getText().toString());

		run.tap(sprite(menu, "noBTN"));
		assertEquals(0f, window.getScaleX(), 0);
		assertEquals(-240f, MenuScene.alertHUD.getX(), 0);
	}
}
