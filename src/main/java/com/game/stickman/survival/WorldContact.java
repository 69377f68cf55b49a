/*
 * Box2D contact listener that plays sounds when shells, items or bombs strike walls hard enough.
 * Each body's user data is a string map whose type entry names its kind. On every contact start it
 * clears the parent's jumping flag, then for each matching pair it takes the first contact point,
 * computes the two bodies' relative velocity there and plays the sound if its length passes that
 * pair's threshold. endContact does nothing.
 */
package com.game.stickman.survival;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;

import java.util.HashMap;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

public class WorldContact implements ContactListener {
	
	protected boolean mCanTeleport = true;
	protected final ParticlyActivity mParent;
	
	// Sets the player's animation back to the default one when an animation ends
	protected AnimatedSprite.IAnimationListener mListener = new AnimatedSprite.IAnimationListener() {
		@Override
		public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
			// Restarts the default animation looping, so it runs until another animation is
			// started.
			mParent.mPlayer.animate(ParticlyActivity.ANIMATION_DEFAULT, true);
		}
		
	};
	
	private Vector2 mScratchVector1, mScratchVector2;
	
	public WorldContact(ParticlyActivity pParent) {
		this.mParent = pParent;
	}
	
	public boolean isTouching(final Contact pContact, final String pActualA, final String pExpectedA, final String pActualB, final String pExpectedB) {
		// Matches the pair in either order, so a shell-wall contact is found whether the shell is
		// fixture A or B, and only while the fixtures actually touch.
		return ((pActualB.equals(pExpectedA) && pActualA.equals(pExpectedB)) || (pActualA.equals(pExpectedA) && pActualB.equals(pExpectedB))) && pContact.isTouching();
	}
	
	/**
	 * A's map is checked first, so B's value is used only when A lacks the key; null if neither
	 * has it.
	 */
	public String findUserData(final HashMap<String, String> pA, final HashMap<String, String> pB, final String pKey) {
		if (pA.containsKey(pKey)) {
			return pA.get(pKey);
		}
		if (pB.containsKey(pKey)) {
			return pB.get(pKey);
		}
		return null;
	}

	@Override
	public void beginContact(Contact contact) {
		// Every body needs such a map, since the lookups below call get on it.
		HashMap<String, String> userAData = (HashMap<String, String>) contact.getFixtureA().getBody().getUserData();
		HashMap<String, String> userBData = (HashMap<String, String>) contact.getFixtureB().getBody().getUserData();
		
		// Any contact start clears this flag, not only one that involves the player.
		mParent.jumping = false;
		
		//
		// Handling Collisions between shells and walls
		//
		if (isTouching(contact, userAData.get("type"), "shell", userBData.get("type"), "wall")) {
			mScratchVector1 = contact.GetWorldManifold().getPoints()[0];
			mScratchVector2 = contact.getFixtureA().getBody().getLinearVelocityFromWorldPoint(mScratchVector1); 
			// Velocity of A minus velocity of B at the contact point; e.g. a shell falling at 6
			// onto a still wall gives length 6, which passes the threshold of 5.
			mScratchVector2.sub(contact.getFixtureB().getBody().getLinearVelocityFromWorldPoint(mScratchVector1));
			if(mScratchVector2.len() >= 5) {
				// The sound plays only when the static sound switch is on.
				if(ParticlyActivity.mSound) ParticlyActivity.sShellSound.play();
			}		
		}
		
		//
		// Handling Collision between items and walls
		//
		if (isTouching(contact, userAData.get("type"), "item", userBData.get("type"), "wall")) {
			mScratchVector1 = contact.GetWorldManifold().getPoints()[0];
			mScratchVector2 = contact.getFixtureA().getBody().getLinearVelocityFromWorldPoint(mScratchVector1); 
			mScratchVector2.sub(contact.getFixtureB().getBody().getLinearVelocityFromWorldPoint(mScratchVector1));
            // Items need a harder hit than shells: at least 10.
            if(mScratchVector2.len() >= 10) {
				if(ParticlyActivity.mSound) ParticlyActivity.sItemFalldownSound.play();
			}		
		}
		
		//
		// Handling Collision between walls and bombs
		//
		if (isTouching(contact, userAData.get("type"), "wall", userBData.get("type"), "bomb")) {
			mScratchVector1 = contact.GetWorldManifold().getPoints()[0];
			mScratchVector2 = contact.getFixtureA().getBody().getLinearVelocityFromWorldPoint(mScratchVector1); 
			mScratchVector2.sub(contact.getFixtureB().getBody().getLinearVelocityFromWorldPoint(mScratchVector1));		
			// Strictly greater than 6, unlike the inclusive checks for shells and items, so a bomb
			// striking at exactly 6 stays silent.
			if(mScratchVector2.len() > 6) {
				if(ParticlyActivity.mSound) ParticlyActivity.sBombdropSound.play();
			}
		}
		
	}

	@Override
	public void endContact(Contact contact) {
	}
}
