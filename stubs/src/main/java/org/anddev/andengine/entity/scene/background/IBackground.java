// Stand-in for AndEngine (GLES1): IBackground. Written from the game's calls; draws nothing.
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/**
 * What is behind a scene; updated by the scene each tick.
 */
public interface IBackground extends IUpdateHandler {
}
