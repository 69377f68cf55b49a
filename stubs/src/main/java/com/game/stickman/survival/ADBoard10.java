// Plain stand-in for the ad board: an empty panel that slides into view; no ad content, no network.
package com.game.stickman.survival;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.util.modifier.ease.EaseStrongOut;

/**
 * A panel parked just below the 800x480 screen; show() slides it up until its bottom meets the
 * bottom of the screen.
 */
public class ADBoard10 extends Rectangle {
	private HUD mHud;
	private Engine mEngine;
	private Context mContext;

	public ADBoard10(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	/** Keeps the HUD it sits on, the engine and the activity. */
	public void init(HUD pHud, Engine pEngine, Context pContext) {
		this.mHud = pHud;
		this.mEngine = pEngine;
		this.mContext = pContext;
	}

	/** Slides the board from y 480 up to 480 minus its height in half a second. */
	public void show() {
		this.clearEntityModifiers();
		this.registerEntityModifier(new MoveModifier(0.5f, this.getX(), this.getX(), 480, 480 - this.getHeight(), EaseStrongOut.getInstance()));
	}
}
