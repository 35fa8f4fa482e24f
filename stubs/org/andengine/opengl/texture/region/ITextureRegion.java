// Stand-in for AndEngine's texture region (org.andengine.opengl.texture.region): a size in pixels.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
	float getWidth();

	float getHeight();
}
