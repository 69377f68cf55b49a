/*
 * Drives the running level with player-like taps and keys to check bombs, rockets, item pick-ups,
 * achievements, sound, the pause menu, reset, best-score saving, blood bursts and the game-over
 * menu. Each test starts from quietGame, so only the zombies and items a test adds exist. It
 * places zombies with zombie(), taps HUD or menu spots, then polls with waitFor until the engine's
 * update thread shows the expected state. Writes to game state run through onUpdateThread so they
 * do not race the game loop. controller() drives pause and resume, and SharedPreferences are read
 * back directly afterwards.
 */
package com.game.stickman.survival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import android.view.KeyEvent;

public class GameFeaturesTest extends GameTesting {
	/**
	 * Zombie life high enough that no single hit kills, so a hit zombie stays in mZombies and
	 * shows the hit only as life below this value.
	 */
	private static final float LIFE = 100000;

	// Job 12: A bomb explodes after its fuse, kills the zombies in range with a camera shake; five kills show "perfect".
	@Test
	public void bombExplodesAfterItsFuseAndKillsZombiesInRange() {
		ParticlyActivity game = quietGame();
		float px = game.mPlayer.getX();
		float centerX = game.mCamera.getCenterX();
		// switchGun 5 is the gun fired as the bomb here.
		onUpdateThread(game, () -> call(game, "switchGun", 5));
		// Five zombies with life 100 stand 120 to 160 units right of the player, 10 apart, forming
		// the cluster the blast must clear.
		for (int i = 0; i < 5; i++) {
			zombie(game, px + 120 + 10 * i, 100, 0);
		}
		// A zombie 300 units on the other side is out of range, so its life must stay at 100.
		Zombie far = zombie(game, px - 300, 100, 0);
		// Throw time, used to check the fuse: the shake may come no sooner than 1000 ms later.
		long thrown = System.currentTimeMillis();
		// Taps the lower-right fire spot, next to the 740,430 button that GameplayTest's fire()
		// taps.
		tap(game, 743, 430);
		// A camera center that differs from its value before the throw marks the shake, and so the
		// blast.
		waitFor("the bomb's camera shake", () -> game.mCamera.getCenterX() != centerX);
		assertTrue(System.currentTimeMillis() - thrown >= 1000);
		// All five cluster zombies must count as kills, which in turn brings up the perfect
		// banner.
		assertEquals(5, get(game, "zombiekilled"));
		assertEquals(100, far.getLife(), 0);
		// The banner's x reaching 0 or more counts as shown.
		waitFor("the perfect banner", () -> ((IEntity) get(game, "mImgPerfect")).getX() >= 0);
	}

	// Job 13: The rocket hurts every zombie it passes, and none behind the player.
	@Test
	public void rocketHurtsEveryZombieItPasses() {
		ParticlyActivity game = quietGame();
		float px = game.mPlayer.getX();
		// Gun 6 is fired as the rocket here.
		onUpdateThread(game, () -> call(game, "switchGun", 6));
		// Three zombies 80 units apart ahead of the player must all lose life from the same shot.
		Zombie a = zombie(game, px + 100, LIFE, 0), b = zombie(game, px + 180, LIFE, 0), c = zombie(game, px + 260, LIFE, 0);
		Zombie behind = zombie(game, px - 300, LIFE, 0);
		tap(game, 743, 430);
		waitFor("the rocket to hit all three", () -> a.getLife() < LIFE && b.getLife() < LIFE && c.getLife() < LIFE);
		// Exact equality with LIFE means no damage reached the zombie behind.
		assertEquals(LIFE, behind.getLife(), 0);
	}

