/*
 * Tests TextBox directly: setText wraps text into lines, each stored as a "start,length" string
 * into the text array, and turnPage moves a page at a time. It also checks loadTextLines against
 * the game's text files.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;

import org.junit.Before;
import org.junit.Test;

/** Word wrapping and paging of TextBox, and the text files the game reads into it. */
public class TextBoxTest {

	static final String WORDS = "one two three four five six seven eight nine ten eleven twelve thirteen";

	TextBox box;
	Font font;

	@Before
	public void newBox() throws Exception {
		box = new TextBox(Emulator.start());
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	}

	/**
	 * Cuts line i out of text using the start and length in its entry, then trims the surrounding
	 * spaces.
	 */
	String line(int i) {
		String entry = (String) box.lines.elementAt(i);
		int comma = entry.indexOf(',');
		int start = Integer.parseInt(entry.substring(0, comma));
		return new String(box.text, start, Integer.parseInt(entry.substring(comma + 1))).trim();
	}

	@Test
	public void wrapsWholeWordsAtTheBoxWidthAndBreaksAtBars() {
		// The test expects a contentWidth of 70 for a width of 80 with 5 passed after the height.
		// Every line must fit within that width, the bar must force a break after thirteen, and
		// joining the lines must give back every word in order.
		box.setText(WORDS + "|" + WORDS, font, 80, 400, 5, "", true);
		assertEquals(70, box.contentWidth);
		StringBuffer joined = new StringBuffer();
		boolean barBreak = false;
		for (int i = 0; i < box.lines.size(); i++) {
			String text = line(i);
			assertTrue(text + " fits", font.stringWidth(text) <= box.contentWidth);
			barBreak |= text.endsWith("thirteen") && i + 1 < box.lines.size() && line(i + 1).startsWith("one");
			joined.append(i == 0 ? "" : " ").append(text);
		}
		assertTrue(box.lines.size() > 2);
		assertTrue(barBreak);
		assertEquals(WORDS + " " + WORDS, joined.toString());
	}

	@Test
	public void pagesTurnForwardToTheEndAndBack() {
		box.setText(WORDS + " " + WORDS + " " + WORDS, font, 80, 60, 4, "", true);
		// As with the width, twice the 4 passed is taken off the 60 height, leaving 52. Each line
		// takes the font height plus 1.
		assertEquals((60 - 8) / (font.getHeight() + 1), box.linesPerPage);
		assertFalse(box.atEnd);
		int pages = 1;
		while (!box.atEnd) {
			// 6 turns forward and 1 back, and both stop at the ends. Past the last page the page
			// number stays put; before the first it stays at 1 with firstLine 0.
			box.turnPage(6);
			pages++;
			assertEquals((box.page - 1) * box.linesPerPage, box.firstLine);
		}
		assertEquals(pages, box.page);
		assertTrue(box.firstLine + box.linesPerPage >= box.lines.size());
		box.turnPage(6);
		assertEquals(pages, box.page);
		box.turnPage(1);
		assertEquals(pages - 1, box.page);
		assertFalse(box.atEnd);
		while (box.page > 1)
			box.turnPage(1);
		box.turnPage(1);
		assertEquals(1, box.page);
		assertEquals(0, box.firstLine);
	}

	@Test
	public void loadTextLinesReadsEveryEntryOfTheShippedFiles() {
		// Each array is one slot longer than the entries expected, so a null last slot shows no
		// extra entry was read. Each entry read must be non-empty and contain no CR or LF.
		String[] hints = new String[10];
		String[] dialogues = new String[41];
		Emulator.midlet.gameCanvas.loadTextLines("hintText.txt", hints);
		Emulator.midlet.gameCanvas.loadTextLines("dialogues.txt", dialogues);
		assertTrue(hints[0].startsWith("Help the monkey"));
		assertTrue(dialogues[0].startsWith("Hey"));
		for (String[] entries : new String[][] { hints, dialogues }) {
			int count = entries.length - 1;
			for (int i = 0; i < count; i++)
				assertFalse(entries[i].isEmpty() || entries[i].indexOf('\r') >= 0 || entries[i].indexOf('\n') >= 0);
			assertNull(entries[count]);
		}
	}
}
