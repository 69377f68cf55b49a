// Stand-in for AndEngine (GLES1): a property of a TMX object group. Written from the game's calls.
package org.anddev.andengine.entity.layer.tiled.tmx;

public class TMXObjectGroupProperty extends TMXProperty {
	public TMXObjectGroupProperty(final String pName, final String pValue) {
		super(pName, pValue);
	}
}
