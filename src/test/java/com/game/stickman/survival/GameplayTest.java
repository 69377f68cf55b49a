/*
 * Plays the level through HUD taps, checking the map and HUD layout, walking, firing and ammo,
 * zombie bites up to game over with the score posted to a local HTTP server, and the kill effects.
 * Each test calls play() to reach the level through the loading menu. Most game-state reads and
 * writes go through run or until, so they happen on the engine's update thread. place() reduces
 * the zombie list to one known zombie, and fire() taps the fire button.
 */
package com.game.stickman.survival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import android.view.MotionEvent;
import scoreoid.ScoreoidServer;

/** The running level: map, HUD buttons, weapons, zombies, game over and the kill effects. */
public class GameplayTest extends GameTesting {
	/**
	 * Game under test, set by play(); the helpers below all act on it.
	 */
	private ParticlyActivity mGame;

	private void play() {
		mGame = startGame();
	}

	private <T> T run(Callable<T> pWork) {
		return onUpdateThread(mGame, pWork);
	}

	private void until(String pWhat, Callable<Boolean> pCondition) {
		// Evaluates pCondition on the update thread at each poll, so every check sees a whole
		// frame.
		waitFor(pWhat, () -> run(pCondition));
	}

	private Object call(String pName, Object... pArgs) {
		return call(mGame, pName, pArgs);
	}

	private Object field(String pName) {
		return run(() -> get(mGame, pName));
	}

	private String text(String pName) {
		return run(() -> ((ChangeableText) get(mGame, pName)).getText());
	}

	/** Read on the update thread (inside run or until). */
	private int killed() {
		return (Integer) get(mGame, "zombiekilled");
	}

	/** Recycles every zombie, then lets the game's addZombie put a standing one of pType at pX. */
	private Zombie place(float pX, int pType) {
		return run(() -> {
			// Each zombie returns to the pool for its type: types 2 and 3 have their own, and any
			// other type goes to ZOMBIE1_POOL.
			for (Zombie z : mGame.mZombies) {
				(z.getType() == 2 ? ParticlyActivity.ZOMBIE2_POOL : z.getType() == 3 ? ParticlyActivity.ZOMBIE3_POOL
						: ParticlyActivity.ZOMBIE1_POOL).recyclePoolItem(z);
			}
			// After clearing, the added zombie is element 0.
			mGame.mZombies.clear();
			call("addZombie", pX, 296f, pType, 0f);
			return mGame.mZombies.get(0);
		});
	}

	private void fire() {
		// 740,430 is one of the three HUD touch areas that the level test checks.
		tap(mGame, 740, 430);
	}

	// Job 7: Level1.tmx gives the player, the HUD buttons, the sword, and a revolver item that falls onto the ground wall.
	@Test
	public void levelBuildsPlayerHudSwordAndDropsFirstItemOntoGround() {
		play();
		assertEquals(360, mGame.mPlayer.getX(), 0);
		assertEquals(296, mGame.mPlayer.getY(), 0);
		HUD hud = mGame.mCamera.getHUD();
		assertSame(field("hud"), hud);
		@SuppressWarnings("unchecked")
		List<ITouchArea> buttons = (List<ITouchArea>) get(hud, "mTouchAreas");
		// Each of the three bottom buttons must be a touch area containing its x at height 430.
		for (float x : new float[] { 50, 150, 740 }) {
			assertTrue("button at " + x, buttons.stream().anyMatch(b -> b.contains(x, 430)));
		}
		assertEquals(249, ((Rectangle) field("playerLifeRectangle")).getWidth(), 0);
		assertEquals("0", text("mZombieTotalText"));
		assertEquals(0, field("gunindex"));
		assertTrue(run(() -> mGame.mGuns.get(0).isVisible() && !mGame.mGuns.get(1).isVisible()));
		assertEquals(396, run(() -> mGame.mGuns.get(0).getX()), 0);
		waitFor("the first item", () -> run(() -> !((List<?>) get(mGame, "items")).isEmpty()));
		@SuppressWarnings("unchecked")
		ItemSprite item = run(() -> ((List<ItemSprite>) get(mGame, "items")).get(0));
		assertEquals(3, item.getType());
		// NaN makes the first sample count as movement.
		float[] last = { Float.NaN };
		long[] since = { 0 };
		waitFor("the item to come to rest", () -> {
			float y = run(item::getY);
			// Any change of 0.05 or more restarts the 500 ms rest timer.
			if (!(Math.abs(y - last[0]) < 0.05f)) {
				last[0] = y;
				since[0] = System.currentTimeMillis();
			}
			return y > 0 && System.currentTimeMillis() - since[0] > 500;
		});
		// A resting bottom edge at 432, within 2 units, means the item lies on the ground wall.
		assertEquals(432, last[0] + item.getHeight(), 2);
	}

