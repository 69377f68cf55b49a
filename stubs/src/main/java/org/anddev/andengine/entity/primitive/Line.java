// Stand-in for AndEngine (GLES1): Line. Written from the game's calls; draws nothing.
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.Shape;

/**
 * A line from (x1, y1) to (x2, y2): its position is the first point, its size the span to the second.
 */
public class Line extends Shape {
	private float mLineWidth = 1;

	public Line(final float pX1, final float pY1, final float pX2, final float pY2) {
		super(pX1, pY1, pX2 - pX1, pY2 - pY1);
	}

	/**
	 * The width is only stored; AndEngine passes it to GL when it draws the line.
	 */
	public void setLineWidth(final float pLineWidth) { mLineWidth = pLineWidth; }
}
