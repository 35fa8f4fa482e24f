// Stand-in for AndEngine's texture options (org.andengine.opengl.texture); filtering is not used.
package org.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
