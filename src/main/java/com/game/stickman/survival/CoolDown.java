package com.game.stickman.survival;

/**
 * Limits the fire rate: one shared instance, timed on the wall clock so slow motion does not
 * change it.
 */
public class CoolDown {
	// ===========================================================
	// Fields
	// ===========================================================

	private static CoolDown sInstance;

	private long mDelay = 0;
	private long mLastTime = 0;

	// ===========================================================
	// Constructors
	// ===========================================================

	private CoolDown() {
	}

	/**
	 * Created on first use; synchronized so two threads cannot make two instances.
	 */
	public static synchronized CoolDown sharedCoolDown() {
		if (sInstance == null) {
			sInstance = new CoolDown();
		}
		return sInstance;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void setCooldownDelay(final long pDelay) {
		this.mDelay = pDelay;
	}

	/**
	 * True when at least the delay (ms) has passed since the last true; a true restarts the clock.
	 */
	public boolean checkValidity() {
		final long now = System.currentTimeMillis();
		// With mLastTime at 0 the first check passes; a delay of 0 lets every check pass.
		if (now - this.mLastTime >= this.mDelay) {
			this.mLastTime = now;
			return true;
		}
		return false;
	}
}
