package com.game.stickman.survival;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

/**
 * Progress of one chapter (highest unlocked level and a record per won level), serialized to the
 * app-private file name + extra, e.g. "stats_data_chapter1".
 */
public class Stats implements Serializable {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final long serialVersionUID = 1L;

	// ===========================================================
	// Fields
	// ===========================================================

	private String mFileName;
	/**
	 * Public so the level menu can tell whether the held Stats belongs to its chapter.
	 */
	public String mFileExtra;

	/**
	 * Starts at 0, so the first setMaxLevel with any positive level returns true.
	 */
	private int mMaxLevel = 0;
	private final HashMap<Integer, Level> mLevels = new HashMap<Integer, Level>();

	// ===========================================================
	// Constructors
	// ===========================================================

	public Stats(final Context pContext, final String pFileName, final String pFileExtra) {
		// The context is not kept; readObject and writeObject are given one each time.
		setFile(pFileName, pFileExtra);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void setFile(final String pFileName, final String pFileExtra) {
		this.mFileName = pFileName;
		this.mFileExtra = pFileExtra;
	}

	/**
	 * @return the Stats stored in this object's file, or null when nothing readable is stored.
	 */
	public Stats readObject(final Context pContext) {
		try {
			// Name and extra are joined as they are, e.g. "stats_data" + "_chapter1".
			final ObjectInputStream in = new ObjectInputStream(pContext.openFileInput(this.mFileName + this.mFileExtra));
			try {
				return (Stats) in.readObject();
			} finally {
				// Closed in finally, so a failed read does not leave the file open.
				in.close();
			}
		} catch (final Exception e) {
			// Any failure, a missing file, bad data or a mismatched class, gives null, and the
			// caller starts a fresh Stats.
			return null;
		}
	}

	public void writeObject(final Context pContext) {
		try {
			final ObjectOutputStream out = new ObjectOutputStream(pContext.openFileOutput(this.mFileName + this.mFileExtra, Context.MODE_PRIVATE));
			try {
				out.writeObject(this);
			} finally {
				out.close();
			}
		} catch (final IOException e) {
			// Only an IOException is caught and logged; the data stays in memory.
			Slog.i("Stats", e.toString());
		}
	}

	/**
	 * Raises the highest unlocked level.
	 * @return true only when pLevel is higher than the stored maximum.
	 */
	public boolean setMaxLevel(final int pLevel) {
		if (pLevel > this.mMaxLevel) {
			this.mMaxLevel = pLevel;
			return true;
		}
		return false;
	}

	public int getMaxLevel() {
		return this.mMaxLevel;
	}

	/**
	 * Keeps the level's record; the waypoints are copied, as the caller keeps changing its map.
	 */
	public void saveLevel(final Integer pLevel, final int pAttempts, final long pTime, final HashMap<Integer, Boolean> pWayPoints) {
		// A second save for the same level replaces its record.
		this.mLevels.put(pLevel, new Level(pAttempts, pTime, new HashMap<Integer, Boolean>(pWayPoints)));
	}

	/**
	 * Fills pWayPoints with the waypoints saved for the level.
	 * @return the level's record, or null when it has none.
	 */
	public Level getLevel(final int pLevel, final HashMap<Integer, Boolean> pWayPoints) {
		final Level level = this.mLevels.get(pLevel);
		if (level != null) {
			// Saved entries overwrite those in the caller's map; its other entries are kept.
			pWayPoints.putAll(level.mWayPoints);
		}
		return level;
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	/**
	 * Record of a won level: attempts, time in ms and the waypoints taken.
	 */
	public static class Level implements Serializable {
		/**
		 * Keep this value: a changed one makes files already stored unreadable, and readObject
		 * then gives null.
		 */
		private static final long serialVersionUID = 1L;

		public final int mAttempts;
		public final long mTime;
		public final HashMap<Integer, Boolean> mWayPoints;

		public Level(final int pAttempts, final long pTime, final HashMap<Integer, Boolean> pWayPoints) {
			this.mAttempts = pAttempts;
			this.mTime = pTime;
			this.mWayPoints = pWayPoints;
		}
	}
}
