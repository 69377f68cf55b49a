// Stand-in for AndEngine (GLES1): Engine, the update thread and touch dispatch. Written from the game's calls; draws nothing.
package org.anddev.andengine.engine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.ITouchController;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * While started, an update thread ticks about 60 times a second with the real elapsed time:
 * queued runOnUpdateThread work, the engine's update handlers, the camera (and its HUD), then the scene.
 * Touches from the surface view become TouchEvents in camera coordinates and go to the HUD, then the scene.
 */
public class Engine {
	private static final long TICK_NANOS = 1000000000L / 60;

	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private volatile Scene mScene;
	private volatile ITouchController mTouchController;
	private float mSecondsElapsedTotal;

	private Thread mUpdateThread;
	private boolean mRunning;
	private boolean mDestroyed;
	private long mLastTickNanos;

	public Engine(final EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
		mCamera = pEngineOptions.getCamera();
	}

	public EngineOptions getEngineOptions() { return mEngineOptions; }
	public Camera getCamera() { return mCamera; }
	public TextureManager getTextureManager() { return mTextureManager; }
	public FontManager getFontManager() { return mFontManager; }
	public Scene getScene() { return mScene; }
	public void setScene(final Scene pScene) { mScene = pScene; }
	public void setTouchController(final ITouchController pTouchController) { mTouchController = pTouchController; }

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.remove(pUpdateHandler); }

	/** Runs pRunnable at the start of the next tick (work queued from inside a tick runs in the one after). */
	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (mUpdateThreadRunnables) {
			mUpdateThreadRunnables.add(pRunnable);
		}
	}

	public synchronized boolean isRunning() { return mRunning; }

	public synchronized void start() {
		if (mDestroyed || mRunning) {
			return;
		}
		mRunning = true;
		mLastTickNanos = System.nanoTime();
		if (mUpdateThread == null) {
			mUpdateThread = new Thread(this::runUpdateThread, "UpdateThread");
			mUpdateThread.setDaemon(true);
			mUpdateThread.start();
		}
		notifyAll();
	}

	public synchronized void stop() {
		mRunning = false;
	}

	/** Ends the update thread for good. */
	public synchronized void onDestroy() {
		mRunning = false;
		mDestroyed = true;
		notifyAll();
	}

	private void runUpdateThread() {
		try {
			while (true) {
				final float secondsElapsed;
				synchronized (this) {
					while (!mRunning && !mDestroyed) {
						wait();
					}
					if (mDestroyed) {
						return;
					}
					final long now = System.nanoTime();
					secondsElapsed = (now - mLastTickNanos) / 1e9f;
					mLastTickNanos = now;
				}
				onUpdate(secondsElapsed);
				final long sleepNanos = TICK_NANOS - (System.nanoTime() - mLastTickNanos);
				if (sleepNanos > 0) {
					Thread.sleep(sleepNanos / 1000000, (int) (sleepNanos % 1000000));
				}
			}
		} catch (final InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** One tick. */
	public void onUpdate(final float pSecondsElapsed) {
		synchronized (this) {
			mSecondsElapsedTotal += pSecondsElapsed;
		}
		final Runnable[] runnables;
		synchronized (mUpdateThreadRunnables) {
			runnables = mUpdateThreadRunnables.toArray(new Runnable[0]);
			mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		for (final IUpdateHandler handler : mUpdateHandlers) {
			handler.onUpdate(pSecondsElapsed);
		}
		mCamera.onUpdate(pSecondsElapsed);
		final Scene scene = mScene;
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Turns a motion event on pView into touch events scaled to the camera size (the view size is
	 * taken as the camera size while the view has none yet), handled now or on the update thread.
	 */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final int action = pMotionEvent.getActionMasked();
		final int actionIndex = pMotionEvent.getActionIndex();
		final ITouchController touchController = mTouchController;
		final boolean multiTouch = touchController != null && touchController.isMultiTouch();
		final float scaleX = pView.getWidth() > 0 ? mCamera.getWidth() / pView.getWidth() : 1;
		final float scaleY = pView.getHeight() > 0 ? mCamera.getHeight() / pView.getHeight() : 1;
		for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
			if (!multiTouch && i != 0) {
				continue;
			}
			final int touchAction;
			switch (action) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					touchAction = TouchEvent.ACTION_DOWN;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					touchAction = TouchEvent.ACTION_UP;
					break;
				case MotionEvent.ACTION_MOVE:
					touchAction = TouchEvent.ACTION_MOVE;
					break;
				case MotionEvent.ACTION_CANCEL:
					touchAction = TouchEvent.ACTION_CANCEL;
					break;
				default:
					continue;
			}
			if (touchAction != TouchEvent.ACTION_MOVE && touchAction != TouchEvent.ACTION_CANCEL && i != actionIndex) {
				continue;
			}
			final float x = pMotionEvent.getX(i) * scaleX;
			final float y = pMotionEvent.getY(i) * scaleY;
			final MotionEvent screenEvent = MotionEvent.obtain(pMotionEvent.getDownTime(), pMotionEvent.getEventTime(), touchAction, x, y, pMotionEvent.getMetaState());
			final TouchEvent touchEvent = new TouchEvent(touchAction, x, y, pMotionEvent.getPointerId(i), screenEvent);
			if (mEngineOptions.getTouchOptions().isRunOnUpdateThread()) {
				runOnUpdateThread(() -> onTouchEvent(touchEvent));
			} else {
				onTouchEvent(touchEvent);
			}
		}
		// Returns true even while the engine is stopped; AndEngine's Engine returns false then and
		// dispatches nothing.
		return true;
	}

	/** pTouchEvent comes in screen coordinates; the HUD gets it so, then the scene in scene coordinates. */
	private void onTouchEvent(final TouchEvent pTouchEvent) {
		final Camera camera = mCamera;
		final HUD hud = camera.getHUD();
		if (hud != null && hud.onSceneTouchEvent(pTouchEvent)) {
			return;
		}
		pTouchEvent.set(camera.getMinX() + pTouchEvent.getX(), camera.getMinY() + pTouchEvent.getY());
		final Scene scene = mScene;
		if (scene != null) {
			scene.onSceneTouchEvent(pTouchEvent);
		}
	}
}
