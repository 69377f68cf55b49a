/*
 * Checks the game's rule classes one at a time: leaderboard XML parsing, the Scoreoid client
 * against a local test server, chapter stats files, the fire cooldown, zombie states, item and
 * shell lifetimes, gun power, impact sounds from WorldContact in a fresh physics world, and
 * achievement counters in a running game. Timing rules are checked against the wall clock through
 * waitFor. The achievement test changes private fields of the running game only inside
 * onUpdateThread calls. Static switches such as ParticlyActivity.mSound are set to true again once
 * the test is done with them.
 */
package com.game.stickman.survival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.sun.net.httpserver.HttpServer;

import android.content.Context;

public class RulesTest extends GameTesting {
	/**
	 * The Robolectric application supplies the assets and the private file storage used by Stats.
	 */
	private final Context mContext = RuntimeEnvironment.getApplication();

	// Leaderboard parsing: closed player entries in order, the entries before a fault, null without a stream.
	@Test
	public void pullScoreHandlerKeepsEntriesBeforeAFault() {
		// Entries print as "UserName:x, Score: y" with the score as a float, so "3" comes back as
		// 3.0.
		assertEquals("[UserName:ann, Score: 12.5, UserName:bob, Score: 3.0]",
				parse("<?xml version=\"1.0\"?><scores><player username=\"ann\"><score score=\"12.5\"/></player><player username=\"bob\"><score score=\"3\"/></player></scores>"));
		// Bob's player element never closes, so parsing stops there and only the closed entry for
		// ann is kept.
		assertEquals("[UserName:ann, Score: 1.0]", parse("<scores><player username=\"ann\"><score score=\"1\"/></player><player username=\"bob\"><score score=\"2\"/>"));
		// A score element without its score attribute drops bob's entry, and the entry for ann
		// before it is kept.
		assertEquals("[UserName:ann, Score: 1.0]", parse("<scores><player username=\"ann\"><score score=\"1\"/></player><player username=\"bob\"><score/></player></scores>"));
		// A score element outside any player gives an empty list, so the well-formed entry for ann
		// after it is lost as well.
		assertEquals("[]", parse("<scores><score score=\"1\"/><player username=\"ann\"><score score=\"1\"/></player></scores>"));
		assertEquals("[]", parse("<scores></scores>"));
		// A null stream gives null rather than an empty list.
		assertNull(new PullScoreHandler().parse(null));
	}

	// Scoreoid: created scores come back best first and parse; a dead server gives no body and clears the status.
	@Test
	public void scoreoidPostsAndReadsScoresAndReportsFailure() throws Exception {
		// Port 0 lets the system pick a free port, which is read back into the URL.
		HttpServer server = scoreoid.ScoreoidServer.start(0);
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
		ScoreoID client, poster;
		String scores;
		try {
			// The client's base URL comes from this property, so it is set before the client is
			// built and cleared in finally.
			System.setProperty("scoreoid.url", url);
			client = new ScoreoID();
			client.setGameData("key", "game", "ann", 12.5f);
			assertEquals(200, client.serverStatusCode);
			assertTrue(client.responseBody, client.responseBody.contains("<success>"));
			// A non-ASCII name has to survive both posting and parsing.
			client.setGameData("key", "game", "Zoë", 40);
			client.setGameData("key", "game", "bob", 7);
			poster = new ScoreoID();
			// This score goes to another game id, and the list below leaves it out, so scores are
			// kept per game.
			poster.setGameData("key", "other", "eve", 99);
			scores = client.getScores("key", "game");
			assertEquals("[UserName:Zoë, Score: 40.0, UserName:ann, Score: 12.5, UserName:bob, Score: 7.0]",
					new PullScoreHandler().parse(new ScoreEntry().String2InputStream(scores)).toString());
			// For this server the best-score call returns the same body as the full score list.
			assertEquals(scores, client.getBestScore("key", "game"));
		} finally {
			server.stop(0);
			System.clearProperty("scoreoid.url");
		}
		// Once the server is stopped, getScores gives null.
		assertNull(client.getScores("key", "game"));
		poster.setGameData("key", "game", "cy", 1);
		// The poster had a successful post earlier, yet a failed post leaves status 0 and a null
		// phrase instead of keeping the old values.
		assertEquals(0, poster.serverStatusCode);
		assertNull(poster.serverResponsePhrase);
	}

