// Stand-in for AndEngine's MoveXModifier: moves an entity's X linearly over its duration. The
// listener hears started on the first frame and finished on the frame that reaches the end.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class MoveXModifier implements IEntityModifier {
	private final float mDuration, mFromX, mToX;
	private final IEntityModifierListener mListener;
	private float mSecondsElapsed;
	private boolean mStarted, mFinished;

	public MoveXModifier(final float pDuration, final float pFromX, final float pToX, final IEntityModifierListener pEntityModifierListener) {
		this.mDuration = pDuration;
		this.mFromX = pFromX;
		this.mToX = pToX;
		this.mListener = pEntityModifierListener;
	}

	public boolean isFinished() {
		return this.mFinished;
	}

	public void onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if(this.mFinished) {
			return;
		}
		if(!this.mStarted) {
			this.mStarted = true;
			if(this.mListener != null) {
				this.mListener.onModifierStarted(this, pEntity);
			}
		}
		this.mSecondsElapsed = Math.min(this.mDuration, this.mSecondsElapsed + pSecondsElapsed);
		pEntity.setPosition(this.mFromX + (this.mToX - this.mFromX) * this.mSecondsElapsed / this.mDuration, pEntity.getY());
		if(this.mSecondsElapsed >= this.mDuration) {
			this.mFinished = true;
			if(this.mListener != null) {
				this.mListener.onModifierFinished(this, pEntity);
			}
		}
	}
}
