// Stand-in for AndEngine's touch event (org.andengine.input.touch): a point in scene coordinates
// and a MotionEvent action (DOWN, MOVE, UP, ...). As in the engine, events come from a pool and are
// recycled once handled, so a handler that keeps one reads the later events' values from it.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
	private static TouchEvent sRecycled;
	private float mX;
	private float mY;
	private int mAction;

	private TouchEvent(final float pX, final float pY, final int pAction) {
		mX = pX;
		mY = pY;
		mAction = pAction;
	}

	/** The pooled event, set to the given values. */
	public static TouchEvent obtain(final float pX, final float pY, final int pAction) {
		// One shared instance is reused, where AndEngine's obtain draws from a pool of events.
		if (sRecycled == null) {
			sRecycled = new TouchEvent(pX, pY, pAction);
		}
		sRecycled.mX = pX;
		sRecycled.mY = pY;
		sRecycled.mAction = pAction;
		return sRecycled;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public boolean isActionDown() {
		return mAction == MotionEvent.ACTION_DOWN;
	}

	public boolean isActionMove() {
		return mAction == MotionEvent.ACTION_MOVE;
	}

	public boolean isActionUp() {
		return mAction == MotionEvent.ACTION_UP;
	}
}
