/*
 * Checks game logic directly rather than through keys: the side codes of checkCollision, Zone
 * positions, an item's animation frames and clip, and the digit check on player names. Three of
 * the four tests call Emulator.start so the game's classes run inside the emulator.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The rules play rests on: collisions, the swing of the monkeys, item pick-ups and names. */
public class GameRulesTest {

	@Test
	public void checkCollisionReportsEachSideAndNoOverlap() throws Exception {
		GameCanvas canvas = Emulator.start().gameCanvas;
		// Read as x, y, width and height, each box is tested against the 10-by-10 box at (10,10).
		// Box 0 misses it and box 1 covers its top half. Boxes 2 to 5 cover its top-left,
		// bottom-left and bottom-right quarters and its bottom half. Box 6 covers all of it, 7 its
		// right half and 8 its left half.
		int[][] others = { { 50, 50, 5, 5 }, { 5, 5, 20, 10 }, { 5, 5, 10, 10 }, { 5, 15, 10, 10 }, { 15, 15, 10, 10 },
				{ 5, 15, 20, 10 }, { 5, 5, 20, 20 }, { 15, 5, 10, 20 }, { 5, 5, 10, 20 } };
		int[] sides = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		for (int i = 0; i < others.length; i++) {
			int[] o = others[i];
			assertEquals("box " + i, sides[i], canvas.checkCollision(10, 10, 10, 10, o[0], o[1], o[2], o[3]));
		}
	}

	@Test
	public void swingingMonkeyFollowsTheArcAndAStillOneHangsFromItsPoint() {
		Zone below = new Zone("Below", 176, 208, true);
		assertEquals(120, below.getY());
		assertEquals(88, below.getX());
		below.index = 5;
		assertEquals(137, below.getY());
		below.rolling = false;
		assertEquals(143, below.getX());
		assertEquals(143, below.centerX);
		Zone above = new Zone("Above", 176, 208, true);
		assertEquals(5, above.getY());
		assertEquals(-76, above.bottomY);
	}

	@Test
	public void pickedUpItemRunsItsAnimationOnEvenTicks() throws Exception {
		Emulator.start();
		Graphics g = Image.createImage(176, 208).getGraphics();
		Image sheet = Image.createImage("/powerups.png");
		Monkey banana = new Monkey(0, 100, 50);
		int[] frames = new int[8];
		int[] ticks = { 0, 1, 2, 2, 2, 2, 2, 2 };
		for (int i = 0; i < ticks.length; i++)
			frames[i] = banana.draw(ticks[i], g, banana.x, banana.y, sheet);
		// Ticks 0 and 1 leave frame 5. Each tick-2 call then steps through 10, 11, 9, 10 and 11,
		// and after that holds at 11 with frameTimer back at 0.
		assertArrayEquals(new int[] { 5, 5, 10, 11, 9, 10, 11, 11 }, frames);
		assertEquals(0, banana.frameTimer);
		// The last draw clips to a 5-by-5 area six pixels right of and below the item's (100,50).
		assertArrayEquals(new int[] { 106, 56, 5, 5 },
				new int[] { g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight() });
	}

	@Test
	public void containsDigitRefusesDigitsOnly() throws Exception {
		MonkeyBros midlet = Emulator.start();
		assertTrue(midlet.containsDigit("J0e"));
		assertTrue(midlet.containsDigit("Ann9"));
		assertFalse(midlet.containsDigit("Jo-Ann"));
		assertFalse(midlet.containsDigit("J.R./:+,"));
	}
}
