// Stand-in for AndEngine's Scene: the root entity the engine updates, and the touch areas a touch
// is offered to. With touch area binding on, the area that took a down also gets that touch's
// moves and up.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	public static interface ITouchArea {
		public boolean contains(final float pX, final float pY);

		public float[] convertSceneToLocalCoordinates(final float pX, final float pY);

		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
	}

	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private boolean mTouchAreaBindingEnabled;
	private ITouchArea mBoundTouchArea;

	public void setTouchAreaBindingEnabled(final boolean pTouchAreaBindingEnabled) {
		this.mTouchAreaBindingEnabled = pTouchAreaBindingEnabled;
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	public ArrayList<ITouchArea> getTouchAreas() {
		return this.mTouchAreas;
	}

	/** Offers the touch to the touch areas under it, the last registered first, until one takes it. */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		final boolean down = pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN;
		if(!down && this.mBoundTouchArea != null) {
			final ITouchArea boundTouchArea = this.mBoundTouchArea;
			if(pSceneTouchEvent.getAction() != TouchEvent.ACTION_MOVE) {
				this.mBoundTouchArea = null;
			}
			return this.onAreaTouchEvent(boundTouchArea, pSceneTouchEvent, x, y);
		}
		final ITouchArea[] touchAreas = this.mTouchAreas.toArray(new ITouchArea[this.mTouchAreas.size()]);
		for(int i = touchAreas.length - 1; i >= 0; i--) {
			if(touchAreas[i].contains(x, y) && this.onAreaTouchEvent(touchAreas[i], pSceneTouchEvent, x, y)) {
				if(down && this.mTouchAreaBindingEnabled) {
					this.mBoundTouchArea = touchAreas[i];
				}
				return true;
			}
		}
		return false;
	}

	private boolean onAreaTouchEvent(final ITouchArea pTouchArea, final TouchEvent pSceneTouchEvent, final float pX, final float pY) {
		final float[] local = pTouchArea.convertSceneToLocalCoordinates(pX, pY);
		return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}
}
