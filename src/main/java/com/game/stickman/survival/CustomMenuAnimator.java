package com.game.stickman.survival;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.animator.IMenuAnimator;
import org.anddev.andengine.entity.shape.Shape;

/**
 * Lays out the rows of a CustomMenuScene: each row centred on the camera width, the rows stacked
 * and centred on the camera height, with the spacing between items and between rows. Hidden
 * entries take no room.
 */
public class CustomMenuAnimator implements IMenuAnimator {
	// ===========================================================
	// Fields
	// ===========================================================

	private final float mSpacing;

	// ===========================================================
	// Constructors
	// ===========================================================

	public CustomMenuAnimator(final float pSpacing) {
		this.mSpacing = pSpacing;
	}

	// ===========================================================
	// Methods from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void buildAnimations(final MenuScene pMenuScene, final float pCameraWidth, final float pCameraHeight) {
		final ArrayList<ArrayList<IEntity>> rows = ((CustomMenuScene) pMenuScene).getRows();

		// First pass: the total height of the rows that show anything.
		float totalHeight = 0;
		int shownRows = 0;
		for (final ArrayList<IEntity> row : rows) {
			final float rowHeight = getRowHeight(row);
			if (rowHeight > 0) {
				totalHeight += rowHeight;
				shownRows++;
			}
		}
		// Spacing goes only between shown rows. Example: three rows 50 px high with spacing 10
		// give 170, so on a 480 px camera the first row starts at y 155.
		if (shownRows > 1) {
			totalHeight += this.mSpacing * (shownRows - 1);
		}

		// Second pass: place each visible entry, centred within its row.
		float y = (pCameraHeight - totalHeight) / 2;
		for (final ArrayList<IEntity> row : rows) {
			final float rowHeight = getRowHeight(row);
			// Rows with nothing visible, such as the empty row left by a trailing br(), take
			// neither height nor spacing.
			if (rowHeight == 0) {
				continue;
			}

			float rowWidth = 0;
			int shown = 0;
			for (final IEntity entity : row) {
				if (entity.isVisible()) {
					// Every entry must be a Shape, else this cast throws.
					rowWidth += ((Shape) entity).getWidth();
					shown++;
				}
			}
			// shown is at least 1 here, since the row has a visible entry.
			rowWidth += this.mSpacing * (shown - 1);

			float x = (pCameraWidth - rowWidth) / 2;
			for (final IEntity entity : row) {
				if (entity.isVisible()) {
					final Shape shape = (Shape) entity;
					// Shorter entries are centred vertically within the row's height.
					shape.setPosition(x, y + (rowHeight - shape.getHeight()) / 2);
					x += shape.getWidth() + this.mSpacing;
				}
			}
			y += rowHeight + this.mSpacing;
		}
	}

	/**
	 * Nothing to prepare: buildAnimations sets the final positions directly.
	 */
	@Override
	public void prepareAnimations(final MenuScene pMenuScene, final float pCameraWidth, final float pCameraHeight) {
	}

	// ===========================================================
	// Methods
	// ===========================================================

	/**
	 * @return the height of the row's tallest visible entry, 0 when none is visible.
	 */
	private float getRowHeight(final ArrayList<IEntity> pRow) {
		float height = 0;
		for (final IEntity entity : pRow) {
			if (entity.isVisible()) {
				height = Math.max(height, ((Shape) entity).getHeight());
			}
		}
		return height;
	}
}
