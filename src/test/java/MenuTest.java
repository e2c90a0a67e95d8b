/*
 * Drives the menus by key presses and checks gameState and the selected index after each step.
 * Each test starts at the main menu through Emulator.atMainMenu, which forces state 5 back if an
 * earlier test stopped elsewhere. Each test leaves again with -7, and the item it came from must
 * still be selected afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

/** Main menu, Settings, Help and High Scores, each driven by keys from the main menu. */
public class MenuTest {

	MonkeyBros midlet;
	GameCanvas canvas;

	@Before
	public void atMainMenu() throws Exception {
		midlet = Emulator.atMainMenu();
		canvas = midlet.gameCanvas;
	}

	@Test
	public void mainMenuWrapsAndOpensTheSelectedItem() throws Exception {
		Emulator.select(0);
		Emulator.menuAction(Canvas.UP);
		assertEquals(4, canvas.selectedIndex);
		Emulator.menuAction(Canvas.DOWN);
		assertEquals(0, canvas.selectedIndex);
		Emulator.menuAction(Canvas.DOWN);
		// -6 opens the selected item, here item 1. That leads to state 14, the same state FIRE on
		// item 1 reaches in the high scores test.
		Emulator.menuKey(-6);
		assertEquals(14, MonkeyBros.gameState);
		Emulator.menuKey(-7);
		assertEquals(5, MonkeyBros.gameState);
		assertEquals(1, canvas.selectedIndex);
	}

	@Test
	public void settingsToggleSoundAndHint() throws Exception {
		Emulator.select(2);
		Emulator.menuAction(Canvas.FIRE);
		assertEquals(15, MonkeyBros.gameState);
		boolean sound = midlet.soundOn;
		Emulator.menuAction(Canvas.FIRE);
		assertEquals(!sound, midlet.soundOn);
		// In Settings, item 1 toggles the hint. The wait lets the status drawn on screen catch up
		// with hintOn.
		Emulator.menuAction(Canvas.DOWN);
		Emulator.menuAction(Canvas.FIRE);
		assertFalse(canvas.hintOn);
		Emulator.waitFor("Hint Off on screen", () -> canvas.hintStatus.trim().equals("Off"));
		Emulator.menuAction(Canvas.FIRE);
		assertTrue(canvas.hintOn);
		Emulator.menuKey(-7);
		assertEquals(5, MonkeyBros.gameState);
		assertEquals(2, canvas.selectedIndex);
	}

	@Test
	public void helpPagesTurnAndGoBack() throws Exception {
		Emulator.select(3);
		Emulator.menuAction(Canvas.FIRE);
		assertEquals(12, MonkeyBros.gameState);
		String[] titles = { "About", "Instructions", "Credits" };
		int[] states = { 10, 8, 13 };
		TextBox page = midlet.pageBox;
		for (int i = 0; i < 3; i++) {
			Emulator.select(i);
			Emulator.menuAction(Canvas.FIRE);
			assertEquals(states[i], MonkeyBros.gameState);
			assertEquals(titles[i], page.title);
			// Instructions is expected to span more than one page, so DOWN turns it to page 2 and
			// UP turns it back to page 1.
			if (i == 1) {
				assertFalse("Instructions is longer than a page", page.atEnd);
				Emulator.pressAction(Canvas.DOWN);
				assertEquals(2, page.page);
				Emulator.pressAction(Canvas.UP);
				assertEquals(1, page.page);
			}
			Emulator.menuKey(-7);
			assertEquals(12, MonkeyBros.gameState);
			assertEquals(i, canvas.selectedIndex);
		}
		Emulator.menuKey(-7);
		assertEquals(5, MonkeyBros.gameState);
		assertEquals(3, canvas.selectedIndex);
	}

	@Test
	public void highScoresShowEachModesList() throws Exception {
		// Both entries go to the mode 1 list. Item 0 of the mode choice therefore shows an empty
		// list, and item 1 shows the entries highest first: Bob's 300 above Ann's 100.
		midlet.highScores.addEntry("Ann", 100, 1);
		midlet.highScores.addEntry("Bob", 300, 1);
		Emulator.select(1);
		Emulator.menuAction(Canvas.FIRE);
		assertEquals(14, MonkeyBros.gameState);
		Emulator.menuAction(Canvas.FIRE);
		assertEquals(9, MonkeyBros.gameState);
		assertNull("Arcade has no scores", canvas.highScoreNames[0]);
		Emulator.menuKey(-7);
		assertEquals(14, MonkeyBros.gameState);
		Emulator.menuAction(Canvas.DOWN);
		Emulator.menuAction(Canvas.FIRE);
		assertEquals(9, MonkeyBros.gameState);
		Emulator.waitFor("the list drawn highest first", () -> "Bob".equals(canvas.highScoreNames[0]));
		assertEquals(300, canvas.highScores[0]);
		assertEquals("Ann", canvas.highScoreNames[1]);
		// Two presses of -7 step back from the list to the mode choice, then to the main menu.
		Emulator.menuKey(-7);
		Emulator.menuKey(-7);
		assertEquals(5, MonkeyBros.gameState);
		assertEquals(1, canvas.selectedIndex);
	}
}
