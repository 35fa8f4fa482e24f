// Stand-in for AndEngine's bitmap atlas source type (org.andengine.opengl.texture.atlas.bitmap.source).
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
}
