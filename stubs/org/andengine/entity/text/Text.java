// Stand-in for AndEngine's text (org.andengine.entity.text); no rendering. getText() returns the
// very CharSequence last set. The size is an estimate from the font: 0.5 line height per character
// of the longest line, one line height per line.
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {
	private final Font mFont;
	private CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		setText(pText);
	}

	/**
	 * pCharactersMaximum is ignored, so longer text never fails here; AndEngine throws
	 * OutOfCharactersException.
	 */
	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final TextOptions pTextOptions,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pVertexBufferObjectManager);
	}

	public CharSequence getText() {
		return mText;
	}

	public void setText(final CharSequence pText) {
		mText = pText;
		int lines = 1;
		int longestLine = 0;
		int line = 0;
		for (int i = 0; i < pText.length(); i++) {
			if (pText.charAt(i) == '\n') {
				lines++;
				line = 0;
			} else {
				line++;
				longestLine = Math.max(longestLine, line);
			}
		}
		setSize(0.5f * mFont.getLineHeight() * longestLine, mFont.getLineHeight() * lines);
	}

	public void setLeading(final float pLeading) {
	}
}
