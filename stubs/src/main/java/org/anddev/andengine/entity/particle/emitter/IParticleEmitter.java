// Stand-in for AndEngine (GLES1): where particles spawn. Written from the game's calls.
package org.anddev.andengine.entity.particle.emitter;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public interface IParticleEmitter extends IUpdateHandler {
	/** Puts a spawn point (x, y) into pOffset[0] and pOffset[1]. */
	public void getPositionOffset(final float[] pOffset);
}
