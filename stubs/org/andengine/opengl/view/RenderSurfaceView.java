// Stand-in for AndEngine's render view (org.andengine.opengl.view): a plain View, no OpenGL. Its
// touches go to the engine's scene in camera coordinates: x scaled from the view width to the
// camera width, y flipped (origin bottom-left) and scaled from the view height to the camera height.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

public class RenderSurfaceView extends View {
	private Engine mEngine;
	private IRendererListener mRendererListener;
	private final TouchEvent mTouchEvent = new TouchEvent(0, 0, MotionEvent.ACTION_CANCEL);

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public void setRenderer(final Engine pEngine, final IRendererListener pRendererListener) {
		mEngine = pEngine;
		mRendererListener = pRendererListener;
	}

	@Override
	protected void onSizeChanged(final int pWidth, final int pHeight, final int pOldWidth, final int pOldHeight) {
		super.onSizeChanged(pWidth, pHeight, pOldWidth, pOldHeight);
		if (pWidth > 0 && pHeight > 0 && mRendererListener != null) {
			mRendererListener.onSurfaceChanged(this, pWidth, pHeight);
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		final Scene scene = mEngine == null ? null : mEngine.getScene();
		if (scene != null && getWidth() > 0 && getHeight() > 0) {
			final Camera camera = mEngine.getCamera();
			final float x = pMotionEvent.getX() * camera.getWidth() / getWidth();
			final float y = (getHeight() - pMotionEvent.getY()) * camera.getHeight() / getHeight();
			scene.onSceneTouchEvent(mTouchEvent.set(x, y, pMotionEvent.getActionMasked()));
		}
		return true;
	}
}