	// Stats: chapter file round trip through StatsTask, raise-only max level, copied waypoints, garbage reads as null.
	@Test
	public void statsKeepProgressInAppStorage() throws Exception {
		// The file name joins the base name and the extra, giving "stats_data_chapter1", the file
		// overwritten below.
		Stats stats = new Stats(mContext, "stats_data", "_chapter1");
		// With no file yet, readObject gives null.
		assertNull(stats.readObject(mContext));
		// setMaxLevel returns true only when the level rises: 3 over nothing is true, while 3
		// again and 2 are false and leave 3.
		assertTrue(stats.setMaxLevel(3));
		assertFalse(stats.setMaxLevel(3));
		assertFalse(stats.setMaxLevel(2));
		assertEquals(3, stats.getMaxLevel());
		HashMap<Integer, Boolean> wayPoints = new HashMap<Integer, Boolean>();
		wayPoints.put(1, true);
		wayPoints.put(2, false);
		stats.saveLevel(2, 4, 5000L, wayPoints);
		// This key is added after saveLevel and is missing from the saved waypoints at 386, so
		// saveLevel kept a copy of the map.
		wayPoints.put(3, true);
		// StatsTask writes the file in the background, hence the wait before reading.
		new StatsTask().execute(stats, mContext);
		waitFor("the stats file", () -> stats.readObject(mContext) != null);
		Stats read = stats.readObject(mContext);
		assertEquals(3, read.getMaxLevel());
		HashMap<Integer, Boolean> found = new HashMap<Integer, Boolean>();
		// getLevel fills the given map with the level's waypoints and returns the attempts and
		// time.
		Stats.Level level = read.getLevel(2, found);
		assertEquals(4, level.mAttempts);
		assertEquals(5000L, level.mTime);
		assertEquals("{1=true, 2=false}", found.toString());
		HashMap<Integer, Boolean> none = new HashMap<Integer, Boolean>();
		// A level that was never saved gives null and leaves the map untouched.
		assertNull(read.getLevel(1, none));
		assertTrue(none.isEmpty());
		// Another chapter reads its own file, which does not exist yet.
		assertNull(new Stats(mContext, "stats_data", "_chapter2").readObject(mContext));
		try (OutputStream out = mContext.openFileOutput("stats_data_chapter1", Context.MODE_PRIVATE)) {
			out.write("not a stats object".getBytes(StandardCharsets.UTF_8));
		}
		// A file that does not hold a Stats object reads as null instead of throwing.
		assertNull(stats.readObject(mContext));
	}

	// Fire-rate cooldown: false within the delay, true once it has passed, always true with no delay.
	@Test
	public void coolDownBlocksWithinItsDelay() {
		CoolDown coolDown = CoolDown.sharedCoolDown();
		coolDown.setCooldownDelay(0);
		// With no delay, two checks in a row both pass.
		assertTrue(coolDown.checkValidity());
		assertTrue(coolDown.checkValidity());
		coolDown.setCooldownDelay(500);
		long start = System.currentTimeMillis();
		// The timer runs from the last passing check, made only moments ago, so the first check
		// under the 500 ms delay fails.
		assertFalse(coolDown.checkValidity());
		waitFor("the cooldown", coolDown::checkValidity);
		// The first pass comes no sooner than 500 ms later.
		assertTrue(System.currentTimeMillis() - start >= 500);
		// Each pass restarts the wait.
		assertFalse(coolDown.checkValidity());
		// Puts the delay back to 0 at the end.
		coolDown.setCooldownDelay(0);
		assertTrue(coolDown.checkValidity());
	}

	// Zombie states: walking, turning, eating stands still, running doubles the step, dead is parked and hidden.
	@Test
	public void zombieStatesMoveAndAnimate() throws Exception {
		TextureRegionFactory.setAssetBasePath("gfx/");
		// zombie.png is cut into 7 tiles in one row.
		TiledTextureRegion region = TextureRegionFactory.createTiledFromAsset(
				new Texture(512, 128, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA), mContext, "zombie.png", 0, 0, 7, 1);
		// The zombie gets a clone, so flipping it at 424 leaves the shared region unflipped, as
		// 426 checks.
		Zombie zombie = new Zombie(400, 300, region.clone());
		zombie.setSpeed(3);
		assertTrue(zombie.isMoving() && !zombie.isEating() && !zombie.isRunning() && !zombie.isDead());
		// At speed 3, facing left, each update moves x by 3: 400 becomes 397.
		assertEquals(397, step(zombie), 0);
		zombie.changeDirectionToRight();
		assertTrue(zombie.getTextureRegion().isFlippedHorizontal());
		assertFalse(region.isFlippedHorizontal());
		assertEquals(400, step(zombie), 0);
		zombie.changeDirectionToLeft();
		assertFalse(zombie.getTextureRegion().isFlippedHorizontal());
		assertEquals(397, step(zombie), 0);
		zombie.setEating(true);
		assertTrue(zombie.isEating() && !zombie.isMoving());
		// Eating shows tile 4 and stops the zombie, so x stays at 397.
		assertEquals(4, zombie.getCurrentTileIndex());
		assertEquals(397, step(zombie), 0);
		zombie.setMoving(true);
		assertTrue(zombie.isMoving() && !zombie.isEating());
		// Moving again clears eating, goes back to tile 0 and walks 3 more: 397 becomes 394.
		assertEquals(0, zombie.getCurrentTileIndex());
		assertEquals(394, step(zombie), 0);
		zombie.setRunning(true);
		assertTrue(zombie.isRunning() && !zombie.isMoving());
		// Running replaces walking and doubles the step to 6: 394 becomes 388.
		assertEquals(388, step(zombie), 0);
		zombie.setDead(true);
		assertTrue(zombie.isDead() && !zombie.isRunning() && !zombie.isMoving() && !zombie.isEating());
		assertFalse(zombie.isVisible() || zombie.isAnimationRunning());
		assertEquals(0, zombie.getCurrentTileIndex());
		// A dead zombie is hidden, has its animation stopped and is parked at x 5000, y -200.
		assertEquals(5000, step(zombie), 0);
		assertEquals(-200, zombie.getY(), 0);
	}

