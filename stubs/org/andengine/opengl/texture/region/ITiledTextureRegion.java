// Stand-in for AndEngine's tiled region (org.andengine.opengl.texture.region); the size is one tile's.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
	int getTileCount();
}
