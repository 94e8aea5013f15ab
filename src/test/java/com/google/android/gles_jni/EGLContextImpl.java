// Test stand-in for the device EGL context that EGL10 creates.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
	/**
	 * The handle is ignored, so every context is alike.
	 */
	public EGLContextImpl(long context) {
	}

	@Override
	public GL getGL() {
		// No GL comes from here; the test hands its own GL to the graphics.
		return null;
	}
}
