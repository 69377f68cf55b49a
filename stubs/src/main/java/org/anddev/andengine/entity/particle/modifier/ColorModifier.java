// Stand-in for AndEngine (GLES1): changes particle colour as they age. Written from the game's calls.
package org.anddev.andengine.entity.particle.modifier;

import org.anddev.andengine.entity.particle.Particle;

/**
 * Sets each colour channel by linear interpolation between its from and to values as the particle
 * ages.
 */
public class ColorModifier extends BaseParticleModifier {
	private final float mFromRed;
	private final float mToRed;
	private final float mFromGreen;
	private final float mToGreen;
	private final float mFromBlue;
	private final float mToBlue;

	public ColorModifier(final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue, final float pFromTime, final float pToTime) {
		super(pFromTime, pToTime);
		this.mFromRed = pFromRed;
		this.mToRed = pToRed;
		this.mFromGreen = pFromGreen;
		this.mToGreen = pToGreen;
		this.mFromBlue = pFromBlue;
		this.mToBlue = pToBlue;
	}

	@Override
	protected void onSetValues(final Particle pParticle, final float pProgress) {
		pParticle.setColor(interpolate(this.mFromRed, this.mToRed, pProgress), interpolate(this.mFromGreen, this.mToGreen, pProgress), interpolate(this.mFromBlue, this.mToBlue, pProgress));
	}
}