	// Job 14: Tapped items: weapon switches gun, food heals up to 252, ammo refills, double damage doubles then restores, crit raises the rate.
	@Test
	public void tappedItemsTakeEffect() {
		ParticlyActivity game = quietGame();
		// Life 100 lets the two food pick-ups show both a plain heal and the cap.
		onUpdateThread(game, () -> {
			game.mPlayer.setLife(100);
			return null;
		});
		// Items of types 4, 0, 2 and 9 are dropped 130 units apart, so each tap reaches only one
		// of them.
		ItemSprite weapon = drop(game, 4, 212), food = drop(game, 0, 342), twice = drop(game, 2, 472), crit = drop(game, 9, 602);
		// pick taps an item's current position, so the items must first stop falling.
		land(game, weapon, food, twice, crit);
		GunSprite shotgun = game.mGuns.get(2);
		pick(game, weapon);
		waitFor("the shotgun", () -> shotgun.isVisible() && (Integer) get(game, "gunindex") == 2);
		// One shot spends one of the shotgun's 15 bullets, leaving 14, so the later refill is
		// visible.
		tap(game, 743, 430);
		waitFor("a shot", () -> shotgun.getBullet() == 14);
		pick(game, food);
		// 100 plus the food's 80 gives 180, and the life bar's width matches the life value.
		waitFor("healing", () -> game.mPlayer.getLife() == 180);
		assertEquals(180, ((Rectangle) get(game, "playerLifeRectangle")).getWidth(), 0);
		pick(game, twice);
		// Double damage doubles the shotgun's power from 120 to 240; the end of the test checks
		// that it drops back.
		waitFor("double damage", () -> shotgun.getPower() == 240);
		pick(game, crit);
		waitFor("the crit rate", () -> (Integer) get(game, "mCriticalStrikeRate") == 5);
		assertTrue(((IEntity) get(game, "mDoublecriticalstrikerate")).isVisible());
		// A second food item lets a heal from 180 run into the cap.
		ItemSprite ammo = drop(game, 1, 212), food2 = drop(game, 0, 342);
		land(game, ammo, food2);
		pick(game, ammo);
		// The refill brings the shotgun back from 14 to 15, and mArmorText shows the count.
		waitFor("a refill", () -> shotgun.getBullet() == 15);
		assertEquals("15", ((ChangeableText) get(game, "mArmorText")).getText());
		pick(game, food2);
		// 180 plus 80 would be 260, so stopping at exactly 252 shows the cap.
		waitFor("healing up to 252", () -> game.mPlayer.getLife() == 252);
		// Zeroing the double-damage bar ends the effect without waiting out its timer; power must
		// fall back to 120 and the icon must hide.
		onUpdateThread(game, () -> {
			((Rectangle) get(game, "doubledamageRectangle")).setWidth(0);
			return null;
		});
		waitFor("double damage to end", () -> shotgun.getPower() == 120);
		assertFalse(((IEntity) get(game, "mDoubledamage")).isVisible());
	}

	// Job 15: An achievement unlocks at its threshold with its banner, is saved on pause and loaded on resume.
	@Test
	public void achievementUnlocksAtItsThresholdAndIsSavedAndLoaded() {
		ParticlyActivity game = quietGame();
		// Life 1, so a single hit kills it.
		Zombie z = zombie(game, game.mPlayer.getX() + 300, 1, 0);
		// aZombieKiller at 99 with the check counter at 3 sets up a check just short of the
		// threshold.
		onUpdateThread(game, () -> {
			set(game, "aZombieKiller", 99);
			set(game, "achievementcheckcounter", 3);
			return null;
		});
		// The counter reaching 0 means a check ran; at 99 it must unlock nothing.
		waitFor("an achievement check", () -> (Integer) get(game, "achievementcheckcounter") == 0);
		assertFalse((Boolean) get(game, "achievement1"));
		onUpdateThread(game, () -> {
			// After this kill, resetting the counter to 3 triggers the check that must unlock the
			// achievement.
			call(game, "hitZombie", z, 6f);
			set(game, "achievementcheckcounter", 3);
			return null;
		});
		waitFor("Stick Killer", () -> (Boolean) get(game, "achievement1"));
		assertEquals("Stick Killer", ((ChangeableText) get(game, "mAchievementText")).getText());
		waitFor("the banner", () -> ((IEntity) get(game, "mNewAchievement")).getY() == 0);
		// Pausing must write achieve1 to the gamestickman prefs.
		controller().pause();
		assertTrue(prefs("gamestickman").getBoolean("achieve1", false));
		// A flag written directly to the prefs must be read in on resume, and the unlocked one
		// must survive.
		prefs("gamestickman").edit().putBoolean("achieve5", true).commit();
		controller().resume();
		assertTrue((Boolean) get(game, "achievement5"));
		assertTrue((Boolean) get(game, "achievement1"));
	}

