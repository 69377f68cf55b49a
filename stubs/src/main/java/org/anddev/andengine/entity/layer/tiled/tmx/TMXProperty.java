// Stand-in for AndEngine (GLES1): a TMX <property>. Written from the game's calls.
package org.anddev.andengine.entity.layer.tiled.tmx;

/**
 * A name/value pair from a TMX &lt;property&gt;.
 */
public class TMXProperty {
	private final String mName;
	private final String mValue;

	public TMXProperty(final String pName, final String pValue) {
		this.mName = pName;
		this.mValue = pValue;
	}

	public String getName() {
		return this.mName;
	}

	public String getValue() {
		return this.mValue;
	}
}
