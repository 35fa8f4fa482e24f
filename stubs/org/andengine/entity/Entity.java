// Stand-in for the AndEngine entity (org.andengine.entity, AnchorCenter API); no rendering.
// The position is where the anchor (default the centre) sits in the parent's local space, whose
// origin is the parent's bottom-left corner. Scale and rotation (degrees, clockwise) act about the
// centre.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.EntityModifier;
import org.andengine.util.adt.color.Color;

public class Entity implements IEntity {
	private float mX;
	private float mY;
	private float mWidth;
	private float mHeight;
	private float mAnchorCenterX = 0.5f;
	private float mAnchorCenterY = 0.5f;
	private float mRotation;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mAlpha = 1;
	private boolean mVisible = true;
	private boolean mIgnoreUpdate;
	private int mZIndex;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<EntityModifier> mEntityModifiers = new ArrayList<EntityModifier>();

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	// Position, size, anchor

	@Override
	public float getX() {
		return mX;
	}

	@Override
	public float getY() {
		return mY;
	}

	@Override
	public void setX(final float pX) {
		mX = pX;
	}

	public void setY(final float pY) {
		mY = pY;
	}

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setWidth(final float pWidth) {
		mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		mHeight = pHeight;
	}

	public void setSize(final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public void setAnchorCenter(final float pAnchorCenterX, final float pAnchorCenterY) {
		mAnchorCenterX = pAnchorCenterX;
		mAnchorCenterY = pAnchorCenterY;
	}

	public void setAnchorCenterX(final float pAnchorCenterX) {
		mAnchorCenterX = pAnchorCenterX;
	}

	public void setAnchorCenterY(final float pAnchorCenterY) {
		mAnchorCenterY = pAnchorCenterY;
	}

	// Rotation, scale

	@Override
	public float getRotation() {
		return mRotation;
	}

	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	public void setScale(final float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	public void setScale(final float pScaleX, final float pScaleY) {
		mScaleX = pScaleX;
		mScaleY = pScaleY;
	}

	public void setScaleX(final float pScaleX) {
		mScaleX = pScaleX;
	}

	public void setScaleY(final float pScaleY) {
		mScaleY = pScaleY;
	}

	// Colour, visibility, order (nothing is drawn; only the alpha is kept)

	public float getAlpha() {
		return mAlpha;
	}

	public void setAlpha(final float pAlpha) {
		mAlpha = pAlpha;
	}

	/** The colour is an ARGB int; its alpha byte sets the alpha. */
	public void setColor(final int pARGB) {
		mAlpha = (pARGB >>> 24) / 255f;
	}

	public void setColor(final Color pColor) {
		mAlpha = pColor.getAlpha();
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}

	public void setZIndex(final int pZIndex) {
		mZIndex = pZIndex;
	}

	// Children

	public IEntity getParent() {
		return mParent;
	}

	@Override
	public IEntity getChildByIndex(final int pIndex) {
		return mChildren.get(pIndex);
	}

	public void attachChild(final IEntity pEntity) {
		// The cast throws ClassCastException for any IEntity that is not this Entity class,
		// whereas AndEngine's attachChild accepts any IEntity.
		final Entity child = (Entity) pEntity;
		if (child.mParent != null) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		mChildren.add(child);
		child.mParent = this;
	}

	public boolean detachChild(final IEntity pEntity) {
		final Entity child = (Entity) pEntity;
		if (child.mParent != this || !mChildren.remove(child)) {
			return false;
		}
		child.mParent = null;
		return true;
	}

	/** Orders the direct children by z-index; children with equal z-index keep their order. */
	public void sortChildren() {
		Collections.sort(mChildren, new Comparator<Entity>() {
			@Override
			public int compare(final Entity pA, final Entity pB) {
				return Integer.compare(pA.mZIndex, pB.mZIndex);
			}
		});
	}

	// Updates

	public boolean isIgnoreUpdate() {
		return mIgnoreUpdate;
	}

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		mIgnoreUpdate = pIgnoreUpdate;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return mUpdateHandlers.remove(pUpdateHandler);
	}

	@Override
	public void registerEntityModifier(final EntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	@Override
	public void clearEntityModifiers() {
		mEntityModifiers.clear();
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (!mIgnoreUpdate) {
			onManagedUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Runs the update handlers, then the entity modifiers, then the children. Each list is walked
	 * over a copy, and entries removed meanwhile (by a callback) are skipped.
	 */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// Update handlers run before entity modifiers here, but AndEngine's Entity updates the
		// modifiers first and then the handlers, so a handler in this stub sees the values from
		// before this frame's modifier step.
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			if (mUpdateHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		for (final EntityModifier modifier : new ArrayList<EntityModifier>(mEntityModifiers)) {
			if (mEntityModifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished()) {
					mEntityModifiers.remove(modifier);
				}
			}
		}
		for (final Entity child : new ArrayList<Entity>(mChildren)) {
			if (child.mParent == this) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	// Coordinates

	/** Local point (origin at this entity's bottom-left corner) to the scene, through every parent. */
	public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY) {
		// Each call returns a new array, whereas AndEngine's Entity returns a shared temporary
		// array that the next conversion overwrites.
		final double[] point = { pX, pY };
		for (Entity entity = this; entity != null; entity = entity.mParent) {
			entity.localToParent(point);
		}
		return new float[] { (float) point[0], (float) point[1] };
	}

	/** Scene point to this entity's local space; NaN or infinite when a scale on the way is 0. */
	public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
		// This also returns a new array on each call, unlike AndEngine, which reuses one shared
		// array for scene-to-local results.
		final ArrayList<Entity> chain = new ArrayList<Entity>();
		for (Entity entity = this; entity != null; entity = entity.mParent) {
			chain.add(0, entity);
		}
		final double[] point = { pX, pY };
		for (final Entity entity : chain) {
			entity.parentToLocal(point);
		}
		return new float[] { (float) point[0], (float) point[1] };
	}

	private void localToParent(final double[] pPoint) {
		final double centerX = mWidth * 0.5;
		final double centerY = mHeight * 0.5;
		final double x = (pPoint[0] - centerX) * mScaleX;
		final double y = (pPoint[1] - centerY) * mScaleY;
		final double radians = Math.toRadians(mRotation);
		final double cos = Math.cos(radians);
		final double sin = Math.sin(radians);
		pPoint[0] = x * cos + y * sin + centerX - mAnchorCenterX * mWidth + mX;
		pPoint[1] = -x * sin + y * cos + centerY - mAnchorCenterY * mHeight + mY;
	}

	private void parentToLocal(final double[] pPoint) {
		final double centerX = mWidth * 0.5;
		final double centerY = mHeight * 0.5;
		final double x = pPoint[0] - mX + mAnchorCenterX * mWidth - centerX;
		final double y = pPoint[1] - mY + mAnchorCenterY * mHeight - centerY;
		final double radians = Math.toRadians(mRotation);
		final double cos = Math.cos(radians);
		final double sin = Math.sin(radians);
		pPoint[0] = (x * cos - y * sin) / mScaleX + centerX;
		pPoint[1] = (x * sin + y * cos) / mScaleY + centerY;
	}
}