	// Job 16: The HUD sound button toggles sound and music and saves BoxPref "sound".
	@Test
	public void soundButtonTogglesSoundAndMusic() {
		ParticlyActivity game = quietGame();
		AnimatedSprite button = (AnimatedSprite) get(game, "mMenuSound");
		assertTrue(ParticlyActivity.sMusic.isPlaying());
		// The button at 760,90 toggles sound and music together.
		tap(game, 760, 90);
		waitFor("sound off", () -> !ParticlyActivity.mSound);
		assertFalse(ParticlyActivity.sMusic.isPlaying());
		// Tile 1 is the button's off frame and tile 0 its on frame.
		assertEquals(1, button.getCurrentTileIndex());
		// The defaults are the opposite of the expected value, so a missing key fails the assert.
		assertFalse(prefs("BoxPref").getBoolean("sound", true));
		tap(game, 760, 90);
		waitFor("sound on", () -> ParticlyActivity.mSound);
		assertTrue(ParticlyActivity.sMusic.isPlaying());
		assertEquals(0, button.getCurrentTileIndex());
		assertTrue(prefs("BoxPref").getBoolean("sound", false));
	}

	// Job 17: The pause menu opens from the HUD button, Back and Menu, freezes the game, and closes by the button or Next.
	@Test
	public void pauseMenuOpensFreezesAndCloses() throws Exception {
		prefs("BoxPref").edit().putInt("currentLevel_chapter1", 2).commit();
		ParticlyActivity game = quietGame();
		// Speed 2 makes this zombie walk, so an unchanged position proves the freeze.
		Zombie z = zombie(game, game.mPlayer.getX() + 300, 100, 2);
		tap(game, 37, 87);
		waitFor("the menu", () -> game.mScene.hasChildScene());
		float x = onUpdateThread(game, () -> z.getX());
		// 300 ms of real time with the menu open must not move the zombie.
		Thread.sleep(300);
		assertEquals(x, z.getX(), 0);
		tap(game, 37, 87);
		waitFor("the menu to close", () -> !game.mScene.hasChildScene());
		// The zombie starts right of the player, so walking shows as a falling x.
		waitFor("the zombie to walk", () -> z.getX() < x);
		key(game, KeyEvent.KEYCODE_BACK);
		// Back opens the menu within the key dispatch itself, so no wait is needed.
		assertTrue(game.mScene.hasChildScene());
		tapItem(game, "menuNext");
		waitFor("Next to close the menu", () -> !game.mScene.hasChildScene());
		key(game, KeyEvent.KEYCODE_MENU);
		assertTrue(game.mScene.hasChildScene());
		// Menu opens the menu just as Back does, and neither finishes the activity.
		assertFalse(game.isFinishing());
	}

