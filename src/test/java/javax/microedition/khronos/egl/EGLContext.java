// Test stand-in for the device EGL: one config is found and the boolean calls succeed.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	public static EGL getEGL() {
		// Each call builds a new proxy.
		return (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
			// The fifth argument is the config-count array, so the lookup reports one match.
			if (method.getName().equals("eglChooseConfig")) ((int[]) args[4])[0] = 1;
			// Methods that return displays, surfaces, configs or contexts all get null.
			return method.getReturnType() == boolean.class ? true : null;
		});
	}

	public abstract GL getGL();
}
