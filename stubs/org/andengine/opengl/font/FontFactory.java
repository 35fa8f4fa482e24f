// Stand-in for AndEngine's font factory (org.andengine.opengl.font). createFromAsset loads the
// typeface from the given assets path, so a missing font file fails here as in the engine.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;

public class FontFactory {
	public static Font createFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager,
			final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
		Typeface.createFromAsset(pAssetManager, pAssetPath);
		return new Font(pSize);
	}

	public static Font createStroke(final FontManager pFontManager, final TextureManager pTextureManager, final int pTextureWidth,
			final int pTextureHeight, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor,
			final float pStrokeWidth, final int pStrokeColor) {
		// Draws nothing and ignores the typeface, unlike AndEngine's stroke font.
		return new Font(pSize);
	}
}
