// Stand-in for AndEngine's entity modifier (org.andengine.entity.modifier): changes an entity over
// update time; a finished modifier is dropped by the entity.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public abstract class EntityModifier {
	/** Advances by up to pSecondsElapsed and returns the seconds actually used. */
	public abstract float onUpdate(float pSecondsElapsed, Entity pEntity);

	public abstract boolean isFinished();

	public abstract void reset();
}
