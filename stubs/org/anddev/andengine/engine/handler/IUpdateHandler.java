// Stand-in for AndEngine's IUpdateHandler: what an engine frame calls.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
