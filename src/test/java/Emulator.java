import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts MonkeyBros once per test JVM in MicroEmulator's headless host (gameState is
 * static), presses keys through the emulator's display and waits, bounded, for the game to react.
 */
public final class Emulator {

	static MonkeyBros midlet;

	static synchronized MonkeyBros start() throws Exception {
		if (midlet == null) {
			Headless.main(new String[] { "--resizableDevice", "176", "208", "--appclassloader", "system", "MonkeyBros" });
			midlet = (MonkeyBros) MIDletBridge.getCurrentMIDlet();
		}
		return midlet;
	}

	static void press(int keyCode) throws InterruptedException {
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
		Thread.sleep(60);
	}

	static void pressAction(int gameAction) throws InterruptedException {
		press(midlet.gameCanvas.getKeyCode(gameAction));
	}

	interface Condition {
		boolean holds() throws Exception;
	}

	static void waitFor(String what, Condition condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(20);
		}
	}

	static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}
