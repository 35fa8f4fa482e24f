// Stand-in for AndEngine's texture interface (org.andengine.opengl.texture); nothing is uploaded.
package org.andengine.opengl.texture;

public interface ITexture {
}