	// Job 18: Menu Reset rebuilds the level; menu Select opens LoadingScreen.
	@Test
	public void menuResetRebuildsTheLevelAndSelectOpensLoadingScreen() {
		ParticlyActivity game = quietGame();
		// The old scene and player are kept to prove that Reset replaces them rather than moving
		// them.
		Scene scene = game.mScene;
		PlayerSprite player = game.mPlayer;
		float px = player.getX();
		Zombie z = zombie(game, px + 300, 100, 0);
		// The kill count and the moved player are state that Reset must wipe.
		onUpdateThread(game, () -> {
			set(game, "zombiekilled", 5);
			player.setPosition(px + 100, player.getY());
			return null;
		});
		key(game, KeyEvent.KEYCODE_BACK);
		tapItem(game, "menuReset");
		// The level counts as rebuilt once mScene is a new object and the engine shows it.
		waitFor("the rebuilt level", () -> game.mScene != scene && game.getEngine().getScene() == game.mScene);
		assertNotSame(player, game.mPlayer);
		assertEquals(px, game.mPlayer.getX(), 0);
		assertEquals(0, get(game, "zombiekilled"));
		assertFalse(game.mZombies.contains(z));
		assertFalse(game.mScene.hasChildScene());
		key(game, KeyEvent.KEYCODE_BACK);
		tapItem(game, "menuSelect");
		assertEquals(LoadingScreen.class.getName(), started().getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	// Job 19: The best score is saved when a menu opens or the game pauses, as max(stored, kills).
	@Test
	public void bestScoreIsSavedOnMenuAndPause() {
		// The stored best of 3 is below 5 kills, so opening the menu must raise it to 5.
		prefs("gamestickman").edit().putInt("bestscore", 3).commit();
		ParticlyActivity game = quietGame();
		kills(game, 5);
		key(game, KeyEvent.KEYCODE_BACK);
		assertEquals(5, prefs("gamestickman").getInt("bestscore", 0));
		// The second Back closes the menu.
		key(game, KeyEvent.KEYCODE_BACK);
		kills(game, 8);
		controller().pause();
		assertEquals(8, prefs("gamestickman").getInt("bestscore", 0));
		controller().resume();
		// 4 kills against a stored 8 must leave 8, so the saved value is the maximum, not the
		// latest.
		kills(game, 4);
		key(game, KeyEvent.KEYCODE_BACK);
		assertEquals(8, prefs("gamestickman").getInt("bestscore", 0));
	}

	// Regression: the rocket still deals 300 after double damage has run out.
	@Test
	public void rocketDeals300AfterDoubleDamageRunsOut() {
		ParticlyActivity game = quietGame();
		onUpdateThread(game, () -> {
			// Starting double damage and zeroing its bar at once runs the effect to its end.
			call(game, "showDoubledamage");
			((Rectangle) get(game, "doubledamageRectangle")).setWidth(0);
			return null;
		});
		waitFor("double damage to end", () -> !((IEntity) get(game, "mDoubledamage")).isVisible());
		onUpdateThread(game, () -> call(game, "switchGun", 6));
		Zombie z = zombie(game, game.mPlayer.getX() + 150, LIFE, 0);
		tap(game, 743, 430);
		waitFor("a rocket hit", () -> z.getLife() < LIFE);
		// mHurtText shows the last hit's damage, which must be 300 once double damage is over.
		assertEquals("300", ((ChangeableText) get(game, "mHurtText")).getText());
	}

	// Regression: blood bursts 0.1 s apart at two zombies spawn particles around their own zombies.
	@Test
	public void overlappingBloodBurstsSpawnAtTheirOwnZombies() {
		ParticlyActivity game = quietGame();
		float px = game.mPlayer.getX();
		// The zombies stand 250 units either side of the player, so their bursts are far apart.
		Zombie a = zombie(game, px - 250, LIFE, 0), b = zombie(game, px + 250, LIFE, 0);
		// Copy-on-write lists, because particles are recorded on the update thread while the test
		// thread reads them.
		List<float[]> spawnsA = new CopyOnWriteArrayList<float[]>(), spawnsB = new CopyOnWriteArrayList<float[]>();
		ParticleSystem[] systems = new ParticleSystem[2];
		// Expected burst point for each zombie: 20 and 40 units in from its position.
		float[] pa = { a.getX() + 20, a.getY() + 40 }, pb = { b.getX() + 20, b.getY() + 40 };
		// The second hit comes from a 0.1 s timer while the first burst is still running.
		onUpdateThread(game, () -> {
			call(game, "hitZombie", a, 6f);
			systems[0] = record(game, null, spawnsA);
			game.getEngine().registerUpdateHandler(new TimerHandler(0.1f, pTimer -> {
				game.getEngine().unregisterUpdateHandler(pTimer);
				call(game, "hitZombie", b, 6f);
				// systems[0] is excluded so the second search cannot return the first burst.
				systems[1] = record(game, systems[0], spawnsB);
			}));
			return null;
		});
		// Waits until the second burst stops spawning, after the first one.
		waitFor("both bursts to end", () -> systems[1] != null && !systems[1].isParticlesSpawnEnabled());
		assertNear(pa, spawnsA);
		assertNear(pb, spawnsB);
	}

	// Regression: the game-over menu after a pause shows menuWin.
	@Test
	public void gameOverMenuAfterAPauseShowsMenuWin() {
		ParticlyActivity game = quietGame();
		// A pause menu opened by Back must keep menuWin hidden.
		key(game, KeyEvent.KEYCODE_BACK);
		IEntity win = ((CustomMenuScene) get(game, "mMenuScene")).mItems.get("menuWin");
		assertFalse(win.isVisible());
		key(game, KeyEvent.KEYCODE_BACK);
		assertFalse(game.mScene.hasChildScene());
		// Life 10 and a zombie on the player's own x make the next bite end the game.
		onUpdateThread(game, () -> {
			game.mPlayer.setLife(10);
			return null;
		});
		zombie(game, game.mPlayer.getX(), 100, 0);
		// mState is a bit set; STATE_OVER together with an open child scene is the game-over menu.
		waitFor("game over", () -> ((Integer) get(game, "mState") & ParticlyActivity.STATE_OVER) != 0 && game.mScene.hasChildScene());
		assertTrue(win.isVisible());
	}

	/**
	 * Adds a zombie through the game's addZombie at height 296, takes the last element of mZombies
	 * as the new zombie, and sets its speed and life; speed 0 keeps it standing.
	 */
	private static Zombie zombie(ParticlyActivity pGame, float pX, float pLife, float pSpeed) {
		return onUpdateThread(pGame, () -> {
			call(pGame, "addZombie", pX, 296f, 1, 1f);
			Zombie z = pGame.mZombies.get(pGame.mZombies.size() - 1);
			z.setSpeed(pSpeed);
			z.setLife(pLife);
			return z;
		});
	}

	/**
	 * Taps the center of a menu item looked up by key, failing first if the item is hidden so the
	 * error names the item instead of a missed tap.
	 */
	private static void tapItem(ParticlyActivity pGame, String pKey) {
		Shape shape = (Shape) ((CustomMenuScene) get(pGame, "mMenuScene")).mItems.get(pKey);
		assertTrue(pKey, shape.isVisible());
		tap(pGame, shape.getX() + shape.getWidth() / 2, shape.getY() + shape.getHeight() / 2);
	}

	/**
	 * Sets the kill count directly, without killing anything.
	 */
	private static void kills(ParticlyActivity pGame, int pKills) {
		onUpdateThread(pGame, () -> set(pGame, "zombiekilled", pKills));
	}

	/**
	 * Walks the scene's last child layer from its newest child back to find a visible, updating
	 * ParticleSystem other than pOther, and adds an initializer that records each new particle's
	 * position. Fails if no such system exists.
	 */
	private static ParticleSystem record(ParticlyActivity pGame, ParticleSystem pOther, List<float[]> pSpawns) {
		IEntity layer = pGame.mScene.getLastChild();
		for (int i = layer.getChildCount() - 1; i >= 0; i--) {
			IEntity e = layer.getChild(i);
			if (e instanceof ParticleSystem && e != pOther && e.isVisible() && !e.isIgnoreUpdate()) {
				((ParticleSystem) e).addParticleInitializer(p -> pSpawns.add(new float[] { p.getX(), p.getY() }));
				return (ParticleSystem) e;
			}
		}
		throw new AssertionError("no blood burst");
	}

	/**
	 * Passes only if some particle spawned and every spawn lies within 20 units of pPoint on both
	 * axes.
	 */
	private static void assertNear(float[] pPoint, List<float[]> pSpawns) {
		assertFalse(pSpawns.isEmpty());
		for (float[] s : pSpawns) {
			assertTrue(s[0] + "," + s[1], Math.abs(s[0] - pPoint[0]) < 20 && Math.abs(s[1] - pPoint[1]) < 20);
		}
	}

	/**
	 * The last controller belongs to the game, because startGame starts LoadingScreen first.
	 */
	private ActivityController<?> controller() {
		return mControllers.get(mControllers.size() - 1);
	}
}
