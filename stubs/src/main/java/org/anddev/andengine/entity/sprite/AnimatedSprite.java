// Stand-in for AndEngine (GLES1): AnimatedSprite. Written from the game's calls; draws nothing.
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A sprite showing one tile of a tiled region at a time; animations step the tile index over the
 * time the sprite is updated with. A loop count of -1 loops forever, 0 plays once, n plays n more times.
 * A finished animation stays on its last frame and then tells its listener.
 */
public class AnimatedSprite extends Sprite {
	public interface IAnimationListener {
		public void onAnimationEnd(AnimatedSprite pAnimatedSprite);
	}

	private static final int LOOP_CONTINUOUSLY = -1;

	/**
	 * The tile index lives on the sprite in this stub. In AndEngine, a tiled sprite keeps it on
	 * its tiled texture region, so all sprites sharing one region also share their shown frame.
	 */
	private int mCurrentTileIndex;
	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private long mAnimationDuration;
	private int mFirstTileIndex;
	private int mLoopCount;
	private IAnimationListener mAnimationListener;
	private float mAnimationProgress;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
	}

	@Override
	public TiledTextureRegion getTextureRegion() {
		return (TiledTextureRegion) mTextureRegion;
	}

	public int getCurrentTileIndex() { return mCurrentTileIndex; }

	/** Any index is kept as given. */
	public void setCurrentTileIndex(final int pTileIndex) { mCurrentTileIndex = pTileIndex; }

	public boolean isAnimationRunning() { return mAnimationRunning; }

	public void stopAnimation() {
		mAnimationRunning = false;
	}

	public void stopAnimation(final int pTileIndex) {
		mAnimationRunning = false;
		mCurrentTileIndex = pTileIndex;
	}

	public void animate(final long pFrameDurationEach) {
		animate(pFrameDurationEach, true);
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop) {
		animate(pFrameDurationEach, pLoop, null);
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
		final int tileCount = getTextureRegion().getTileCount();
		final long[] frameDurations = new long[tileCount];
		Arrays.fill(frameDurations, pFrameDurationEach);
		animate(frameDurations, 0, tileCount - 1, pLoop ? LOOP_CONTINUOUSLY : 0, pAnimationListener);
	}

	public void animate(final long[] pFrameDurations, final boolean pLoop) {
		animate(pFrameDurations, 0, getTextureRegion().getTileCount() - 1, pLoop);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUSLY : 0, null);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount, final IAnimationListener pAnimationListener) {
		if (pFrameDurations.length != pLastTileIndex - pFirstTileIndex + 1) {
			throw new IllegalArgumentException("Need " + (pLastTileIndex - pFirstTileIndex + 1) + " frame durations, got " + pFrameDurations.length);
		}
		mFrameDurations = pFrameDurations.clone();
		mAnimationDuration = 0;
		for (final long duration : pFrameDurations) {
			mAnimationDuration += duration;
		}
		mFirstTileIndex = pFirstTileIndex;
		mLoopCount = pLoopCount;
		mAnimationListener = pAnimationListener;
		mAnimationProgress = 0;
		mCurrentTileIndex = pFirstTileIndex;
		mAnimationRunning = true;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (mAnimationRunning) {
			mAnimationProgress += pSecondsElapsed;
			final long progressMs = (long) (mAnimationProgress * 1000);
			final int frameCount = mFrameDurations.length;
			if (mLoopCount != LOOP_CONTINUOUSLY && progressMs >= mAnimationDuration * (mLoopCount + 1)) {
				mCurrentTileIndex = mFirstTileIndex + frameCount - 1;
				mAnimationRunning = false;
				if (mAnimationListener != null) {
					mAnimationListener.onAnimationEnd(this);
				}
			} else if (mAnimationDuration > 0) {
				long inLoop = progressMs % mAnimationDuration;
				int frame = 0;
				while (frame < frameCount - 1 && inLoop >= mFrameDurations[frame]) {
					inLoop -= mFrameDurations[frame];
					frame++;
				}
				mCurrentTileIndex = mFirstTileIndex + frame;
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
