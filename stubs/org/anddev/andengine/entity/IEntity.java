// Stand-in for AndEngine's IEntity: what modifiers and their listeners see of an entity.
package org.anddev.andengine.entity;

public interface IEntity {
	public float getX();

	public float getY();

	public void setPosition(final float pX, final float pY);
}
