// Stand-in for AndEngine's texture manager (org.andengine.opengl.texture); an empty holder.
package org.andengine.opengl.texture;

public class TextureManager {
}