	// Items and shells die after their lifetime and revive only through renewTime plus resetDead; gun power doubling.
	@Test
	public void itemAndShellLifetimesAndGunPower() {
		TextureRegionFactory.setAssetBasePath("gfx/");
		TextureRegion region = TextureRegionFactory.createFromAsset(
				new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA), mContext, "item0.png", 0, 0);
		// Without a lifetime an item never dies and keeps alpha 1.
		ItemSprite fresh = new ItemSprite(0, 0, region);
		fresh.update();
		assertFalse(fresh.isDead());
		assertEquals(1, fresh.getAlpha(), 0);
		ItemSprite item = new ItemSprite(0, 0, region);
		// With a 300 ms lifetime, updates blink alpha between 0.5 and 1, starting at 0.5.
		item.setLifeTime(300);
		long start = System.currentTimeMillis();
		item.update();
		assertEquals(0.5f, item.getAlpha(), 0);
		item.update();
		assertEquals(1, item.getAlpha(), 0);
		waitFor("the item to expire", () -> {
			item.update();
			return item.isDead();
		});
		assertTrue(System.currentTimeMillis() - start >= 300);
		// Stops on the 0.5 phase so that the reset to alpha 1 by renewTime can be seen.
		while (item.getAlpha() != 0.5f) {
			item.update();
		}
		item.renewTime();
		assertEquals(1, item.getAlpha(), 0);
		// renewTime restores alpha but leaves the item dead, and resetDead is what lets the next
		// update keep it alive.
		assertTrue(item.isDead());
		item.resetDead();
		item.update();
		assertFalse(item.isDead());
		item.setDead();
		// setDead also hides the item.
		assertTrue(item.isDead() && !item.isVisible());

		assertFalse(update(new Shell(0, 0, region)).isDead());
		Shell shell = new Shell(0, 0, region);
		shell.setLifeTime(200);
		start = System.currentTimeMillis();
		assertFalse(update(shell).isDead());
		waitFor("the shell to expire", () -> update(shell).isDead());
		assertTrue(System.currentTimeMillis() - start >= 200);
		shell.renewTime();
		// As with items, renewTime alone does not revive a shell, and only resetDead does.
		assertTrue(update(shell).isDead());
		shell.resetDead();
		assertFalse(update(shell).isDead());

