/*
 * A sprite that holds one gun's numeric settings next to its position and texture. It keeps
 * ammunition with a cap, power with a baseline, a cooldown, an angle, several offset pairs and a
 * flag for showing shells. Most members just read or write one field. Three helpers act on a value
 * and its stored ceiling: refillBullet copies maxbullet into bullet, resetPower copies maxpower
 * into power, and doublePower scales power in place.
 */
package com.game.stickman.survival;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class GunSprite extends Sprite {
	/**
	 * Current ammunition, starting equal to maxbullet; setBullet changes it without touching the
	 * cap.
	 */
	private long bullet = 25;
	/**
	 * Ceiling that refillBullet restores bullet to.
	 */
	private long maxbullet = 25;
	private float jumpangle = 10;
	private float dx1 = 0;
	private float dy = 0;
	private float dx2 = 0;
	private long cooldown = 100;
	/**
	 * Current power; setPower and doublePower change it, while maxpower stays the value resetPower
	 * returns to.
	 */
	private float power = 20;
	private float maxpower = 20;
	private float bulletstartdx1 = 0;
	private float bulletstartdy1 = 0;
	private float bulletstartdx2 = 0;
	private float bulletstartdy2 = 0;
	private float gunfiredy = 0;
	private boolean isshowbulletshell = true;
	
	public GunSprite(float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
	}
	
	/**
	 * Does nothing, so gun state changes only through the setters and helpers.
	 */
	public void update() {
		
	}
	
	public void setBullet(long t)
	{
		bullet = t;
	}
	
	public long getBullet()
	{
		return bullet;
	}
	
	public void setJumpAngle(float t)
	{
		jumpangle =t;
	}
	
	public float getJumpAngle()
	{
		return jumpangle;
	}
	
	public void setDx1(float t)
	{
		dx1 =t;
	}
	
	public float getDx1()
	{
		return dx1;
	}
	
	public void setDx2(float t)
	{
		dx2 =t;
	}
	
	public float getDx2()
	{
		return dx2;
	}
	
	public void setDy(float t)
	{
		dy = t;
	}
	
	public float getDy()
	{
		return dy;
	}
	
	public void setCooldown(long t)
	{
		cooldown=t;
	}
	
	public long getCooldown()
	{
		return cooldown;
	}
	
	public void setPower(float t)
	{
		power = t;
	}
	
	public float getPower()
	{
		return power;
	}

	public void setShowBulletShell(boolean show)
	{
		isshowbulletshell = show;
	}
	
	public boolean getShowBulletShell()
	{
		return isshowbulletshell;
	}
	
	public void setBulletdx1(float t)
	{
		bulletstartdx1 =t;
	}
	
	public float getBulletdx1()
	{
		return bulletstartdx1;
	}
	
	public void setBulletdy1(float t)
	{
		bulletstartdy1 =t;
	}
	
	public float getBulletdy1()
	{
		return bulletstartdy1;
	}
	
	public void setBulletdx2(float t)
	{
		bulletstartdx2 =t;
	}
	
	public float getBulletdx2()
	{
		return bulletstartdx2;
	}
	
	public void setBulletdy2(float t)
	{
		bulletstartdy2 =t;
	}
	
	public float getBulletdy2()
	{
		return bulletstartdy2;
	}
	
	public void setMaxBullet(long b)
	{
		maxbullet = b;
	}
	
	/**
	 * Restores the cap whatever bullet holds, including any value above it that setBullet wrote.
	 */
	public void refillBullet()
	{
		bullet =  maxbullet;
	}
	
	/**
	 * The long is widened to float; current power stays the same until resetPower is called.
	 */
	public void setMaxPower(long b)
	{
		maxpower = b;
	}
	
	/**
	 * Doubling compounds: from the default 20, two calls give 40 then 80 until resetPower.
	 */
	public void doublePower()
	{
		power =  power*2;
	}
	
	public void resetPower()
	{
		power =  maxpower;
	}
	
	public void setGunfireDy(float dy)
	{
		gunfiredy = dy;
	}
	
	public float getGunfireDy()
	{
		return gunfiredy;
	}

}
