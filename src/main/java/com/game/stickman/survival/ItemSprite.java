/*
 * A pickup sprite with a type code and a limited life. update marks it dead once its lifetime has
 * passed and makes it blink near the end.
 */
package com.game.stickman.survival;

import java.util.Random;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ItemSprite extends Sprite {
	private int type;
	private Random random = new Random();
	private boolean flash = false;
	private boolean dead = false;
	/**
	 * Picked once per object, from 10 to 19 seconds; pool reuse keeps it unless setLifeTime
	 * changes it.
	 */
	private long lifeTime = (random.nextInt(10) + 10) * 1000; 
	private long creationTime = System.currentTimeMillis();
	
	public ItemSprite(float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
	}
	
	public void update() {
		
		if((System.currentTimeMillis() - creationTime) >= lifeTime)
		{
			dead = true;
		}
		
		// Flips alpha on each call, so the blink rate follows the update rate; a 12000 ms life
		// blinks from 9000 ms.
		if((System.currentTimeMillis() - creationTime) >= (lifeTime-3000.0f))
		{
			if(!flash)
			{
				setAlpha(0.5f);
				flash = true;
			}
			else
			{
				setAlpha(1.0f);
				flash = false;
			}
		}
	}
	
	public void setDead()
	{
		dead = true;
		setVisible(false);
	}
	
	public boolean isDead()
	{
		return dead;
	}
	
	public void resetDead()
	{
		dead = false;
	}
	
	public void renewTime()
	{
		creationTime = System.currentTimeMillis();
		setAlpha(1.0f);
	}
	
	public void setLifeTime(int time)
	{
		lifeTime = time;
	}
	
	public void setType(int t)
	{
		type = t;
	}
	
	public int getType()
	{
		return type;
	}

}
