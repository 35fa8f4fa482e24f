package com.norvolio.planetswar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.leaderboard.Leaderboards;
import com.norvolio.manager.Database;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J8: the cups a won battle submits show in Top Players, best first, the player's own row marked; the list scrolls. */
@RunWith(RobolectricTestRunner.class)
public class TopPlayersTest {

	@Test
	public void submittedCupsShowBestFirstWithOwnRowMarkedAndTheListScrolls() {
		for (int i = 0; i < 20; i++) {
			// Twenty rivals scoring 30 to 49, so "Rival 19" with 49 is the best.
			Leaderboards.testSubmitOtherScore("leaderboard_best_scores", "Rival " + i, 30 + i);
		}
		GameRun run = GameRun.launch().pastTutorial();
		// Signed out, the bar leads to the sign-in and its retry dialog.
		run.tap(GameRun.<Entity>field(run.scene(), "leaderBar"));
		PlayGames.retry(run);
		Database.setCups(25);
		// The board is loaded again once the player has 25 cups.
		GameActivity.leaderboard.start();
		run.idle(0.5);

		run.tap(GameRun.<Entity>field(run.scene(), "leaderBar"));
		run.idle(0.5);
		Scene top = run.scene().getChildScene();
		Text[] names = GameRun.field(top, "namePACK");
		Text[] scores = GameRun.field(top, "bestPACK");
		assertEquals("Rival 19", names[0].getText().toString());
		assertEquals("49", scores[0].getText().toString());
		// Row 20 comes after the 20 rivals, since 25 is below every rival's score.
		assertEquals(run.activity.getString(R.string.you), names[20].getText().toString());
		assertEquals("25", scores[20].getText().toString());

		Entity rows = GameRun.field(top, "packHUD");
		float y = rows.getY();
		// A drag upward by 200 must raise the rows.
		run.drag(240, 300, 240, 500);
		assertTrue(rows.getY() > y);
	}

	/** The list holds 100 rows: a board of more players shows its best 100, also when a won battle has reloaded it. */
	@Test
	public void boardOfMoreThanHundredPlayersShowsItsBestHundredAfterEachLoad() {
		for (int i = 0; i < 120; i++) {
			// 120 scores of 1 to 20, six players at each value.
			Leaderboards.testSubmitOtherScore("leaderboard_best_scores", "Crowd " + i, 1 + i % 20);
		}
		GameRun run = GameRun.launch().pastTutorial();
		run.tap(GameRun.<Entity>field(run.scene(), "leaderBar"));
		PlayGames.retry(run);
		// Where an earlier test's sign-in left a cloud save, loading it starts a second load over this one.
		assertTrue(GameActivity.leaderboardAllTime.size() <= 100);
		Database.setCups(25);
		GameActivity.leaderboard.start();
		run.idle(0.5);
		run.tap(GameRun.<Entity>field(run.scene(), "leaderBar"));
		run.idle(0.5);

		assertEquals(100, GameActivity.leaderboardAllTime.size());
		Text[] scores = GameRun.field(run.scene().getChildScene(), "bestPACK");
		// Row 99 is the hundredth and last.
		assertEquals(GameActivity.leaderboardAllTime.get(99).getDisplayScore(), scores[99].getText().toString());
	}
}
