// Stand-in for AndEngine (GLES1): base of the entity modifiers. Written from the game's calls; draws nothing.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/**
 * Keeps the finished state and tells the listener, if any, when the modifier finishes.
 */
public abstract class BaseEntityModifier implements IEntityModifier {
	private final IEntityModifierListener mModifierListener;
	protected boolean mFinished;

	protected BaseEntityModifier(final IEntityModifierListener pModifierListener) {
		mModifierListener = pModifierListener;
	}

	public boolean isFinished() {
		return mFinished;
	}

	public void reset() {
		mFinished = false;
	}

	protected void onModifierFinished(final IEntity pEntity) {
		mFinished = true;
		if (mModifierListener != null) {
			mModifierListener.onModifierFinished(this, pEntity);
		}
	}
}
