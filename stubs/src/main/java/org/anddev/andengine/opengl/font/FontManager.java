// Stand-in for AndEngine (GLES1): the engine's font manager. Written from the game's calls; uploads nothing.
package org.anddev.andengine.opengl.font;

import java.util.HashSet;

/**
 * Keeps the fonts loaded into one engine.
 */
public class FontManager {
	private final HashSet<Font> mFonts = new HashSet<Font>();

	public synchronized void loadFont(final Font pFont) {
		this.mFonts.add(pFont);
	}

	public synchronized void loadFonts(final Font... pFonts) {
		for (final Font font : pFonts) {
			this.loadFont(font);
		}
	}
}
