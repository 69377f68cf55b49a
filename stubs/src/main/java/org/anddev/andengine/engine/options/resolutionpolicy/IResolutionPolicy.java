// Stand-in for AndEngine (GLES1): IResolutionPolicy. Written from the game's calls; draws nothing.
package org.anddev.andengine.engine.options.resolutionpolicy;

import org.anddev.andengine.opengl.view.RenderSurfaceView;

/**
 * Decides the size of the surface view within what its parent offers.
 */
public interface IResolutionPolicy {
	public void onMeasure(RenderSurfaceView pRenderSurfaceView, int pWidthMeasureSpec, int pHeightMeasureSpec);
}
