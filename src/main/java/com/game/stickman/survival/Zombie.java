/*
 * Defines an animated zombie sprite that walks horizontally, taking at most one step every 50 ms.
 * Three flags (moving, running, eating) choose both the step size and the animation frames: frames
 * 0–3 are the walk cycle and frames 4–6 the eating cycle. The setters change flags and animations
 * together and clear the competing flags. Each step of update also resets creationTime.
 */
package com.game.stickman.survival;

import com.badlogic.gdx.math.Vector2;

import java.util.Random;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Zombie extends AnimatedSprite {
	
	public enum ZombieActionType {
		RUNNING,
		EATING,
		MOVING
	}
	
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	private boolean isdead = false;
	private boolean running = false;
	private boolean moving = true;
	private boolean eating = false;
	private boolean wasScared = true;
	
	private float Speed = 2.0f;
	private float xSpeed = 1.0f;
	private Random r = new Random();
	
	private long pauseTime = 0;
	/**
	 * The lifetime is stored in milliseconds, so getLifeTime reports 20.0 seconds.
	 */
	private final long lifeTime = 20000;
	private float life = 100;
	
	private Vector2 lastStopPosition;
	private boolean facetoleft = true;
	
	
	private int type = 1;

	/**
	 * Returns the seconds elapsed since creationTime, less pauseTime. Example: 5000 ms elapsed
	 * with 1000 ms paused gives 4.0.
	 */
	public float timeLeft(){
		return (System.currentTimeMillis() - creationTime - pauseTime)/1000.0f;
	}
	public float getLifeTime(){
		return lifeTime/1000.0f;
	}
	
	public long getPauseTime() {
		return pauseTime;
	}

	public void setPauseTime(long pauseTime) {
		this.pauseTime = pauseTime;
	}
	
	public void addPauseTime(long pauseTime) {
		this.pauseTime += pauseTime;
	}

	private long creationTime = System.currentTimeMillis();
	
	
	public Zombie(float px, float py, TiledTextureRegion textureRegion) {
		super(px, py, textureRegion);
		this.creationTime = System.currentTimeMillis();
		// facetoleft is still its initial true here, so every new zombie starts with xSpeed -1
		// (heading left) and an unflipped region.
		if(facetoleft) {
			this.xSpeed = -1;
		} else {
			this.xSpeed = 1;
			this.getTextureRegion().setFlippedHorizontal(true);
		}
		this.lastStopPosition = new Vector2(px,py);
		animate(new long[]{ 50, 50, 50, 50}, 0, 3, true);
	}
	
	public void initDefaultAnimate(){
		// Each frame lasts 250/Speed ms. Example: Speed 2 gives 125 ms per frame, and Speed 5
		// gives 50 ms.
		float ttime = 250/ this.Speed;
		long ztime = (long) ttime;
		animate(new long[]{ztime, ztime, ztime, ztime}, 0, 3, true);
	}
	
	public float getLife() {
		return life;
	}



	public void setLife(float life) {
		this.life = life;
	}



	public float getSpeed() {
		return Speed;
	}



	public void setSpeed(float speed) {
		Speed = speed;
	}
	
	
	
	public void update(){
		float currX = this.getX();
		float currY = this.getY();
		
		// Steps are tied to time rather than frame count. At the default Speed, moving advances ±2
		// px per step and running advances ±4.
		if( (System.currentTimeMillis() - this.creationTime) >= 50) {
			this.creationTime = System.currentTimeMillis();
			// moving is checked first, so if both flags are true the zombie walks at normal speed.
			if(moving) {
				currX += xSpeed * Speed;
				setPosition(currX, currY);
			} else if(running){
				currX += 2 * xSpeed * Speed;
				setPosition(currX, currY);
			}
		}
		
			
	}



	public boolean isRunning() {
		return running;
	}



	public void setRunning(boolean running) {
		this.running = running;
		// Clearing running changes only that flag, so the zombie stands still until another setter
		// starts it.
		if(running) {
			animate(new long[]{ 100, 100, 100, 100}, 0, 3, true);	
			this.eating = false;
			this.moving = false;
		}
	}



	public boolean isDead() {
		return isdead;
	}



	public void setDead(boolean dead) {
		this.isdead = dead;
		if(dead) {
			this.eating = false;
			this.moving = false;
			this.running = false;
			// A dead zombie stops on frame 0, is hidden and is parked at (5000, -200).
			stopAnimation(0);
			setVisible(false);
			setPosition(5000,-200);
		}
	}



	public boolean isMoving() {
		return moving;
	}

public boolean isEating() {
	return eating;
}
	public void setMoving(boolean moving) {
		this.moving = moving;
		if(moving){
			// The walk animation restarts only when leaving eating. Otherwise the current
			// animation keeps playing.
			if(isEating()) {
				animate(new long[]{ 50, 50, 50, 50}, 0, 3, true);
				this.eating = false;
				this.running = false;
			}
		} 
	}

	public void setEating(boolean eating) {
		this.eating = eating;
		if(eating){
			// Switching to the eating frames happens only from the moving state.
			if(isMoving()) {
				animate(new long[]{ 50, 50, 50 }, 4, 6, true);
				this.moving = false;
				this.running = false;
			}
		} 
	}
	
	public boolean isWasScared() {
		return wasScared;
	}
	public void setWasScared(boolean wasScared) {
		this.wasScared = wasScared;
	}
	public void startAction(ZombieActionType type, IAnimationListener listener) {
		if(type == ZombieActionType.RUNNING){
			animate(new long[]{ 50, 50, 50, 50 }, 0, 3, true);
		} else if(type == ZombieActionType.EATING) {
			// Plays frames 4–6 three times, then notifies the listener.
			animate(new long[]{100, 100, 100 }, 4, 6, 3,  listener);
		} else {
			animate(new long[]{ 100, 100, 100, 100}, 0, 3, true);
		}
	}
	
	public void setDirection(boolean dir){
		this.facetoleft = dir;
	}
		
	public void changeDirectionToRight(){
		this.xSpeed = 1;
		// The flip changes the texture region itself, so it reaches every sprite that shares that
		// region.
		if(this.facetoleft) this.getTextureRegion().setFlippedHorizontal(true);
		this.facetoleft = false;
	}
	
	public void changeDirectionToLeft(){
		this.xSpeed = -1;
		if(!this.facetoleft) this.getTextureRegion().setFlippedHorizontal(false);
		this.facetoleft = true;
	}
	
	public void setType(int t) {
		this.type = t;
	}
	
	public int getType(){
		return this.type;
	}
}
