// Stand-in for AndEngine's vertex buffer manager (org.andengine.opengl.vbo); an empty holder.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
