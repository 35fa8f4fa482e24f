// Stand-in for AndEngine's fill policy (org.andengine.engine.options.resolutionpolicy): the view
// fills its parent, which is what the plain RenderSurfaceView does anyway.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
