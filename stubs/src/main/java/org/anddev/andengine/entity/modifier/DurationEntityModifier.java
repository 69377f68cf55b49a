// Stand-in for AndEngine (GLES1): base of the timed entity modifiers. Written from the game's calls; draws nothing.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

/**
 * Runs for a duration; each update sets the entity to the eased share of the change (0 = from
 * values, 1 = to values; exactly 1 at the end).
 */
public abstract class DurationEntityModifier extends BaseEntityModifier {
	private final float mDuration;
	private final IEaseFunction mEaseFunction;
	private float mSecondsElapsed;

	protected DurationEntityModifier(final float pDuration, final IEaseFunction pEaseFunction) {
		super(null);
		mDuration = pDuration;
		mEaseFunction = pEaseFunction;
	}

	public float getDuration() {
		return mDuration;
	}

	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if (mFinished) {
			return 0;
		}
		final float used = Math.max(0, Math.min(mDuration - mSecondsElapsed, pSecondsElapsed));
		mSecondsElapsed += used;
		final boolean done = mSecondsElapsed >= mDuration;
		float percentage = 1;
		if (!done) {
			percentage = mEaseFunction != null ? mEaseFunction.getPercentage(mSecondsElapsed, mDuration) : mSecondsElapsed / mDuration;
		}
		onSetValue(pEntity, percentage);
		if (done) {
			onModifierFinished(pEntity);
		}
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		mSecondsElapsed = 0;
	}

	/** pPercentage: 0 gives the from values, 1 the to values. */
	protected abstract void onSetValue(IEntity pEntity, float pPercentage);

	protected static float span(final float pFrom, final float pTo, final float pPercentage) {
		return pFrom + (pTo - pFrom) * pPercentage;
	}
}
