package com.game.stickman.survival;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Writes a Stats object off the UI thread: execute(stats, context).
 */
public class StatsTask extends AsyncTask<Object, Void, Void> {

	/**
	 * The parameters must be a Stats followed by a Context. Anything else fails the casts.
	 */
	@Override
	protected Void doInBackground(final Object... pParams) {
		((Stats) pParams[0]).writeObject((Context) pParams[1]);
		return null;
	}
}
