// Stand-in for AndEngine's update handler (org.andengine.engine.handler); called every update.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
}
