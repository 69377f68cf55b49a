// Stand-in for AndEngine (GLES1): a TMX <objectgroup>. Written from the game's calls.
package org.anddev.andengine.entity.layer.tiled.tmx;

import java.util.ArrayList;

/**
 * A named group of objects with its own properties.
 */
public class TMXObjectGroup {
	private final String mName;
	private final TMXProperties<TMXObjectGroupProperty> mTMXObjectGroupProperties = new TMXProperties<TMXObjectGroupProperty>();
	private final ArrayList<TMXObject> mTMXObjects = new ArrayList<TMXObject>();

	public TMXObjectGroup(final String pName) {
		this.mName = pName;
	}

	public String getName() {
		return this.mName;
	}

	public TMXProperties<TMXObjectGroupProperty> getTMXObjectGroupProperties() {
		return this.mTMXObjectGroupProperties;
	}

	public ArrayList<TMXObject> getTMXObjects() {
		return this.mTMXObjects;
	}
}
