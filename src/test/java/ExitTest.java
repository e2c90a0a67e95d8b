/*
 * Drives the exit path from the main menu. It adds one entry to each high score list, opens the
 * quit dialog, declines it, then confirms it. Finally it reopens the record store to check that
 * both entries were kept.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit from the main menu: No keeps the game, Yes saves the high scores and ends the MIDlet. */
public class ExitTest {

	@Test
	public void quitDialogSavesTheScoresForTheNextStart() throws Exception {
		MonkeyBros midlet = Emulator.toMainMenu();
		GameCanvas canvas = midlet.gameCanvas;
		midlet.highScores.addEntry("Ann", 120, 0);
		midlet.highScores.addEntry("Bob", 90, 1);
		// UP from the first item wraps round to item 4, the item that opens the quit dialog.
		Emulator.menuAction(Canvas.UP);
		assertEquals(4, canvas.selectedIndex);
		Emulator.menuAction(Canvas.FIRE);
		assertTrue(canvas.showingQuitDialog);
		Emulator.menuKey(-7);
		assertFalse(canvas.showingQuitDialog);
		assertEquals(5, MonkeyBros.gameState);
		Emulator.menuAction(Canvas.FIRE);
		// -6 confirms the dialog that the second FIRE opened. The MIDlet has ended once the bridge
		// holds no context for it.
		Emulator.press(-6);
		Emulator.waitFor("the MIDlet to end", () -> MIDletBridge.getMIDletContext(midlet) == null);

		HighScores saved = HighScores.open((MIDlet) midlet);
		assertArrayEquals(new String[] { "Ann", null, null }, saved.names);
		assertEquals(120, saved.scores[0]);
		assertArrayEquals(new String[] { "Bob", null, null }, saved.altNames);
		assertEquals(90, saved.altScores[0]);
	}
}
