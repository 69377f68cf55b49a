// Stand-in for AndEngine (GLES1): makes music from assets. Written from the game's calls; checks the asset opens, decodes nothing.
package org.anddev.andengine.audio.music;

import java.io.IOException;

import android.content.Context;

/**
 * Makes a Music from an asset under the base path; a missing asset raises IOException.
 */
public class MusicFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
		final Music music = new Music();
		pMusicManager.add(music);
		return music;
	}
}
