// Stand-in for AndEngine's IModifier: a change applied to an item over engine frames.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {
	public boolean isFinished();

	public void onUpdate(final float pSecondsElapsed, final T pItem);

	public static interface IModifierListener<T> {
		public void onModifierStarted(final IModifier<T> pModifier, final T pItem);

		public void onModifierFinished(final IModifier<T> pModifier, final T pItem);
	}
}
