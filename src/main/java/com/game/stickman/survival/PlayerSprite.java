/*
 * Animated sprite that carries a dead flag, a life value and a creation timestamp for other code
 * to read and set; nothing here changes them on its own, since update is empty.
 */
package com.game.stickman.survival;

import java.util.Random;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class PlayerSprite extends AnimatedSprite{
		
	private Random random = new Random();
	/**
	 * Starts at 63*4, which is 252; only setLife changes it.
	 */
	private long life = 63*4;
	private boolean dead = false;
	private long creationTime = System.currentTimeMillis();
	
	public PlayerSprite(float px, float py, TiledTextureRegion textureRegion) {
		super(px, py, textureRegion);
	}
	
	public void update() {
		
	}
	
	public void setDead() {
		this.dead = true;
	}
	
	public boolean isDead() {
		return this.dead;
	}
	
	public void resetDead() {
		this.dead = false;
	}
	
	public void renewTime() {
		this.creationTime = System.currentTimeMillis();
	}
	
	public void setLife(long t) {
		this.life = t;
	}
	
	public long getLife() {
		return life;
	}
}
