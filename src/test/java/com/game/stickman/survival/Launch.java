/*
 * Resolves the launcher intent through the package manager, requires exactly one matching
 * activity, and starts that class with the inherited start() helper, passing the intent with the
 * class named on it. It then alternates idle() with 50 ms sleeps until a wall-clock deadline
 * passes.
 */
package com.game.stickman.survival;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/**
 * The README's start command: starts the manifest's launcher activity the way Android does and
 * lets the program run for launch.seconds (default 30), printing what it does.
 */
public class Launch extends GameTesting {
	@Test
	public void run() throws Exception {
		// Set before the activity starts, so android.util.Log output from startup reaches the
		// console too.
		ShadowLog.stream = System.out;
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
		// Zero launcher activities, or more than one, fails here, so the activity to start is
		// never ambiguous.
		assertEquals(1, found.size());
		main.setClassName(main.getPackage(), found.get(0).activityInfo.name);
		@SuppressWarnings("unchecked")
		Activity activity = start((Class<Activity>) Class.forName(found.get(0).activityInfo.name), main);
		System.out.println("Started " + activity.getClass().getSimpleName() + " from the launcher intent");
		// With -Dlaunch.seconds=5 the deadline is now plus 5000 ms; an absent or non-numeric
		// property falls back to 30.
		long end = System.currentTimeMillis() + 1000L * Integer.getInteger("launch.seconds", 30);
		while (System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(50);
		}
	}
}
