// Stand-in for AndEngine (GLES1): the TMX loading failure. Written from the game's calls.
package org.anddev.andengine.entity.layer.tiled.tmx.util.exception;

/**
 * A .tmx file could not be read or parsed; the cause says why.
 */
public class TMXLoadException extends Exception {
	private static final long serialVersionUID = 1L;

	public TMXLoadException(final String pMessage) {
		super(pMessage);
	}

	public TMXLoadException(final Throwable pCause) {
		super(pCause);
	}
}
