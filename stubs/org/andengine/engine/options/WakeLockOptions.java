// Stand-in for AndEngine's wake lock options (org.andengine.engine.options).
package org.andengine.engine.options;

public enum WakeLockOptions {
	/**
	 * AndEngine's enum has further wake lock levels.
	 */
	SCREEN_ON
}
