// Stand-in for AndEngine (GLES1): a list of TMX properties. Written from the game's calls.
package org.anddev.andengine.entity.layer.tiled.tmx;

import java.util.ArrayList;

/**
 * Properties in file order.
 */
public class TMXProperties<T extends TMXProperty> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;
}
