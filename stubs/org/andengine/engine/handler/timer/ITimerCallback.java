// Stand-in for AndEngine's timer callback (org.andengine.engine.handler.timer).
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
