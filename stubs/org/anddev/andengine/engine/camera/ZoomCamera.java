// Stand-in for AndEngine's ZoomCamera: the visible part of the scene. Nothing is rendered, so it
// keeps nothing.
package org.anddev.andengine.engine.camera;

public class ZoomCamera {
	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
	}
}
