// Stand-in for AndEngine's screen orientation (org.andengine.engine.options).
package org.andengine.engine.options;

public enum ScreenOrientation {
	/**
	 * Only one constant here; AndEngine's enum has more orientations.
	 */
	PORTRAIT_FIXED
}
