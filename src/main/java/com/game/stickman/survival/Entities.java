package com.game.stickman.survival;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import java.util.HashMap;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Builds the level's objects from the TMX object groups, by their type.
 */
public class Entities {

	/**
	 * "player": the player sprite, walking by setPosition (no body). "wall": a static box body of
	 * the object's size. Other types add nothing.
	 */
	public static void addEntity(final ParticlyActivity pParent, final Scene pScene, final int pX, final int pY,
			final int pWidth, final int pHeight, final String pType, final HashMap<String, String> pProperties,
			final TextureRegion pTextureRegion) {
		// pType must not be null.
		if (pType.equals("player")) {
			// Needs a "player" entry in sTiledTextures. A second player object replaces mPlayer,
			// but the earlier sprite stays attached.
			pParent.mPlayer = new PlayerSprite(pX, pY, ParticlyActivity.sTiledTextures.get("player"));
			// The scene needs at least one layer; the player goes on the last.
			pScene.getLastChild().attachChild(pParent.mPlayer);
			// Moves the arm, the gun and the background with the player, and does the walking.
			pParent.mPlayer.registerUpdateHandler(pParent.playerUpdateHandler);
		} else if (pType.equals("wall")) {
			// The rectangle only gives the body its place and size; it is not attached.
			final Rectangle wall = new Rectangle(pX, pY, pWidth, pHeight);
			wall.setVisible(false);
			final Body body = PhysicsFactory.createBoxBody(pParent.mPhysicsWorld, wall, BodyType.StaticBody,
					ParticlyActivity.STATIC_FIXTURE_DEF);

			// WorldContact matches contacts by this "type".
			final HashMap<String, String> userData = new HashMap<String, String>();
			userData.put("type", "wall");
			body.setUserData(userData);
		}
	}
}
