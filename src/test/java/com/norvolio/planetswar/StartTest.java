/*
 * Launches the game and checks that the intro comes first; after 2.6 s of clock all but one load
 * step are counted, and the menu follows within 10 s more.
 */
package com.norvolio.planetswar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvolio.manager.ResourcesManager;
import com.norvolio.manager.SceneManager;
import com.norvolio.scene.IntroScene;
import com.norvolio.scene.MenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1: the intro, 21 load steps, then the menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void introLoadsTheGameThenTheMenuIsCurrent() {
		GameRun run = GameRun.launch();
		assertTrue(run.scene() instanceof IntroScene);
		run.idle(2.6);
		assertEquals(ResourcesManager.allProceses - 1, ResourcesManager.curProceses);
		run.until(SceneManager.SceneType.SCENE_MENU, 10);
		assertTrue(run.scene() instanceof MenuScene);
	}
}
