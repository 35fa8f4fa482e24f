// Stand-in for AndEngine's atlas builder type (org.andengine.opengl.texture.atlas.buildable.builder).
package org.andengine.opengl.texture.atlas.buildable.builder;

public interface ITextureAtlasBuilder<S, T> {
	class TextureAtlasBuilderException extends Exception {
	}
}
