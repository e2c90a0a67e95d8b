/*
 * Walks through the opening screens after launch. It waits for the sound prompt, then answers Yes
 * with -6, which turns sound on and moves to state 4. FIRE at Press Joystick then reaches the main
 * menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class StartTest {

	@Test
	public void splashSoundPromptIntroAndMainMenu() throws Exception {
		final MonkeyBros midlet = Emulator.start();
		Emulator.waitFor("the sound prompt", () -> MonkeyBros.gameState == 3);
		Emulator.press(-6);
		assertTrue(midlet.soundOn);
		assertEquals(4, MonkeyBros.gameState);
		Emulator.waitFor("Press Joystick", () -> (Boolean) Emulator.field(midlet.gameCanvas, "pressJoystickShown"));
		Emulator.pressAction(Canvas.FIRE);
		Emulator.waitFor("the main menu", () -> MonkeyBros.gameState == 5);
	}
}
