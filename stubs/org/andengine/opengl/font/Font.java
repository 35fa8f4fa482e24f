// Stand-in for AndEngine's font (org.andengine.opengl.font); keeps its size, draws nothing.
package org.andengine.opengl.font;

public class Font {
	private final float mSize;

	Font(final float pSize) {
		mSize = pSize;
	}

	public void load() {
	}

	public void unload() {
	}

	/** A line is 1.2 times the font size. */
	public float getLineHeight() {
		// A fixed ratio here; AndEngine measures the line height from the font's metrics.
		return 1.2f * mSize;
	}
}
