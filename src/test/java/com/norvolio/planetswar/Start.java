package com.norvolio.planetswar;

import com.norvolio.manager.SceneManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The program's start with Robolectric as the host: launches GameActivity (created, started,
 * resumed, visible), runs its clock for a minute of game time and prints each scene reached.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		// Exits with 0 only when every test passed.
		System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() {
		// setup runs create, start, postCreate, resume and visible.
		Robolectric.buildActivity(GameActivity.class).setup();
		Object shown = null;
		// 600 steps of 100 ms: 60 s of game time.
		for (int i = 0; i < 600; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Object scene = SceneManager.getInstance().getCurrentScene();
			// Printed only when the scene changes. i / 10.0 gives seconds, so i = 25 prints 2.5 s.
			if (scene != shown) {
				shown = scene;
				System.out.println((i / 10.0) + " s: " + SceneManager.getInstance().getCurrentSceneType() + " (" + scene.getClass().getSimpleName() + ")");
			}
		}
	}
}
