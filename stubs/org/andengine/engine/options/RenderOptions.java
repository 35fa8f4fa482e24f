// Stand-in for AndEngine's render options (org.andengine.engine.options); no rendering.
package org.andengine.engine.options;

public class RenderOptions {
	/**
	 * Ignored here; AndEngine stores the dithering flag.
	 */
	public void setDithering(final boolean pDithering) {
	}
}
