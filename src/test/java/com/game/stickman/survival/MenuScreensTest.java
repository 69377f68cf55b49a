package com.game.stickman.survival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * The menus as a user meets them: the loading screen with its buttons, the world menu and the
 * level menu.
 */
public class MenuScreensTest extends GameTesting {
	private HttpServer mServer;

	@After
	public void stopServer() {
		// Job 5 tests point the client at a local server, so the property is cleared to keep later
		// tests from using a stopped one.
		System.clearProperty("scoreoid.url");
		// This is null in tests that start no server, and in the offline test, which stops its
		// server itself.
		if (mServer != null) {
			mServer.stop(0);
		}
	}

	/** Lets the engine handle the touches sent so far, then checks that no activity was started. */
	private static void assertNothingStarted(BaseGameActivity pActivity) {
		onUpdateThread(pActivity, () -> null);
		assertNull(nextStarted());
	}

	private static void assertStarts(Intent pIntent, Class<?> pClass, int pChapter, int pLevels) {
		assertEquals(pClass.getName(), pIntent.getComponent().getClassName());
		// A default of -1 tells a missing extra apart from any value the menu stores.
		assertEquals(pChapter, pIntent.getIntExtra("chapter", -1));
		assertEquals(pLevels, pIntent.getIntExtra("levels", -1));
	}

	private static String text(Object pActivity, String pField) {
		return ((ChangeableText) get(pActivity, pField)).getText();
	}

	/**
	 * Arguments alternate key and value, with Integer values. An odd count throws on the missing
	 * value.
	 */
	private static void storeInts(String pPrefs, Object... pKeyValues) {
		SharedPreferences.Editor editor = prefs(pPrefs).edit();
		for (int i = 0; i < pKeyValues.length; i += 2) {
			editor.putInt((String) pKeyValues[i], (Integer) pKeyValues[i + 1]);
		}
		// commit writes before returning, so the menu started next reads these values.
		editor.commit();
	}

	// Job 1: assets load in the background and the stored best score is shown.
	@Test
	public void loadingScreenLoadsAssetsAndShowsBestScore() {
		// Clearing the static caches makes the loading screen load every asset again instead of
		// reusing an earlier test's.
		ParticlyActivity.sTextures = null;
		ParticlyActivity.sMusic = null;
		storeInts("gamestickman", "bestscore", 1234, "startcount", 5);
		LoadingScreen menu = startMenu();
		assertNotNull(ParticlyActivity.sTextures.get("particle"));
		assertNotNull(ParticlyActivity.sTextures.get("item9"));
		assertEquals(7, ParticlyActivity.sTiledTextures.get("zombie3").getTileCount());
		assertFalse(Arrays.asList(ParticlyActivity.sZombieDieSound).contains(null));
		assertFalse(Arrays.asList(ParticlyActivity.sGunShotSound).contains(null));
		assertNotNull(ParticlyActivity.sAchieveSound);
		assertNotNull(ParticlyActivity.sMusic);
		assertEquals("I killed 1234 enemies!", text(menu, "mBestRecordText"));
		// With startcount 5 the Rate button is absent; Job 4 shows it appears at 6.
		assertNull(get(menu, "mRate"));
	}

	// Job 2: Play starts chapter 1 level 1, counts the start and stores the chapter's progress.
	@Test
	public void playStartsGameAndCountsStart() {
		// Cleared so the Stats object checked below can only have been made by Play.
		ParticlyActivity.sStats = null;
		LoadingScreen menu = startMenu();
		tap(menu, 400, 362);
		Intent intent = started();
		assertStarts(intent, ParticlyActivity.class, 1, 1);
		assertEquals(1, intent.getIntExtra("level", -1));
		assertTrue(menu.isFinishing());
		assertEquals(1, prefs("gamestickman").getInt("startcount", 0));
		assertEquals("_chapter1", ParticlyActivity.sStats.mFileExtra);
		assertEquals(1, prefs("BoxPref").getInt("currentLevel_chapter1", 0));
	}

	// Job 3: the levels button opens the chapter 1 level menu.
	@Test
	public void achievementButtonOpensLevelMenu() {
		LoadingScreen menu = startMenu();
		tap(menu, 692, 37);
		assertStarts(started(), LevelMenuScrollerActivity.class, 1, 13);
		assertTrue(menu.isFinishing());
	}

