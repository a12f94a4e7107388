import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.URL;

/**
 * Plays the applet host's part for the tests: the applet's document
 * base is the part's folder, which holds ring.gif, its images load
 * through the Toolkit, it is shown in a Frame and driven on the AWT
 * event thread, as the host does.
 */
final class AppletHost {

	private AppletHost() {}

	/**
	 * Starts the applet as its host does: hands it the stub, calls
	 * init() and shows it at 480 by 480.
	 * @return the frame that shows the applet.
	 */
	static Frame start(Applet applet) throws Exception {
		// The working directory becomes both document and code base, so the tests must run from
		// the part's folder for ring.gif to load.
		URL base = new File("").getAbsoluteFile().toURI().toURL();
		// One proxy serves as both stub and context. Any other call returns null, so a stub or
		// context method with a primitive result, other than isActive, would fail on unboxing.
		Object host = Proxy.newProxyInstance(AppletHost.class.getClassLoader(),
			new Class[] {AppletStub.class, AppletContext.class},
			(proxy, method, args) -> {
				switch (method.getName()) {
					case "getDocumentBase": case "getCodeBase": return base;
					case "getAppletContext": return proxy;
					case "getImage": return Toolkit.getDefaultToolkit().getImage((URL) args[0]);
					case "isActive": return true;
					default: return null;
				}
			});
		Frame frame = new Frame();
		run(() -> {
			// The stub goes in before init(), since init() may ask it for the document base and
			// images.
			applet.setStub((AppletStub) host);
			frame.add(applet);
			frame.setSize(480, 480);
			applet.init();
			frame.setVisible(true);
			applet.start();
		});
		return frame;
	}

	/** Runs an action on the AWT event thread, where the host runs the applet's listeners. */
	static void run(Runnable action) throws Exception {
		try {
			EventQueue.invokeAndWait(action);
		} catch (InvocationTargetException e) {
			// The action's own failure is rethrown so the test reports it. A Runnable cannot throw
			// checked exceptions, so the cause is an Error or a RuntimeException.
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			throw (Exception) e.getCause();
		}
	}

	/** Delivers a mouse click at (x, y) to the component, as the user's click reaches it. */
	static void click(Component c, int x, int y) throws Exception {
		// Only MOUSE_CLICKED is sent, with no press or release, straight to the component's
		// listeners.
		run(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED,
			System.currentTimeMillis(), 0, x, y, 1, false)));
	}

	/** Reads a field that the object keeps to itself. */
	static Object field(Object o, String name) throws Exception {
		// Finds only fields declared by the object's own class, not inherited ones.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
