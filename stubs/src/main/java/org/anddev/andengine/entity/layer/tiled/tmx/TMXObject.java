// Stand-in for AndEngine (GLES1): a TMX <object>. Written from the game's calls.
package org.anddev.andengine.entity.layer.tiled.tmx;

/**
 * An object of an object group: name, type, bounds in pixels, tile id (0 = none) and properties.
 */
public class TMXObject {
	private final String mName;
	private final String mType;
	private final int mX;
	private final int mY;
	private final int mWidth;
	private final int mHeight;
	private final int mGID;
	private final TMXProperties<TMXObjectProperty> mTMXObjectProperties = new TMXProperties<TMXObjectProperty>();

	public TMXObject(final String pName, final String pType, final int pX, final int pY, final int pWidth, final int pHeight, final int pGID) {
		this.mName = pName;
		this.mType = pType;
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mGID = pGID;
	}

	public String getName() {
		return this.mName;
	}

	public String getType() {
		return this.mType;
	}

	public int getX() {
		return this.mX;
	}

	public int getY() {
		return this.mY;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public int getGID() {
		return this.mGID;
	}

	public TMXProperties<TMXObjectProperty> getTMXObjectProperties() {
		return this.mTMXObjectProperties;
	}
}
