// Stand-in for AndEngine's entity interface (org.andengine.entity); the members the game calls on it.
package org.andengine.entity;

import org.andengine.entity.modifier.EntityModifier;

public interface IEntity {
	float getX();

	float getY();

	void setX(float pX);

	float getRotation();

	IEntity getChildByIndex(int pIndex);

	void registerEntityModifier(EntityModifier pEntityModifier);

	void clearEntityModifiers();
}
