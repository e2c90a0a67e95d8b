import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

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

	/** Starts the game and answers the sound prompt with No, up to the main menu. */
	static MonkeyBros toMainMenu() throws Exception {
		final MonkeyBros midlet = start();
		waitFor("the sound prompt", () -> MonkeyBros.gameState == 3);
		press(-7);
		waitFor("Press Joystick", () -> (Boolean) field(midlet.gameCanvas, "pressJoystickShown"));
		pressAction(Canvas.FIRE);
		waitFor("the main menu", () -> MonkeyBros.gameState == 5);
		return midlet;
	}

	/** The game at its main menu: started on first use, else brought back there after a failed test. */
	static MonkeyBros atMainMenu() throws Exception {
		if (midlet == null)
			return toMainMenu();
		if (MonkeyBros.gameState != 5) {
			MonkeyBros.gameState = 5;
			midlet.gameCanvas.selectedIndex = 0;
			midlet.display.setCurrent(midlet.gameCanvas);
		}
		return midlet;
	}

	/** Presses a key once the menus have stopped moving, then waits for them to settle again. */
	static void menuKey(int keyCode) throws Exception {
		final GameCanvas canvas = midlet.gameCanvas;
		Condition idle = () -> !canvas.transitioning && !canvas.menuSelecting && !canvas.menuSliding;
		waitFor("the menu to settle", idle);
		press(keyCode);
		waitFor("the menu to settle", idle);
	}

	static void menuAction(int gameAction) throws Exception {
		menuKey(midlet.gameCanvas.getKeyCode(gameAction));
	}

	/** Moves DOWN, which wraps in every menu, until the item is selected. */
	static void select(int index) throws Exception {
		while (midlet.gameCanvas.selectedIndex != index)
			menuAction(Canvas.DOWN);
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

	static void set(Object owner, String name, Object value) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.set(owner, value);
	}
}
