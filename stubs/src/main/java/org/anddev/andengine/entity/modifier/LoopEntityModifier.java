// Stand-in for AndEngine (GLES1): LoopEntityModifier. Written from the game's calls; draws nothing.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Runs its modifier again and again: pLoopCount times, or forever when it is -1 (the 1-argument form).
 */
public class LoopEntityModifier extends BaseEntityModifier {
	public interface ILoopEntityModifierListener {
		public void onLoopFinished(LoopEntityModifier pLoopEntityModifier, int pLoop, int pLoopCount);
	}

	public static final int LOOP_CONTINUOUS = -1;

	private final IEntityModifier mModifier;
	private final int mLoopCount;
	private final ILoopEntityModifierListener mLoopListener;
	private int mLoop;

	public LoopEntityModifier(final IEntityModifier pModifier) {
		this(null, LOOP_CONTINUOUS, null, pModifier);
	}

	public LoopEntityModifier(final IEntityModifierListener pModifierListener, final int pLoopCount, final ILoopEntityModifierListener pLoopListener, final IEntityModifier pModifier) {
		super(pModifierListener);
		mModifier = pModifier;
		mLoopCount = pLoopCount;
		mLoopListener = pLoopListener;
	}

	public float getDuration() {
		return mLoopCount == LOOP_CONTINUOUS ? -1 : mModifier.getDuration() * mLoopCount;
	}

	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		float remaining = pSecondsElapsed;
		while (!mFinished) {
			final float used = mModifier.onUpdate(remaining, pEntity);
			remaining -= used;
			if (!mModifier.isFinished()) {
				break;
			}
			mLoop++;
			if (mLoopListener != null) {
				mLoopListener.onLoopFinished(this, mLoop, mLoopCount);
			}
			if (mLoopCount != LOOP_CONTINUOUS && mLoop >= mLoopCount) {
				onModifierFinished(pEntity);
			} else {
				mModifier.reset();
				if (remaining <= 0 || used <= 0) {
					break;
				}
			}
		}
		return pSecondsElapsed - remaining;
	}

	@Override
	public void reset() {
		super.reset();
		mLoop = 0;
		mModifier.reset();
	}
}
