// Stand-in for AndEngine's game activity (org.andengine.ui.activity); no rendering.
// onCreate: onCreateEngineOptions(), the Engine, onSetContentView(). Once the RenderSurfaceView has
// been laid out with a size, the game is created once (posted on the main Looper):
// onCreateResources -> onCreateScene (its callback sets the engine's scene) -> onPopulateScene ->
// onResumeGame() (the engine starts), unless the activity is paused then. After that, onResume and
// onPause call onResumeGame and onPauseGame.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

/**
 * There is no onDestroy override, so nothing here tears the game down as AndEngine's activity
 * does.
 */
public abstract class BaseGameActivity extends Activity implements IGameInterface, IRendererListener {
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	private boolean mGameCreationStarted;
	private boolean mGameCreated;
	private boolean mPaused;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// The engine is built straight from the options; AndEngine's activity instead calls an
		// overridable onCreateEngine(EngineOptions) here.
		mEngine = new Engine(onCreateEngineOptions());
		onSetContentView();
	}

	/** Puts mRenderSurfaceView, with setRenderer(mEngine, this), into the content view. */
	protected abstract void onSetContentView();

	protected FrameLayout.LayoutParams createSurfaceViewLayoutParams() {
		return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void onSurfaceChanged(final RenderSurfaceView pRenderSurfaceView, final int pWidth, final int pHeight) {
		if (!mGameCreationStarted) {
			mGameCreationStarted = true;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					createResources();
				}
			});
		}
	}

	private void createResources() {
		try {
			onCreateResources(new OnCreateResourcesCallback() {
				@Override
				public void onCreateResourcesFinished() {
					createScene();
				}
			});
		} catch (final IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private void createScene() {
		try {
			onCreateScene(new OnCreateSceneCallback() {
				@Override
				public void onCreateSceneFinished(final Scene pScene) {
					mEngine.setScene(pScene);
					populateScene(pScene);
				}
			});
		} catch (final IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private void populateScene(final Scene pScene) {
		try {
			onPopulateScene(pScene, new OnPopulateSceneCallback() {
				@Override
				public void onPopulateSceneFinished() {
					// AndEngine also calls onGameCreated once population finishes; this stub skips
					// that hook.
					mGameCreated = true;
					if (!mPaused) {
						onResumeGame();
					}
				}
			});
		} catch (final IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Unlike AndEngine, no render view is resumed here, since this view runs no GL thread.
		mPaused = false;
		if (mGameCreated) {
			onResumeGame();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mPaused = true;
		if (mGameCreated) {
			onPauseGame();
		}
	}

	@Override
	public void onResumeGame() {
		mEngine.start();
	}

	@Override
	public void onPauseGame() {
		mEngine.stop();
	}

	public Engine getEngine() {
		return mEngine;
	}

	public TextureManager getTextureManager() {
		return mEngine.getTextureManager();
	}

	public FontManager getFontManager() {
		return mEngine.getFontManager();
	}

	public SoundManager getSoundManager() {
		return mEngine.getSoundManager();
	}

	public MusicManager getMusicManager() {
		return mEngine.getMusicManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mEngine.getVertexBufferObjectManager();
	}
}
