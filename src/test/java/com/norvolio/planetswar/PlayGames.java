package com.norvolio.planetswar;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.norvolio.manager.Database;
import com.norvolio.manager.SceneManager;

import org.andengine.entity.Entity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Play Games steps the J7, J8, J9 and J18 tests share, played on the menu as a player does. */
final class PlayGames {

	/** Launches the game, the terms accepted and the tutorial done as Agree and the tutorial store them, to the menu. */
	static GameRun menu() {
		GameRun run = GameRun.launch();
		Database.setTerms(2);
		Database.setHow(1);
		run.until(SceneManager.SceneType.SCENE_MENU, 30);
		run.idle(1);
		return run;
	}

	/** Opens the settings (the bar sits on the right edge) and taps the signer. */
	static void tapSigner(GameRun run) {
		run.tap(470, GameRun.<Entity>field(run.scene(), "settingsBar").getY());
		run.tap(GameRun.<Entity>field(run.scene(), "signer"));
	}

	/** Retry on the dialog MenuScene.recallIn shows after a sign-in, then the time its retry takes to reopen the menu. */
	static void retry(GameRun run) {
		run.idle(0.5);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		run.idle(3);
	}
}
