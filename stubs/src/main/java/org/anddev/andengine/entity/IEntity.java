// Stand-in for AndEngine (GLES1): IEntity, the common entity API. Written from the game's calls; draws nothing.
package org.anddev.andengine.entity;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

/**
 * A node of the scene tree: position (top-left, in parent coordinates), rotation, scale, colour,
 * visibility, children, update handlers and entity modifiers.
 */
public interface IEntity {
	public float getX();
	public float getY();
	public void setPosition(float pX, float pY);

	public boolean isVisible();
	public void setVisible(boolean pVisible);
	public boolean isIgnoreUpdate();
	public void setIgnoreUpdate(boolean pIgnoreUpdate);

	public float getRotation();
	public void setRotation(float pRotation);
	public void setScale(float pScale);

	public float getAlpha();
	public void setAlpha(float pAlpha);
	public void setColor(float pRed, float pGreen, float pBlue);
	public void setColor(float pRed, float pGreen, float pBlue, float pAlpha);

	public IEntity getParent();
	public void setParent(IEntity pEntity);
	public void attachChild(IEntity pEntity);
	public boolean detachChild(IEntity pEntity);
	public void detachChildren();
	public IEntity getChild(int pIndex);
	public int getChildCount();
	public IEntity getFirstChild();
	public IEntity getLastChild();

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler);
	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);
	public void clearUpdateHandlers();

	public void registerEntityModifier(IEntityModifier pEntityModifier);
	public void clearEntityModifiers();

	public Object getUserData();
	public void setUserData(Object pUserData);

	/** Called by the parent (or the engine) each tick; does nothing while update is ignored. */
	public void onUpdate(float pSecondsElapsed);

	public void reset();
}