	// Job 8: holding a move button walks the player that way; releasing it stops him.
	@Test
	public void moveButtonsWalkWhileHeldAndStopOnRelease() throws Exception {
		play();
		// Holding at x 150 walks right; holding at x 50 walks left.
		touch(mGame, MotionEvent.ACTION_DOWN, 150, 430);
		until("walking right", () -> mGame.mPlayer.getX() > 400);
		touch(mGame, MotionEvent.ACTION_UP, 150, 430);
		float stop = run(mGame.mPlayer::getX);
		// No change 300 ms after release shows the player stopped.
		Thread.sleep(300);
		assertEquals(stop, run(mGame.mPlayer::getX), 0);
		touch(mGame, MotionEvent.ACTION_DOWN, 50, 430);
		until("walking left", () -> mGame.mPlayer.getX() < stop - 60);
		assertTrue(run(() -> mGame.mPlayer.getTextureRegion().isFlippedHorizontal()));
		touch(mGame, MotionEvent.ACTION_UP, 50, 430);
		float back = run(mGame.mPlayer::getX);
		Thread.sleep(300);
		assertEquals(back, run(mGame.mPlayer::getX), 0);
	}

	// Job 9: sword hurts what it overlaps; a gun's bullet hits and spends ammo; cooldown blocks; empty falls back to the sword.
	@Test
	public void fireButtonSwingsSwordShootsGunsAndKeepsAmmoAndCooldown() throws Exception {
		play();
		// Places a type 3 zombie close enough to bite, and checks that gun 0 does not collide with
		// it before the swing.
		Zombie zombie = place(431, 3);
		until("the zombie to bite", zombie::isEating);
		assertFalse(run(() -> mGame.mGuns.get(0).collidesWith(zombie)));
		fire();
		// The sword uses no ammo, so the counter text is empty.
		assertEquals("", text("mArmorText"));
		until("the sword to hurt the zombie", () -> zombie.getLife() < 240);
		assertEquals("10", text("mHurtText"));

		int before = run(this::killed);
		place(455, 1);
		run(() -> call("switchGun", 2));
		assertEquals("15", text("mArmorText"));
		// 600 ms lets any cooldown from the sword swing pass.
		Thread.sleep(600);
		fire();
		// Two quick shots spend only one bullet, 15 to 14, because the second falls inside the
		// cooldown.
		fire();
		assertEquals("14", text("mArmorText"));
		until("the bullet to kill the zombie", () -> killed() == before + 1);
		Thread.sleep(600);
		fire();
		assertEquals("13", text("mArmorText"));

		// With no bullets left, the next fire must fall back to gun 0, the sword.
		run(() -> {
			mGame.mGuns.get(2).setBullet(0);
			return null;
		});
		fire();
		assertEquals(0, field("gunindex"));
		assertTrue(run(() -> mGame.mGuns.get(0).isVisible() && !mGame.mGuns.get(2).isVisible()));
		assertEquals("", text("mArmorText"));
	}

