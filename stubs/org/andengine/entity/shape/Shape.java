// Stand-in for AndEngine's shape (org.andengine.entity.shape): a rectangle that can be touched and
// tested for collision in scene space; no rendering.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements ITouchArea {
	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	/** Whether the scene point lies in this shape's transformed rectangle; visibility and alpha do not matter. */
	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= getWidth() && local[1] >= 0 && local[1] <= getHeight();
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	/**
	 * Ignored here; AndEngine keeps both blend factors for drawing.
	 */
	public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
	}

	/**
	 * Whether the two rectangles overlap in scene space (rotation and scale included, touching
	 * counts), by a separating-axis test on their corner quads. Invisible, transparent or
	 * zero-scale shapes still collide; a zero-scale shape is a point or a segment.
	 */
	public boolean collidesWith(final Shape pOtherShape) {
		final float[] quad = getSceneQuad();
		final float[] otherQuad = pOtherShape.getSceneQuad();
		if (isSeparated(quad, otherQuad, (quad[0] + quad[4]) - (otherQuad[0] + otherQuad[4]),
				(quad[1] + quad[5]) - (otherQuad[1] + otherQuad[5]))) {
			return false;
		}
		for (final float[] source : new float[][] { quad, otherQuad }) {
			for (int i = 0; i < 8; i += 2) {
				final float edgeX = source[(i + 2) % 8] - source[i];
				final float edgeY = source[(i + 3) % 8] - source[i + 1];
				if (isSeparated(quad, otherQuad, edgeX, edgeY) || isSeparated(quad, otherQuad, -edgeY, edgeX)) {
					return false;
				}
			}
		}
		return true;
	}

	/** The four corners in scene space: x0, y0, ..., x3, y3, going round the rectangle. */
	private float[] getSceneQuad() {
		final float[] quad = new float[8];
		final float[][] corners = { { 0, 0 }, { getWidth(), 0 }, { getWidth(), getHeight() }, { 0, getHeight() } };
		for (int i = 0; i < 4; i++) {
			final float[] scene = convertLocalCoordinatesToSceneCoordinates(corners[i][0], corners[i][1]);
			quad[2 * i] = scene[0];
			quad[2 * i + 1] = scene[1];
		}
		return quad;
	}

	private static boolean isSeparated(final float[] pQuadA, final float[] pQuadB, final float pAxisX, final float pAxisY) {
		if (pAxisX == 0 && pAxisY == 0) {
			return false;
		}
		double minA = Double.MAX_VALUE, maxA = -Double.MAX_VALUE, minB = Double.MAX_VALUE, maxB = -Double.MAX_VALUE;
		for (int i = 0; i < 8; i += 2) {
			final double a = (double) pQuadA[i] * pAxisX + (double) pQuadA[i + 1] * pAxisY;
			final double b = (double) pQuadB[i] * pAxisX + (double) pQuadB[i + 1] * pAxisY;
			minA = Math.min(minA, a);
			maxA = Math.max(maxA, a);
			minB = Math.min(minB, b);
			maxB = Math.max(maxB, b);
		}
		return maxA < minB || maxB < minA;
	}
}