		GunSprite gun = new GunSprite(0, 0, region);
		// Base power 20 doubled twice gives 80, and resetPower goes back to 20.
		gun.doublePower();
		gun.doublePower();
		assertEquals(80, gun.getPower(), 0);
		gun.resetPower();
		assertEquals(20, gun.getPower(), 0);
		gun.setPower(300);
		// After the maximum is set to 300, resetPower returns to 300, while doubling goes past it
		// to 600.
		gun.setMaxPower(300);
		gun.doublePower();
		assertEquals(600, gun.getPower(), 0);
		gun.resetPower();
		assertEquals(300, gun.getPower(), 0);
		gun.setBullet(0);
		// A refill from 0 gives 25 bullets.
		gun.refillBullet();
		assertEquals(25, gun.getBullet());
	}

	// Impact sounds: shell on wall from 5, item on wall from 10, bomb on wall above 6, either fixture order.
	@Test
	public void worldContactPlaysImpactSoundsAboveTheirSpeeds() {
		// Starting the menu loads the static sounds that hit() stops and inspects.
		startMenu();
		ParticlyActivity.mSound = true;
		// The activity is only built, not started; WorldContact uses it as the parent whose
		// jumping flag shows that contact was handled.
		ParticlyActivity parent = Robolectric.buildActivity(ParticlyActivity.class).get();
		// Each case runs with the wall body made first and then with it made last.
		for (boolean wallFirst : new boolean[] { true, false }) {
			assertTrue(hit(parent, "shell", ParticlyActivity.OBJECT_SHELL_FIXTURE_DEF, wallFirst, 6, ParticlyActivity.sShellSound));
			assertFalse(hit(parent, "shell", ParticlyActivity.OBJECT_SHELL_FIXTURE_DEF, wallFirst, 4, ParticlyActivity.sShellSound));
			assertTrue(hit(parent, "item", ParticlyActivity.OBJECT_ITEM_FIXTURE_DEF, wallFirst, 11, ParticlyActivity.sItemFalldownSound));
			assertFalse(hit(parent, "item", ParticlyActivity.OBJECT_ITEM_FIXTURE_DEF, wallFirst, 9, ParticlyActivity.sItemFalldownSound));
			assertTrue(hit(parent, "bomb", ParticlyActivity.OBJECT_FIXTURE_DEF, wallFirst, 7, ParticlyActivity.sBombdropSound));
			assertFalse(hit(parent, "bomb", ParticlyActivity.OBJECT_FIXTURE_DEF, wallFirst, 5.5f, ParticlyActivity.sBombdropSound));
			// An unknown body type plays no bomb sound even at speed 12.
			assertFalse(hit(parent, "bodyobject", ParticlyActivity.OBJECT_FIXTURE_DEF, wallFirst, 12, ParticlyActivity.sBombdropSound));
		}
		// With sound off, no sound plays even above the threshold.
		ParticlyActivity.mSound = false;
		assertFalse(hit(parent, "shell", ParticlyActivity.OBJECT_SHELL_FIXTURE_DEF, true, 6, ParticlyActivity.sShellSound));
		ParticlyActivity.mSound = true;
	}

	// Achievements: unlock at their thresholds; a bite, food at full life and a gun switch reset their counters.
	@Test
	public void achievementsFollowThresholdsAndResets() throws Exception {
		ParticlyActivity game = quietGame();
		// Counters are set one below their thresholds, and the check counter is reset.
		onUpdateThread(game, () -> {
			ParticlyActivity.mSound = true;
			counters(game, 99, 19, 99, 999, 99);
			set(game, "achievementcheckcounter", 0);
			ParticlyActivity.sAchieveSound.stop();
			return null;
		});
		waitFor("a check to come", () -> (Integer) get(game, "achievementcheckcounter") == 3);
		// Waiting for 3 and then 0 makes sure at least one check ran on the below-threshold
		// values.
		waitFor("a check", () -> (Integer) get(game, "achievementcheckcounter") == 0);
		for (int i = 1; i <= 13; i++) {
			assertFalse("achievement" + i, (Boolean) get(game, "achievement" + i));
		}
		assertFalse(played(ParticlyActivity.sAchieveSound));
		// Raising each counter by one reaches the thresholds 100, 20, 100, 1000 and 100, which
		// unlock achievements 1, 4, 5, 8 and 11.
		onUpdateThread(game, () -> counters(game, 100, 20, 100, 1000, 100));
		waitFor("Survivor I", () -> (Boolean) get(game, "achievement11"));
		for (int i = 1; i <= 13; i++) {
			assertEquals("achievement" + i, i == 1 || i == 4 || i == 5 || i == 8 || i == 11, get(game, "achievement" + i));
		}
		assertTrue(played(ParticlyActivity.sAchieveSound));
		assertEquals("Survivor I", ((org.anddev.andengine.entity.text.ChangeableText) get(game, "mAchievementText")).getText());

		Zombie biter = onUpdateThread(game, () -> {
			game.mPlayer.setLife(100);
			// These values sit just below the next thresholds, so the test can see that a bite
			// clears them.
			counters(game, 249, 0, 0, 0, 499);
			// A type 1 zombie placed on the player bites at once.
			Zombie z = ParticlyActivity.ZOMBIE1_POOL.obtainAt(game.mPlayer.getX(), game.mPlayer.getY());
			z.setType(1);
			game.mZombies.add(z);
			return z;
		});
		// A bite sets aZombieKiller to -200000 and aSurvivor to 0, and takes life from 100 to 20.
		waitFor("a bite", () -> (Integer) get(game, "aZombieKiller") == -200000);
		assertEquals(0, get(game, "aSurvivor"));
		assertEquals(20, game.mPlayer.getLife());
		onUpdateThread(game, () -> {
			biter.setDead(true);
			game.mPlayer.setLife(200);
			set(game, "aSurvivor", 50);
			return null;
		});
		pickUp(game, 0);
		// Eating at life 200 gives 252 and sets aSurvivor to -20000 and aZombieKiller to 0.
		waitFor("food", () -> (Integer) get(game, "aSurvivor") == -20000);
		assertEquals(252, game.mPlayer.getLife());
		assertEquals(0, get(game, "aZombieKiller"));

		onUpdateThread(game, () -> counters(game, 0, 19, 99, 0, 0));
		pickUp(game, 3);
		// Item type 3 switches to gun index 1, and the switch clears the bomber and swordsman
		// counters.
		waitFor("the revolver", () -> (Integer) get(game, "gunindex") == 1);
		assertEquals(0, get(game, "aBomber"));
		assertEquals(0, get(game, "aSwordsman"));
	}

	private static String parse(String pXml) {
		// String.valueOf turns a null result into "null" rather than throwing.
		return String.valueOf(new PullScoreHandler().parse(new ByteArrayInputStream(pXml.getBytes(StandardCharsets.UTF_8))));
	}

	private static float step(Zombie pZombie) throws InterruptedException {
		// The 60 ms pause gives update() elapsed time to move by; the test's step sizes assume
		// this.
		Thread.sleep(60);
		pZombie.update();
		return pZombie.getX();
	}

	private static Shell update(Shell pShell) {
		pShell.update();
		return pShell;
	}

	private static boolean played(Sound pSound) {
		// Reads the private mPlaying flag of Sound reflectively, since play() is otherwise not
		// visible.
		return (Boolean) get(pSound, "mPlaying");
	}

	/**
	 * Builds a gravity-free world with a 400x20 static wall at y 200 and a 16x16 body at y 168
	 * moving down at pSpeed. It then steps up to 60 times until WorldContact clears jumping, and
	 * returns whether the given sound started.
	 */
	private static boolean hit(ParticlyActivity pParent, String pType, FixtureDef pDef, boolean pWallFirst, float pSpeed, Sound pSound) {
		MaxStepPhysicsWorld world = new MaxStepPhysicsWorld(60, new Vector2(0, 0), false);
		world.setContactListener(new WorldContact(pParent));
		Body body = null;
		for (int i = 0; i < 2; i++) {
			// pWallFirst decides whether the wall or the moving body is created first.
			if ((i == 0) == pWallFirst) {
				body(PhysicsFactory.createBoxBody(world, new Rectangle(0, 200, 400, 20), BodyType.StaticBody, ParticlyActivity.STATIC_FIXTURE_DEF), "wall");
			} else if (pType.equals("bomb")) {
				body = body(PhysicsFactory.createCircleBody(world, new Rectangle(100, 168, 16, 16), BodyType.DynamicBody, pDef), pType);
			} else {
				body = body(PhysicsFactory.createBoxBody(world, new Rectangle(100, 168, 16, 16), BodyType.DynamicBody, pDef), pType);
			}
		}
		body.setLinearVelocity(new Vector2(0, pSpeed));
		pSound.stop();
		pParent.jumping = true;
		// Stops as soon as contact has cleared jumping, at most one simulated second.
		for (int i = 0; i < 60 && pParent.jumping; i++) {
			world.onUpdate(1 / 60f);
		}
		assertFalse(pType + " never touched the wall", pParent.jumping);
		world.dispose();
		return played(pSound);
	}

	private static Body body(Body pBody, String pType) {
		// The "type" entry in this map is how these tests tell WorldContact which body is the wall
		// and which is the shell, item or bomb.
		HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("type", pType);
		pBody.setUserData(userData);
		return pBody;
	}

	private static Object counters(ParticlyActivity pGame, int pKiller, int pBomber, int pSwordsman, int pCommando, int pSurvivor) {
		set(pGame, "aZombieKiller", pKiller);
		set(pGame, "aBomber", pBomber);
		set(pGame, "aSwordsman", pSwordsman);
		set(pGame, "aCommando", pCommando);
		set(pGame, "aSurvivor", pSurvivor);
		// Returns null so it can serve directly as an onUpdateThread callback.
		return null;
	}

	private static void pickUp(ParticlyActivity pGame, int pType) {
		// Drops the item 140 px to the right of the player, lets it land, then has the player pick
		// it up.
		ItemSprite item = drop(pGame, pType, pGame.mPlayer.getX() + 140);
		land(pGame, item);
		pick(pGame, item);
	}
}
