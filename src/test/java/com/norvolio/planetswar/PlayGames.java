package com.norvolio.planetswar;

import android.app.AlertDialog;
import android.content.DialogInterface;


import org.andengine.entity.Entity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Play Games steps the J7, J8, J9 and J18 tests share, played on the menu as a player does. */
final class PlayGames {

	/** Opens the settings (the bar sits on the right edge) and taps the signer. */
	static void tapSigner(GameRun run) {
		// x 470 lies at the right edge of the 480-wide camera, level with the bar.
		run.tap(470, GameRun.<Entity>field(run.scene(), "settingsBar").getY());
		run.tap(GameRun.<Entity>field(run.scene(), "signer"));
	}

	/** Retry on the dialog MenuScene.recallIn shows after a sign-in, then the time its retry takes to reopen the menu. */
	static void retry(GameRun run) {
		run.idle(0.5);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button is the Retry. This fails when no alert dialog has been shown.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Three seconds for the menu to open again.
		run.idle(3);
	}
}
