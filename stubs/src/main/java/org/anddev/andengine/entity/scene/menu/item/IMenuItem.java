// Stand-in for AndEngine (GLES1): IMenuItem. Written from the game's calls; draws nothing.
package org.anddev.andengine.entity.scene.menu.item;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;

/**
 * A clickable entry of a MenuScene, known by its id.
 */
public interface IMenuItem extends IEntity, Scene.ITouchArea {
	public int getID();

	public float getWidth();

	public float getHeight();

	public void onSelected();

	public void onUnselected();
}
