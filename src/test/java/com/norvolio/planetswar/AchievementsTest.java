package com.norvolio.planetswar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.gms.games.Games;
import com.norvolio.manager.Database;
import com.norvolio.manager.SceneManager;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J7: the achievements bar signs in and opens the list; a collected victory prize unlocks Grand Prize, whose row pays once. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {

	@Test
	public void victoryPrizeUnlocksGrandPrizeWhoseRowPaysItsGemsOnce() {
		GameRun run = GameRun.launch().pastTutorial();
		Games.Achievements.increment(run.activity.getApiClient(), "achievement_grand_prize", 4);
		Database.setPrize(10);
		run.tap(GameRun.<Entity>field(run.scene(), "achievBar"));
		PlayGames.retry(run);

		run.tap(GameRun.<Entity>field(run.scene(), "prizeBlock"));
		run.tap(GameRun.<Entity>field(run.scene(), "box"));
		run.idle(10);
		run.tap(GameRun.<Entity>field(run.scene(), "btn"));
		run.until(SceneManager.SceneType.SCENE_MENU, 2);

		Scene list = openAchievements(run);
		assertEquals("0/10", GameRun.<Text>field(list, "progressACHIKO").getText().toString());
		assertEquals(run.activity.getString(R.string.completed), GameRun.<Text>field(list, "progressACHIKO7").getText().toString());
		int gems = Database.getGems();
		run.tap(GameRun.<Entity>field(list, "packACHIKO7"));
		assertEquals(gems + 20, Database.getGems());
		assertNull(run.scene().getChildScene());

		run.tap(GameRun.<Entity>field(openAchievements(run), "packACHIKO7"));
		assertEquals(gems + 20, Database.getGems());
		assertEquals(1, Database.getReward("reward6"));
	}

	private static Scene openAchievements(GameRun run) {
		run.tap(GameRun.<Entity>field(run.scene(), "achievBar"));
		run.idle(0.5);
		return run.scene().getChildScene();
	}
}