	// Job 10: zombies walk in, a bite costs 80 life, no life opens the game-over menu and the score reaches the server.
	@Test
	public void zombiesBiteUntilGameOverAndTheScoreIsPosted() throws Exception {
		// Local HTTP server on a free port; the scoreoid.url property sends score calls to it, and
		// finally undoes both.
		HttpServer server = ScoreoidServer.start(0);
		System.setProperty("scoreoid.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
		try {
			prefs("gamestickman").edit().putInt("rank5", 0).commit();
			play();
			until("a zombie to spawn", () -> !mGame.mZombies.isEmpty());
			Zombie walker = run(() -> mGame.mZombies.get(0));
			float gap = run(() -> Math.abs(walker.getX() - mGame.mPlayer.getX()));
			// The gap shrinking by more than 5 units shows the zombie walks toward the player.
			until("the zombie to walk in", () -> Math.abs(walker.getX() - mGame.mPlayer.getX()) < gap - 5);

			place(380, 2);
			until("a bite and a kill", () -> killed() == 1);
			// One bite of 80 leaves 172, and the life bar's width matches it.
			assertEquals(172, (long) run(mGame.mPlayer::getLife));
			assertEquals(172, ((Rectangle) field("playerLifeRectangle")).getWidth(), 0);
			// 80 life is exactly one bite, so the next bite must end the game at 0.
			run(() -> {
				mGame.mPlayer.setLife(80);
				return null;
			});
			place(380, 3);
			until("the game-over menu", () -> mGame.mScene.hasChildScene());
			assertEquals(0, (long) run(mGame.mPlayer::getLife));
			assertEquals(0, ((Rectangle) field("playerLifeRectangle")).getWidth(), 0);
			// Game over leaves both the over bit and the menu bit set in mState.
			assertEquals(ParticlyActivity.STATE_OVER | ParticlyActivity.STATE_MENU, field("mState"));

			ScoreoID client = new ScoreoID();
			List<ScoreEntry> scores = new ArrayList<ScoreEntry>();
			// Polls the server until its parsed XML score list is non-empty.
			waitFor("the score on the server", () -> {
				String xml = client.getScores("YOUR_SCOREOID_API_KEY", "YOUR_SCOREOID_GAME_ID");
				scores.clear();
				if (xml != null) {
					scores.addAll(new PullScoreHandler().parse(new ScoreEntry().String2InputStream(xml)));
				}
				return !scores.isEmpty();
			});
			// The posted entry carries the one kill as its score.
			assertEquals("DDDD", scores.get(0).getUsername());
			assertEquals(1, scores.get(0).getScore(), 0);
		} finally {
			server.stop(0);
			System.clearProperty("scoreoid.url");
		}
	}

	// Job 11: a kill shows its damage, counts, throws body parts; passing the best score shows the record and slows the scene.
	@Test
	public void killsShowDamageCountThrowBodyPartsAndBeatTheRecord() {
		// With a stored best of 1, the first kill only ties it and the second beats it.
		prefs("gamestickman").edit().putInt("bestscore", 1).commit();
		play();
		place(380, 2);
		until("the first kill", () -> killed() == 1);
		assertEquals("10", text("mHurtText"));
		assertEquals("1", text("mZombieTotalText"));
		// Each kill must leave six visible body-part shapes in the physics world.
		until("six body parts flying", () -> mGame.mPhysicsWorld.getPhysicsConnectorManager().stream()
				.filter(c -> c.getShape().isVisible() && isBodyPart(c)).count() == 6);
		// A tie starts no slow motion, and the record banner stays at x -500.
		assertFalse((Boolean) field("isSlowMotionActive"));
		Sprite banner = (Sprite) field("mImgNewrecord");
		assertEquals(-500, run(banner::getX), 0);

		place(380, 2);
		until("the second kill", () -> killed() == 2);
		// Beating the record turns on slow motion and slides the banner past -300; slow motion
		// then ends without help from the test.
		assertTrue((Boolean) field("isSlowMotionActive"));
		until("the new-record banner to slide in", () -> banner.getX() > -300);
		until("slow motion to end", () -> !(Boolean) get(mGame, "isSlowMotionActive"));
	}

	/**
	 * A body part is a body whose user data is a Map with type "bodyobject".
	 */
	private static boolean isBodyPart(PhysicsConnector pConnector) {
		Object data = pConnector.getBody().getUserData();
		return data instanceof Map && "bodyobject".equals(((Map<?, ?>) data).get("type"));
	}
}
