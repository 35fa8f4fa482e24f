// Stand-in for AndEngine's renderer listener (org.andengine.opengl.view): told when the render
// view has been laid out with a size.
package org.andengine.opengl.view;

public interface IRendererListener {
	void onSurfaceChanged(RenderSurfaceView pRenderSurfaceView, int pWidth, int pHeight);
}