	// Job 4: after six starts the Rate button opens the store page, and without a store nothing breaks.
	@Test
	public void rateButtonOpensStoreAfterSixStarts() {
		storeInts("gamestickman", "startcount", 6);
		LoadingScreen menu = startMenu();
		assertNotNull(get(menu, "mRate"));
		tap(menu, 736, 416);
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("market://details?id=com.game.stickman.survival"), intent.getData());
		// From here, intents that no activity resolves fail as they would without a store app, so
		// the second tap must start nothing and keep the menu open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap(menu, 736, 416);
		assertNothingStarted(menu);
		assertFalse(menu.isFinishing());
	}

	// Job 5: the high-score panel shows the server's top five, saves them, and closes again.
	@Test
	public void highScoresComeFromServer() throws Exception {
		// Port 0 lets the system pick a free port.
		mServer = scoreoid.ScoreoidServer.start(0);
		System.setProperty("scoreoid.url", "http://127.0.0.1:" + mServer.getAddress().getPort() + "/api/");
		ScoreoID poster = new ScoreoID();
		// Seven scores arrive in mixed order. The panel must show the top five in descending
		// order, 700 to 300.
		for (int score : new int[] { 100, 700, 300, 600, 500, 200, 400 }) {
			poster.setGameData("YOUR_SCOREOID_API_KEY", "YOUR_SCOREOID_GAME_ID", "p" + score, score);
		}
		LoadingScreen menu = startMenu();
		Shape panel = (Shape) get(menu, "mScoreBackSprite");
		tap(menu, 762, 37);
		// The fetch is asynchronous. rank5 only becomes 300 once the whole sorted list has been
		// saved.
		waitFor("ranks from the server", () -> prefs("gamestickman").getInt("rank5", 0) == 300);
		int[] expected = { 700, 600, 500, 400, 300 };
		for (int i = 1; i <= 5; i++) {
			assertEquals(i + ") " + expected[i - 1], text(menu, "rank" + i));
			assertEquals(expected[i - 1], prefs("gamestickman").getInt("rank" + i, 0));
		}
		// The panel stops centred on an 800-wide stage, at x = 400 - width / 2.
		waitFor("the panel to slide in", () -> panel.getX() == 400 - panel.getWidth() / 2);
		// The tap is placed relative to the panel's position, so it hits the close button wherever
		// the panel stopped.
		tap(menu, panel.getX() + 399 + 32, panel.getY() + 287 + 32);
		waitFor("the panel to slide out", () -> panel.getX() == -512);
		assertFalse((Boolean) get(menu, "ismenushowed"));
	}

	// Job 5: with no server the saved ranks show and are kept.
	@Test
	public void highScoresOfflineShowSavedRanks() throws Exception {
		mServer = scoreoid.ScoreoidServer.start(0);
		System.setProperty("scoreoid.url", "http://127.0.0.1:" + mServer.getAddress().getPort() + "/api/");
		// The server is stopped right after its port is taken, so the URL points at a closed port
		// and the fetch fails.
		mServer.stop(0);
		mServer = null;
		// Only rank1 is stored. The other ranks fall back to values the game supplies, so rank5
		// reads 2000.
		storeInts("gamestickman", "rank1", 9000);
		LoadingScreen menu = startMenu();
		tap(menu, 762, 37);
		// The offline path also writes all five ranks, so the rank5 key appearing means it
		// finished.
		waitFor("ranks to be saved", () -> prefs("gamestickman").contains("rank5"));
		assertEquals("1) 9000", text(menu, "rank1"));
		assertEquals("5) 2000", text(menu, "rank5"));
		assertEquals(9000, prefs("gamestickman").getInt("rank1", 0));
	}

	// Job 6: Back on the loading screen slides the ad board into view.
	@Test
	public void backShowsAdBoard() {
		LoadingScreen menu = startMenu();
		Shape board = (Shape) get(menu, "mADboard");
		// The board starts at y 480 and slides up by 128 to 352.
		assertEquals(480, board.getY(), 0);
		key(menu, KeyEvent.KEYCODE_BACK);
		waitFor("the ad board to slide up", () -> board.getY() == 352);
		assertFalse(menu.isFinishing());
	}

	// Job 20: the world menu shows progress and locks, scrolls from world 1, ignores empty taps and locked worlds, and opens world 1.
	@Test
	public void worldMenuShowsProgressScrollsAndOpensWorld() {
		// A stored current level of 12 shows as "11/45" for world 1.
		storeInts("BoxPref", "currentLevel_chapter1", 12);
		WorldMenuScrollerActivity worlds = start(WorldMenuScrollerActivity.class, new Intent());
		Scene scene = worlds.getEngine().getScene();
		List<String> texts = new ArrayList<String>();
		List<Boolean> locks = new ArrayList<Boolean>();
		// Texts are collected in scene order, which is world order. A lock is any sprite drawn
		// with mLockTextureRegion.
		for (int i = 0; i < scene.getChildCount(); i++) {
			if (scene.getChild(i) instanceof ChangeableText) {
				texts.add(((ChangeableText) scene.getChild(i)).getText());
			} else if (scene.getChild(i) instanceof Sprite && ((Sprite) scene.getChild(i)).getTextureRegion() == get(worlds, "mLockTextureRegion")) {
				locks.add(scene.getChild(i).isVisible());
			}
		}
		assertEquals(Arrays.asList("11/45", "0/45", "0/45", "0/45"), texts);
		// Only world 1 is unlocked.
		assertEquals(Arrays.asList(false, true, true, true), locks);
		Camera camera = worlds.getEngine().getCamera();
		// A 300-pixel drag to the left scrolls the camera until its centre is at 700.
		touch(worlds, MotionEvent.ACTION_DOWN, 330, 120);
		touch(worlds, MotionEvent.ACTION_MOVE, 30, 120);
		touch(worlds, MotionEvent.ACTION_UP, 30, 120);
		waitFor("the camera to follow the drag", () -> camera.getCenterX() == 700);
		// After the scroll, y 470 hits no world and x 330 lands on a locked world, so neither tap
		// may start anything. World 1 now sits at x 30.
		tap(worlds, 400, 470);
		tap(worlds, 330, 120);
		assertNothingStarted(worlds);
		assertFalse(worlds.isFinishing());
		tap(worlds, 30, 120);
		assertStarts(started(), LevelMenuScrollerActivity.class, 1, 45);
		assertTrue(worlds.isFinishing());
	}

	// Job 20: the world menu's back button closes it, and the app starts again in the same process.
	@Test
	public void worldMenuBackButtonCloses() {
		WorldMenuScrollerActivity worlds = start(WorldMenuScrollerActivity.class, new Intent());
		tap(worlds, 745, 425);
		waitFor("the world menu to close", worlds::isFinishing);
		assertNothingStarted(worlds);
		// Starting the loading screen again after the world menu closed shows the app restarts in
		// the same process.
		startMenu();
	}

	// Job 21: the level menu starts an unlocked level with its chapter's stats and ignores locked ones.
	@Test
	public void levelMenuStartsUnlockedLevelOnly() {
		ParticlyActivity.sStats = new Stats(RuntimeEnvironment.getApplication(), "stats_data", "_chapter1");
		Intent intent = new Intent().putExtra("chapter", 2).putExtra("levels", 45);
		LevelMenuScrollerActivity levels = start(LevelMenuScrollerActivity.class, intent);
		// This position is a locked level; the first level is at 110, 110.
		tap(levels, 110, 250);
		assertNothingStarted(levels);
		tap(levels, 110, 110);
		Intent game = started();
		assertStarts(game, ParticlyActivity.class, 2, 45);
		assertEquals(1, game.getIntExtra("level", -1));
		assertEquals("_chapter2", ParticlyActivity.sStats.mFileExtra);
		assertTrue(levels.isFinishing());
	}

	// Job 21: Back on the level menu opens the world menu.
	@Test
	public void levelMenuBackOpensWorldMenu() {
		LevelMenuScrollerActivity levels = start(LevelMenuScrollerActivity.class, new Intent().putExtra("chapter", 1).putExtra("levels", 45));
		key(levels, KeyEvent.KEYCODE_BACK);
		assertEquals(WorldMenuScrollerActivity.class.getName(), started().getComponent().getClassName());
		assertTrue(levels.isFinishing());
	}
}
