package com.game.stickman.survival;

import java.util.ArrayList;
import java.util.HashMap;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;

/**
 * A MenuScene built row by row: add(key, entity) puts an entry in the current row, br() starts the
 * next one. Menu items are clickable; other entities are plain decoration. Every entry can be
 * looked up by its key in mItems.
 */
public class CustomMenuScene extends MenuScene {
	// ===========================================================
	// Fields
	// ===========================================================

	public HashMap<String, IEntity> mItems = new HashMap<String, IEntity>();

	private final ArrayList<ArrayList<IEntity>> mRows = new ArrayList<ArrayList<IEntity>>();

	// ===========================================================
	// Constructors
	// ===========================================================

	public CustomMenuScene(final Camera pCamera) {
		super(pCamera);
		// One empty row from the start, so add() always has a current row.
		this.mRows.add(new ArrayList<IEntity>());
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public CustomMenuScene add(final String pKey, final IEntity pEntity) {
		// Only menu items are registered for clicks; other entries are just attached.
		if (pEntity instanceof IMenuItem) {
			this.addMenuItem((IMenuItem) pEntity);
		} else {
			this.attachChild(pEntity);
		}
		// A repeated key replaces the map entry, but the earlier entity stays in its row and in
		// the scene.
		this.mItems.put(pKey, pEntity);
		this.mRows.get(this.mRows.size() - 1).add(pEntity);
		return this;
	}

	public CustomMenuScene br() {
		this.mRows.add(new ArrayList<IEntity>());
		return this;
	}

	/**
	 * The entries row by row, for CustomMenuAnimator.
	 */
	public ArrayList<ArrayList<IEntity>> getRows() {
		// The live list, so later add() and br() calls change what the animator lays out.
		return this.mRows;
	}
}
