package com.game.stickman.survival;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Runs the game's activities under Robolectric as the program joins them: activities come up
 * through their lifecycle, touches go to the engine's surface view in 800x480 camera units, and
 * the engine's update thread runs in real time while a test polls for what it expects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class GameTesting {
	/**
	 * The controllers are kept in start order, and each one is closed after the test.
	 */
	protected final ArrayList<ActivityController<?>> mControllers = new ArrayList<ActivityController<?>>();

	@After
	public void closeActivities() {
		for (ActivityController<?> controller : mControllers) {
			try {
				controller.pause().stop().destroy();
			} catch (RuntimeException e) {
				// Already finished and destroyed by the game itself.
			}
		}
	}

	protected <T extends Activity> T start(Class<T> pClass, Intent pIntent) {
		// setup() takes the activity through create, start and resume and makes it visible.
		ActivityController<T> controller = Robolectric.buildActivity(pClass, pIntent).setup();
		mControllers.add(controller);
		return controller.get();
	}

	protected LoadingScreen startMenu() {
		LoadingScreen menu = start(LoadingScreen.class, new Intent());
		waitFor("background loading", () -> (Boolean) get(menu, "isloadingfinished"));
		return menu;
	}

	/** Starts the game as a player does: PLAY on the loaded menu. */
	protected ParticlyActivity startGame() {
		// PLAY sits at 400,360 in camera units.
		tap(startMenu(), 400, 360);
		return startNext(ParticlyActivity.class);
	}

	/** The game with no random spawns, crits or falling items: what a test puts in is all there is. */
	protected ParticlyActivity quietGame() {
		ParticlyActivity game = startGame();
		onUpdateThread(game, () -> {
			// Setting these times to Long.MAX_VALUE pushes the timed spawns out of reach.
			for (String name : new String[] { "mZombieTime", "mItemTime", "mFirstLayerItemTime" }) {
				set(game, name, Long.MAX_VALUE);
			}
			// Every nextInt returns the top of its range, bound minus 1.
			game.mRandom = fixed(Integer.MAX_VALUE);
			// Zombies and items that already exist are killed off, so only what a test adds
			// remains.
			for (Zombie z : game.mZombies) {
				z.setDead(true);
			}
			for (String name : new String[] { "items", "itemsBuffer" }) {
				for (Object item : (List<?>) get(game, name)) {
					((ItemSprite) item).setDead();
				}
			}
			return null;
		});
		return game;
	}

	/** A Random whose nextInt always gives pValue, within its bound. */
	protected static Random fixed(int pValue) {
		return new Random() {
			@Override
			public int nextInt(int pBound) {
				// The result is clamped to the bound. For example, fixed(700).nextInt(500) gives
				// 499.
				return Math.min(pValue, pBound - 1);
			}
		};
	}

	/** Lets the game's addItem drop an item of pType at pX. */
	@SuppressWarnings("unchecked")
	protected static ItemSprite drop(ParticlyActivity pGame, int pType, float pX) {
		onUpdateThread(pGame, () -> {
			// The value is chosen so that addItem lands at pX. With the player at 360 and pX 212,
			// it is 212 - 360 + 600 = 452.
			pGame.mRandom = fixed((int) (pX - pGame.mPlayer.getX() + 600));
			return call(pGame, "addItem", pType);
		});
		return onUpdateThread(pGame, () -> {
			// A new item may still be in itemsBuffer, so both lists are searched. A match needs
			// the right type, a live item and an x within 2 of pX.
			List<ItemSprite> all = new ArrayList<ItemSprite>((List<ItemSprite>) get(pGame, "items"));
			all.addAll((List<ItemSprite>) get(pGame, "itemsBuffer"));
			for (ItemSprite i : all) {
				if (i.getType() == pType && !i.isDead() && Math.abs(i.getX() - pX) < 2) {
					return i;
				}
			}
			throw new AssertionError("no item " + pType);
		});
	}

	/** Waits until the items lie still on the ground. */
	protected static void land(ParticlyActivity pGame, ItemSprite... pItems) {
		// last starts at 0 and a resting y has to be above 300, so the first poll never counts. An
		// item missing from items reads 0 and keeps the wait going.
		float[] last = new float[pItems.length];
		waitFor("the items to land", () -> {
			float[] now = onUpdateThread(pGame, () -> {
				float[] y = new float[pItems.length];
				for (int i = 0; i < y.length; i++) {
					y[i] = ((List<?>) get(pGame, "items")).contains(pItems[i]) ? pItems[i].getY() : 0;
				}
				return y;
			});
			boolean still = true;
			for (int i = 0; i < now.length; i++) {
				still &= now[i] > 300 && now[i] == last[i];
			}
			System.arraycopy(now, 0, last, 0, now.length);
			Thread.sleep(100);
			return still;
		});
	}

	/** Taps an item as a player does and waits for the pick-up. */
	protected static void pick(ParticlyActivity pGame, ItemSprite pItem) {
		// The tap goes to the item's centre.
		tap(pGame, pItem.getX() + pItem.getWidth() / 2, pItem.getY() + pItem.getHeight() / 2);
		waitFor("the pick-up", () -> pItem.isDead());
	}

	/** Starts the activity the last one asked for, with its intent. */
	protected <T extends Activity> T startNext(Class<T> pExpected) {
		Intent intent = started();
		// The test fails when nothing was started or when a different activity was started.
		if (intent == null || !pExpected.getName().equals(intent.getComponent().getClassName())) {
			fail("expected " + pExpected.getSimpleName() + " to be started, got " + intent);
		}
		return start(pExpected, intent);
	}

	/** Waits for the next activity that the app starts. */
	protected static Intent started() {
		Intent[] started = new Intent[1];
		waitFor("an activity to start", () -> (started[0] = nextStarted()) != null);
		return started[0];
	}

	protected static Intent nextStarted() {
		idle();
		// Each call removes the intent it returns.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	protected static SharedPreferences prefs(String pName) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(pName, 0);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Polls pCondition for up to 20 s, letting the main looper run in between. */
	protected static void waitFor(String pWhat, Callable<Boolean> pCondition) {
		// fail throws an AssertionError, which the catch below lets through. Exceptions thrown by
		// the condition are wrapped with pWhat.
		long end = System.currentTimeMillis() + 20000;
		try {
			while (!Boolean.TRUE.equals(pCondition.call())) {
				if (System.currentTimeMillis() > end) {
					fail("timed out waiting for " + pWhat);
				}
				// Idling between polls lets posts to the main looper run.
				idle();
				Thread.sleep(10);
			}
		} catch (Exception e) {
			throw new AssertionError(pWhat, e);
		}
	}

	/** Runs pWork on the engine's update thread, so it never races the game loop, and waits for it. */
	protected static <T> T onUpdateThread(BaseGameActivity pActivity, Callable<T> pWork) {
		AtomicReference<Object> result = new AtomicReference<Object>();
		pActivity.runOnUpdateThread(() -> {
			try {
				// The result is wrapped in an array so that a null result can be told apart from
				// work that has not run yet.
				result.set(new Object[] { pWork.call() });
			} catch (Exception e) {
				result.set(e);
			}
		});
		waitFor("update thread", () -> result.get() != null);
		if (result.get() instanceof Exception) {
			throw new AssertionError((Exception) result.get());
		}
		// The update thread's result is read only after it has been set.
		@SuppressWarnings("unchecked")
		T value = (T) ((Object[]) result.get())[0];
		return value;
	}

	protected static void touch(Activity pActivity, int pAction, float pX, float pY) {
		View view = surface(pActivity.getWindow().getDecorView());
		long now = SystemClock.uptimeMillis();
		// Camera units are scaled to view pixels. With a 1600-wide view, x 740 becomes 1480.
		MotionEvent event = MotionEvent.obtain(now, now, pAction,
				pX * view.getWidth() / 800f, pY * view.getHeight() / 480f, 0);
		view.dispatchTouchEvent(event);
	}

	protected static void tap(Activity pActivity, float pX, float pY) {
		touch(pActivity, MotionEvent.ACTION_DOWN, pX, pY);
		// Down and up are sent one after the other, with no hold in between.
		touch(pActivity, MotionEvent.ACTION_UP, pX, pY);
	}

	protected static void key(Activity pActivity, int pKeyCode) {
		pActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, pKeyCode));
		pActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, pKeyCode));
	}

	private static View surface(View pView) {
		// The search is depth-first and returns the first RenderSurfaceView, or null when the tree
		// has none.
		if (pView instanceof RenderSurfaceView) {
			return pView;
		}
		if (pView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
				View found = surface(((ViewGroup) pView).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Reads a private field of the game's own classes. */
	protected static Object get(Object pObject, String pName) {
		try {
			return field(pObject, pName).get(pObject);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	/** Sets a private field of the game's own classes; returns null so it fits a Callable. */
	protected static Object set(Object pObject, String pName, Object pValue) {
		try {
			field(pObject, pName).set(pObject, pValue);
			return null;
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	/** Calls a private method of the game's own classes. */
	protected static Object call(Object pObject, String pName, Object... pArgs) {
		// Only methods declared on the runtime class are searched. The first one matching by name
		// and argument count wins, so overloads with the same count are not told apart.
		for (Method method : pObject.getClass().getDeclaredMethods()) {
			if (method.getName().equals(pName) && method.getParameterCount() == pArgs.length) {
				try {
					method.setAccessible(true);
					return method.invoke(pObject, pArgs);
				} catch (InvocationTargetException e) {
					// The target method's own exception is rethrown, not the reflection wrapper.
					throw new AssertionError(e.getCause());
				} catch (IllegalAccessException e) {
					throw new AssertionError(e);
				}
			}
		}
		throw new AssertionError("no method " + pName);
	}

	private static Field field(Object pObject, String pName) {
		// The search walks up the superclasses, so a field in the nearest class wins.
		for (Class<?> c = pObject.getClass(); c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.getName().equals(pName)) {
					field.setAccessible(true);
					return field;
				}
			}
		}
		throw new AssertionError("no field " + pName);
	}
}
