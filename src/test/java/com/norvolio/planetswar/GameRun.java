package com.norvolio.planetswar;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norvolio.base.BaseScene;
import com.norvolio.manager.Database;
import com.norvolio.manager.ResourcesManager;
import com.norvolio.manager.SceneManager;

import org.andengine.entity.Entity;
import org.andengine.opengl.view.RenderSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Plays the game the way a user does: launches GameActivity under Robolectric, advances its clock
 * and touches its RenderSurfaceView at camera coordinates (480x800, origin bottom-left).
 */
public class GameRun {

	public final ActivityController<GameActivity> controller;
	public final GameActivity activity;
	public final View view;

	private GameRun() {
		// Read before create, so it tells whether an earlier launch in this JVM left an engine
		// behind.
		boolean again = ResourcesManager.getInstance().engine != null;
		// The cloud save's AsyncTasks run their background part at once, so the clock alone
		// decides when they are done.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		controller = Robolectric.buildActivity(GameActivity.class).create();
		activity = controller.get();
		if (again) {
			// A launch after another one in this JVM starts as a new process would: the load
			// counter, the scene type and the engine the scene manager drives afresh.
			ResourcesManager.curProceses = 1;
			ResourcesManager.getInstance().ACHIEV_RELOAD_COUNT = 0;
			set(SceneManager.getInstance(), "currentSceneType", SceneManager.SceneType.SCENE_SPLASH);
			set(SceneManager.getInstance(), "engine", activity.getEngine());
		}
		// The lifecycle goes on from start only after the resets above, so every step from start
		// on sees them.
		controller.start().postCreate(null).resume().visible();
		// Null when the window holds no RenderSurfaceView, and every touch then fails.
		view = find(activity.getWindow().getDecorView());
	}

	/**
	 * Looks only in the owner's own class, not its superclasses; a reflection failure fails the
	 * test as an AssertionError.
	 */
	private static void set(Object owner, String name, Object value) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Launches the game and runs its clock until the menu is the current scene. */
	public static GameRun toMenu() {
		GameRun run = new GameRun();
		run.until(SceneManager.SceneType.SCENE_MENU, 30);
		// One more second of clock once the menu is current.
		run.idle(1);
		return run;
	}

	/**
	 * Returns at once with the clock not advanced, so the intro is still the current scene.
	 */
	public static GameRun launch() {
		return new GameRun();
	}

	/**
	 * Runs a launched game to the menu as a player past the terms and the tutorial, both saved the
	 * way Agree and the tutorial's end save them while the intro loads.
	 */
	public GameRun pastTutorial() {
		// Stored before the clock runs, so they are in place while the intro is still loading.
		Database.setTerms(2);
		Database.setHow(1);
		until(SceneManager.SceneType.SCENE_MENU, 30);
		idle(1);
		return this;
	}

	/**
	 * Depth-first in child order. The first RenderSurfaceView found wins; null if there is none.
	 */
	private static View find(View v) {
		if (v instanceof RenderSurfaceView) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public void idle(double seconds) {
		// The cast truncates to whole milliseconds: 0.05 s is 50 ms, and 0.0005 s is 0.
		ShadowLooper.idleMainLooper((long) (seconds * 1000), TimeUnit.MILLISECONDS);
	}

	/** Runs the clock in small steps until the scene type is current; fails after the limit. */
	public void until(SceneManager.SceneType type, double seconds) {
		until(type.toString(), seconds, () -> SceneManager.getInstance().getCurrentSceneType() == type);
	}

	/**
	 * Runs the clock in small steps until the state is reached, however long the game's own random
	 * draws make it take; fails with what was awaited after the limit.
	 */
	public void until(String what, double seconds, BooleanSupplier reached) {
		// Steps of 100 ms, checked before each one. A 30 s limit allows up to 300 steps, and a
		// state already reached costs no clock.
		for (int i = 0; i < seconds * 10 && !reached.getAsBoolean(); i++) {
			idle(0.1);
		}
		// Checked once more so the last step's outcome counts.
		if (!reached.getAsBoolean()) {
			throw new AssertionError("no " + what + " after " + seconds + " s; current " + SceneManager.getInstance().getCurrentSceneType());
		}
	}

	public BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Camera y grows upward and view y downward. On a 480x800 view, camera (240, 100) becomes
		// view (240, 700).
		float px = x * view.getWidth() / GameActivity.CAMERA_WIDTH;
		float py = view.getHeight() - y * view.getHeight() / GameActivity.CAMERA_HEIGHT;
		MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
		view.dispatchTouchEvent(event);
		// Returned to the MotionEvent pool once dispatched.
		event.recycle();
	}

	/** A tap (down, up) at camera coordinates, then a few frames. */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		idle(0.05);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(0.5);
	}

	/** A tap at the centre of an entity, wherever its parents put it. */
	public void tap(Entity entity) {
		// The centre in scene coordinates, passed on as camera coordinates.
		float[] at = entity.convertLocalCoordinatesToSceneCoordinates(entity.getWidth() / 2, entity.getHeight() / 2);
		tap(at[0], at[1]);
	}

	/** A drag from one point to another in camera coordinates, in a few moves. */
	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// Five moves 20 ms apart, the i-th at i/5 of the way. From x 84 to 200, each move adds
		// 23.2.
		for (int i = 1; i <= 5; i++) {
			idle(0.02);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		idle(0.5);
	}

	public void back() {
		// Goes straight to the activity's onKeyDown, not through the view.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(0.5);
	}

	/** A field of a scene (or any object), private ones included: the entity to tap or read. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			// A Class as the owner reads a static field of that class, with a null receiver.
			Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
			while (true) {
				try {
					Field f = type.getDeclaredField(name);
					f.setAccessible(true);
					return (T) f.get(owner instanceof Class ? null : owner);
				} catch (NoSuchFieldException e) {
					// Walks up the superclasses so inherited fields are found. When no class
					// declares the field, its NoSuchFieldException becomes an AssertionError.
					type = type.getSuperclass();
					if (type == null) {
						throw e;
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
