// Stand-in for AndEngine (GLES1): makes sounds from assets. Written from the game's calls; checks the asset opens, decodes nothing.
package org.anddev.andengine.audio.sound;

import java.io.IOException;

import android.content.Context;

/**
 * Makes a Sound from an asset under the base path; a missing asset raises IOException.
 */
public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
		final Sound sound = new Sound();
		pSoundManager.add(sound);
		return sound;
	}
}
