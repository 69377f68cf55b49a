// Stand-in for AndEngine (GLES1): fades particles as they age. Written from the game's calls.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

public class AlphaModifier extends BaseParticleModifier {
	private final float mFromAlpha;
	private final float mToAlpha;

	public AlphaModifier(final float pFromAlpha, final float pToAlpha, final float pFromTime, final float pToTime) {
		super(pFromTime, pToTime);
		this.mFromAlpha = pFromAlpha;
		this.mToAlpha = pToAlpha;
	}

	@Override
	protected void onSetValues(final Particle pParticle, final float pProgress) {
		pParticle.setAlpha(interpolate(this.mFromAlpha, this.mToAlpha, pProgress));
	}
}
