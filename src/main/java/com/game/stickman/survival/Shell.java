package com.game.stickman.survival;

import java.util.Random;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A sprite that marks itself dead once its lifetime has passed.
 */
public class Shell extends Sprite {
	
	private Random random = new Random();
	private boolean dead = false;
	/**
	 * Lifetime is (0..6 + 3) * 500, so from 1500 to 4500 ms.
	 */
	private long lifeTime = (random.nextInt(7) + 3 ) * 500;
	private long creationTime = System.currentTimeMillis();
	
	
	public Shell(float px, float py, TextureRegion textureRegion) {
		super(px, py, textureRegion);
	}
	
	public void update() {
		// Only update sets dead from age; renewTime restarts the clock, but dead stays set until
		// resetDead clears it.
		if(System.currentTimeMillis() - creationTime >= lifeTime) { // dies once its lifetime has passed
			dead = true;
		}	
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
	
	public void setLifeTime(int time) {
		this.lifeTime = time;
	}
}
