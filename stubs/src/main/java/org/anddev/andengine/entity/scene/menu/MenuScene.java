// Stand-in for AndEngine (GLES1): MenuScene. Written from the game's calls; draws nothing.
package org.anddev.andengine.entity.scene.menu;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.menu.animator.IMenuAnimator;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * A camera scene of menu items. Each item is a touch area: a touch down selects it, and a touch up
 * on it tells the click listener with the item (and so its id).
 */
public class MenuScene extends CameraScene {
	public interface IOnMenuItemClickListener {
		public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
	}

	private final ArrayList<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
	private IOnMenuItemClickListener mOnMenuItemClickListener;
	private IMenuAnimator mMenuAnimator;

	public MenuScene(final Camera pCamera) {
		super(pCamera);
		setOnAreaTouchListener(new IOnAreaTouchListener() {
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				return pTouchArea instanceof IMenuItem && onMenuItemTouched(pSceneTouchEvent, (IMenuItem) pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		});
	}

	private boolean onMenuItemTouched(final TouchEvent pSceneTouchEvent, final IMenuItem pMenuItem, final float pLocalX, final float pLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			pMenuItem.onSelected();
		} else if (pSceneTouchEvent.isActionUp()) {
			pMenuItem.onUnselected();
			final IOnMenuItemClickListener listener = mOnMenuItemClickListener;
			if (listener != null) {
				// The listener's result is dropped and the touch always counts as handled;
				// AndEngine returns whatever the listener returns.
				listener.onMenuItemClicked(this, pMenuItem, pLocalX, pLocalY);
			}
		}
		return true;
	}

	public void addMenuItem(final IMenuItem pMenuItem) {
		mMenuItems.add(pMenuItem);
		attachChild(pMenuItem);
		registerTouchArea(pMenuItem);
	}


	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pListener) { mOnMenuItemClickListener = pListener; }

	public void setMenuAnimator(final IMenuAnimator pMenuAnimator) { mMenuAnimator = pMenuAnimator; }

	/** Lays the items out with the animator, then animates them in. */
	public void buildAnimations() {
		final IMenuAnimator animator = mMenuAnimator;
		if (animator != null) {
			animator.prepareAnimations(this, mCamera.getWidth(), mCamera.getHeight());
			animator.buildAnimations(this, mCamera.getWidth(), mCamera.getHeight());
		}
	}

}
