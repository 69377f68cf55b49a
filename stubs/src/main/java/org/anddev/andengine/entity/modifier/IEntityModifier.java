// Stand-in for AndEngine (GLES1): IEntityModifier. Written from the game's calls; draws nothing.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * A modifier applied to an entity.
 */
public interface IEntityModifier extends IModifier<IEntity> {
	public interface IEntityModifierListener {
		public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity);
	}
}
