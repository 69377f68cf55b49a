// Stand-in for AndEngine (GLES1): GenericPool. Written from the game's calls; draws nothing.
package org.anddev.andengine.util.pool;

import java.util.ArrayList;

/**
 * Hands out recycled items, allocating a new one (lazily, never in the constructor) when none is left.
 */
public abstract class GenericPool<T> {
	private final ArrayList<T> mAvailableItems = new ArrayList<T>();

	protected abstract T onAllocatePoolItem();

	public synchronized T obtainPoolItem() {
		if (mAvailableItems.isEmpty()) {
			return onAllocatePoolItem();
		}
		return mAvailableItems.remove(mAvailableItems.size() - 1);
	}

	/**
	 * A null item is accepted, unlike AndEngine, which throws IllegalArgumentException.
	 */
	public synchronized void recyclePoolItem(final T pItem) {
		mAvailableItems.add(pItem);
	}
}
