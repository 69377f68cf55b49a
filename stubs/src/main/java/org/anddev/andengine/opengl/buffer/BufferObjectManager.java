// Stand-in for AndEngine (GLES1): the manager of GL buffer objects. Written from the game's calls; holds no buffers.
package org.anddev.andengine.opengl.buffer;

/**
 * One instance is the active one, for the whole process.
 */
public class BufferObjectManager {
	private static BufferObjectManager sActiveInstance;

	public static synchronized void setActiveInstance(final BufferObjectManager pActiveInstance) {
		sActiveInstance = pActiveInstance;
	}

}
