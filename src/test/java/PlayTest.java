/*
 * Plays real games through key presses, reading private GameCanvas fields by reflection where
 * needed. Each test starts a mode with startGame, then drives the monkey with jumpUntil or puts
 * items in its path with plant. Each ends back at the main menu, so the next test finds state 5.
 * Fields such as belowItems and slotItems are read afresh on every check, since the game keeps
 * replacing them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** A game of each mode, driven by the phone's keys from the main menu. */
public class PlayTest {

	MonkeyBros midlet;
	GameCanvas canvas;
	PlayerSprite player;

	@Before
	public void atMainMenu() throws Exception {
		midlet = Emulator.atMainMenu();
		canvas = midlet.gameCanvas;
	}

	/**
	 * Sets hintOn directly, opens Play, picks the mode, then waits for state 6, a ready canvas and
	 * a new PlayerSprite. Comparing against the previous player stops a game left over from an
	 * earlier test from passing the wait.
	 */
	void startGame(int mode, boolean hints) throws Exception {
		canvas.hintOn = hints;
		final PlayerSprite last = canvas.player;
		Emulator.select(0);
		Emulator.menuAction(Canvas.FIRE);
		Emulator.select(mode);
		Emulator.menuAction(Canvas.FIRE);
		Emulator.waitFor("the game", () -> MonkeyBros.gameState == 6 && canvas.player != last && canvas.ready);
		player = canvas.player;
	}

	Object state(String name) throws Exception {
		return Emulator.field(canvas, name);
	}

	/** Presses 5 whenever the monkey is ready to jump, until the condition holds. */
	void jumpUntil(String what, Emulator.Condition condition) throws Exception {
		long end = System.currentTimeMillis() + 90000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("no " + what);
			// && binds tighter than ||, so 5 is pressed during any dialogue. Otherwise it is
			// pressed only while steerReady holds and the game is running.
			if (canvas.dialogueActive || (Boolean) state("steerReady") && canvas.gameRunning)
				Emulator.press(Canvas.KEY_NUM5);
			Thread.sleep(20);
		}
	}

	/** Puts an item of the type where the player hangs, until the game picks it up. */
	Monkey plant(int type) throws Exception {
		// A 4-by-4 item is rewritten into slot 0 of belowItems every 10 ms. It is placed 4 pixels
		// below the player's fixed position, so it follows the monkey until the game marks it
		// collected. After 10 s the assert fails.
		Monkey item = new Monkey(type, 0, 0);
		item.width = 4;
		item.height = 4;
		long end = System.currentTimeMillis() + 10000;
		while (!item.collected && System.currentTimeMillis() < end) {
			item.x = player.fixedX;
			item.y = player.fixedY + 4;
			((Monkey[]) state("belowItems"))[0] = item;
			Thread.sleep(10);
		}
		assertTrue("item picked up", item.collected);
		return item;
	}

	int slot(int i) throws Exception {
		return ((int[]) state("slotItems"))[i];
	}

	void quitToMenu() throws Exception {
		// -7 opens the pause menu, DOWN moves to item 3, FIRE opens the exit dialog, and -6
		// confirms it, which returns to the main menu.
		Emulator.press(-7);
		assertTrue(canvas.showingPauseMenu);
		while (canvas.pauseSelection != 3)
			Emulator.pressAction(Canvas.DOWN);
		Emulator.pressAction(Canvas.FIRE);
		assertTrue(canvas.showingExitDialog);
		Emulator.press(-6);
		assertEquals(5, MonkeyBros.gameState);
	}

	@Test
	public void arcadeAimJumpLandFallSpeedUpAndGameOver() throws Exception {
		startGame(0, false);
		assertTrue(canvas.gameRunning);
		assertEquals(10, player.lives);
		// Starting from lane 2, 4 or LEFT raises the lane index and 6 or RIGHT lowers it: 4 gives
		// 3, RIGHT gives 2 again.
		Emulator.press(Canvas.KEY_NUM4);
		assertEquals(3, state("laneIndex"));
		Emulator.pressAction(Canvas.RIGHT);
		assertEquals(2, state("laneIndex"));
		Emulator.pressAction(Canvas.LEFT);
		assertEquals(3, state("laneIndex"));
		Emulator.press(Canvas.KEY_NUM6);
		assertEquals(2, state("laneIndex"));

		// With heights at 9, the next landing makes it 10. The test expects that landing to give
		// 50 points and a frameDelay of 96.
		player.heights = 9;
		jumpUntil("landing", () -> player.heights == 10);
		assertEquals(50, player.points);
		assertEquals(96, state("frameDelay"));
		Emulator.waitFor("the scene to scroll", () -> player.rows == 1);
		// Two presses of 6 from lane 2 reach lane 0. From there the jumps are expected to end in a
		// fall that costs a life.
		Emulator.press(Canvas.KEY_NUM6);
		Emulator.press(Canvas.KEY_NUM6);
		assertEquals(0, state("laneIndex"));
		jumpUntil("fall", () -> player.lives < 10);

		player.lives = 1;
		jumpUntil("game over", () -> canvas.gameEnded);
		assertEquals(0, player.lives);
		assertFalse(canvas.gameRunning);
		quitToMenu();
	}

	@Test
	public void timeTrialClockGainsTimeAndEndsTheGame() throws Exception {
		startGame(1, false);
		player.lives = 10;
		Emulator.waitFor("the clock to run", () -> canvas.secondsLeft < 60);
		assertTrue(canvas.secondsLeft > 55);
		// before is an array so the lambda can update it. It keeps the timeLeft read while heights
		// is still 0, which is the value just before the landing.
		final int[] before = { canvas.timeLeft };
		jumpUntil("landing", () -> {
			if (player.heights == 0)
				before[0] = canvas.timeLeft;
			return player.heights > 0;
		});
		// timeLeft counts finer than secondsLeft: the test takes 10 s as at least 76, 2 s as 13 to
		// 16 and 5 s as 31 to 40. The spread allows for the clock running while the item is taken.
		assertTrue("a landing adds 10 s", canvas.timeLeft >= before[0] + 76);
		Emulator.waitFor("the next jump", () -> (Boolean) state("steerReady"));
		int bananas = player.bananas;
		before[0] = canvas.timeLeft;
		plant(0);
		assertEquals(bananas + 1, player.bananas);
		int gained = canvas.timeLeft - before[0];
		assertTrue("a banana adds 2 s: " + gained, gained >= 13 && gained <= 16);
		before[0] = canvas.timeLeft;
		bananas = player.bananas;
		plant(1);
		Thread.sleep(300);
		// Any bananas taken during the 300 ms wait are subtracted at 16 each, the top of the
		// banana range, so only the type-1 gain is left.
		gained = canvas.timeLeft - before[0] - 16 * (player.bananas - bananas);
		assertTrue("a type-1 item adds 5 s once: " + gained, gained > 30 && gained <= 40);
		canvas.timeLeft = 8;
		Emulator.waitFor("the clock to run out", () -> canvas.gameEnded);
		assertEquals(0, canvas.secondsLeft);
		quitToMenu();
	}

	@Test
	public void powerUpsFillTheSlotsAndRunOut() throws Exception {
		startGame(0, false);
		// Items of types 2, 3 and 4 fill slots 0, 1 and 2 in the order they are picked up. With
		// hints off, none of them stops the game.
		plant(2);
		plant(3);
		plant(4);
		assertEquals(2, slot(0));
		assertEquals(3, slot(1));
		assertEquals(4, slot(2));
		assertTrue("no hint stops the game", canvas.gameRunning);

		// 1 uses the item in slot 0, here the jetpack, and 2, 8 and 4 then set its direction.
		// Flying LEFT must lower fixedX by more than 8.
		Emulator.press(Canvas.KEY_NUM1);
		assertTrue((Boolean) state("jetpackOn"));
		Emulator.press(Canvas.KEY_NUM2);
		assertEquals("UP", state("facingDir"));
		Emulator.press(Canvas.KEY_NUM8);
		assertEquals("DOWN", state("facingDir"));
		Emulator.press(Canvas.KEY_NUM4);
		assertEquals("LEFT", state("facingDir"));
		final int x = player.fixedX;
		Emulator.waitFor("the jetpack to fly left", () -> player.fixedX < x - 8);
		Emulator.waitFor("the meter to run down", () -> (Integer) state("jetpackTime") < 195);
		// A jetpackTime of 2 makes the jetpack run out soon. Its slot then empties and the others
		// move up: type 3 into slot 0 and type 4 into slot 1.
		Emulator.set(canvas, "jetpackTime", 2);
		Emulator.waitFor("the jetpack to run out", () -> !(Boolean) state("jetpackOn") && slot(0) == 3);
		assertEquals(4, slot(1));

		Emulator.waitFor("the respawn", () -> !(Boolean) state("falling"));
		Emulator.press(Canvas.KEY_NUM1);
		assertTrue((Boolean) state("eggOn"));
		final int eggX = player.fixedX;
		Emulator.waitFor("the egg to roll", () -> player.fixedX != eggX);
		Emulator.set(canvas, "eggTime", 2);
		Emulator.waitFor("the egg to run out", () -> !(Boolean) state("eggOn") && slot(0) == 4);

		Emulator.waitFor("the respawn", () -> !(Boolean) state("falling"));
		Emulator.press(Canvas.KEY_NUM1);
		assertTrue((Boolean) state("shieldOn"));
		final int shieldY = player.fixedY;
		// The shield lifts the monkey, lowering fixedY by more than 20. When it lands, slot 0
		// reads 0 and heights has reached 1.
		Emulator.waitFor("the shield to carry the monkey up", () -> player.fixedY < shieldY - 20);
		Emulator.waitFor("the shield to land", () -> !(Boolean) state("shieldOn") && slot(0) == 0);
		assertEquals(1, player.heights);
		quitToMenu();
	}

	@Test
	public void hintsStopTheGameUntilFive() throws Exception {
		// With hints on, the start hint stands at 3 and holds the game until FIRE moves it to 4.
		startGame(0, true);
		assertEquals(3, canvas.startHintState);
		assertFalse(canvas.gameRunning);
		Emulator.pressAction(Canvas.FIRE);
		assertEquals(4, canvas.startHintState);
		assertTrue(canvas.gameRunning);
		// Hint field names are indexed by item type. Type 1 is not planted here, so its entry is
		// left empty.
		String[] hints = { "bananaHintState", "", "jetpackHintState", "eggHintState", "shieldHintState" };
		for (int type : new int[] { 0, 2, 3, 4 }) {
			plant(type);
			final String hint = hints[type];
			// Each planted item should raise its hint to 3 and stop the game. Pressing 5 sets the
			// hint to 4 and restarts play.
			Emulator.waitFor(hint, () -> (Integer) state(hint) == 3 && !canvas.gameRunning);
			Emulator.press(Canvas.KEY_NUM5);
			assertEquals(hint, 4, state(hint));
			assertTrue(canvas.gameRunning);
		}
		player.heights = 9;
		jumpUntil("level hint", () -> canvas.levelHintState == 3);
		assertFalse(canvas.gameRunning);
		Emulator.press(Canvas.KEY_NUM5);
		assertEquals(4, canvas.levelHintState);
		assertTrue(canvas.gameRunning);
		quitToMenu();
	}

	@Test
	public void dialogueTypesAPairOfLinesEveryTenthHeight() throws Exception {
		startGame(0, false);
		// With landings at 9, the next landing starts a dialogue. Its index is even: the lower box
		// shows dialogueTexts[i] and the upper box the line after it.
		player.landings = 9;
		jumpUntil("dialogue", () -> canvas.dialogueActive);
		final int i = canvas.dialogueIndex;
		assertEquals(0, i % 2);
		final TextBox lower = midlet.firstDialogueBox;
		final TextBox upper = midlet.secondDialogueBox;
		Emulator.waitFor("the lower line", () -> canvas.dialogueReveal && lower.text != null
				&& new String(lower.text).trim().equals(canvas.dialogueTexts[i]));
		// The first 5 sets dialogueSkipped, after which both lines must show in full. The second 5
		// ends the dialogue and play goes on.
		Emulator.press(Canvas.KEY_NUM5);
		assertTrue(canvas.dialogueSkipped);
		Emulator.waitFor("both lines in full", () -> upper.text != null
				&& new String(upper.text).trim().equals(canvas.dialogueTexts[i + 1])
				&& upper.linesDrawn == upper.lines.size() && lower.linesDrawn == lower.lines.size());
		Emulator.press(Canvas.KEY_NUM5);
		assertFalse(canvas.dialogueActive);
		assertTrue(canvas.gameRunning);
		quitToMenu();
	}

	@Test
	public void pauseMenuResumesTogglesAndAsksBeforeLeaving() throws Exception {
		startGame(0, true);
		// Pressing 5 clears the start hint. -7 then opens the pause menu on item 0, UP wraps round
		// to 4, and DOWN returns to 0, which FIRE resumes.
		Emulator.press(Canvas.KEY_NUM5);
		Emulator.press(-7);
		assertTrue(canvas.showingPauseMenu);
		assertFalse(canvas.gameRunning);
		Emulator.pressAction(Canvas.UP);
		assertEquals(4, canvas.pauseSelection);
		Emulator.pressAction(Canvas.DOWN);
		Emulator.pressAction(Canvas.FIRE);
		assertFalse(canvas.showingPauseMenu);
		assertTrue(canvas.gameRunning);

		// The pause items used here are: 1 toggles sound, 2 toggles hints and 3 opens the exit
		// dialog. Turning hints off sets bananaHintState to 1, and turning them on sets it to 2.
		Emulator.press(-7);
		Emulator.pressAction(Canvas.DOWN);
		boolean sound = midlet.soundOn;
		Emulator.pressAction(Canvas.FIRE);
		assertEquals(!sound, midlet.soundOn);
		Emulator.pressAction(Canvas.DOWN);
		Emulator.pressAction(Canvas.FIRE);
		assertFalse(canvas.hintOn);
		assertEquals(1, canvas.bananaHintState);
		Emulator.pressAction(Canvas.FIRE);
		assertTrue(canvas.hintOn);
		assertEquals(2, canvas.bananaHintState);

		Emulator.pressAction(Canvas.DOWN);
		Emulator.pressAction(Canvas.FIRE);
		assertTrue(canvas.showingExitDialog);
		// -7 leaves the exit dialog for the pause menu. On item 4, -6 opens the quit dialog, which
		// -7 closes without leaving the game.
		Emulator.press(-7);
		assertTrue(canvas.showingPauseMenu);
		Emulator.pressAction(Canvas.DOWN);
		Emulator.press(-6);
		assertTrue(canvas.showingQuitDialog);
		Emulator.press(-7);
		assertFalse(canvas.showingQuitDialog);
		assertTrue(canvas.showingPauseMenu);
		assertEquals(6, MonkeyBros.gameState);
		Emulator.pressAction(Canvas.UP);
		Emulator.pressAction(Canvas.FIRE);
		Emulator.press(-6);
		assertEquals(5, MonkeyBros.gameState);
	}

	@Test
	public void interruptionPausesUntilFive() throws Exception {
		startGame(0, false);
		// Showing another screen pauses the game. While paused, 4 leaves the lane at 2, where
		// during play it gives 3, and 5 resumes. Key code -11 pauses it as well.
		midlet.display.setCurrent(new Form("Incoming call"));
		Emulator.waitFor("the pause", () -> canvas.gamePaused);
		assertFalse(canvas.gameRunning);
		midlet.display.setCurrent(canvas);
		Emulator.press(Canvas.KEY_NUM4);
		assertEquals(2, state("laneIndex"));
		Emulator.press(Canvas.KEY_NUM5);
		assertFalse(canvas.gamePaused);
		assertTrue(canvas.gameRunning);
		Emulator.press(-11);
		assertTrue(canvas.gamePaused);
		Emulator.press(Canvas.KEY_NUM5);
		assertTrue(canvas.gameRunning);
		quitToMenu();
	}

	/** Ends a game, then 5 shows the summary; returns once it has counted the final score. */
	int summaryAfterGameOver() throws Exception {
		// The score is 10 per banana plus 50 per height. totalScore holds it as soon as 5 opens
		// the summary, and finalScore holds it once the count has finished.
		Emulator.waitFor("game over", () -> canvas.gameEnded);
		assertFalse(canvas.showingSummary);
		int score = player.bananas * 10 + player.heights * 50;
		Emulator.press(Canvas.KEY_NUM5);
		assertTrue(canvas.showingSummary);
		assertEquals(score, player.totalScore);
		Emulator.waitFor("the count", () -> canvas.finished);
		assertEquals(score, player.finalScore);
		return score;
	}

	@Test
	public void gameOverSummaryCountsTheScoreAndOffersTheMenu() throws Exception {
		// Entries of 10000, 20000 and 30000 fill the mode 0 list, so this game's score cannot
		// qualify. -7 from the summary then goes straight to the menu.
		for (int i = 1; i <= 3; i++)
			midlet.highScores.addEntry("Top", 10000 * i, 0);
		startGame(0, false);
		player.bananas = 3;
		player.heights = 2;
		player.lives = 1;
		// Lane 0 makes the jumps fall. With 3 bananas and 2 heights the score is at least 3*10 +
		// 2*50 = 130.
		Emulator.press(Canvas.KEY_NUM6);
		Emulator.press(Canvas.KEY_NUM6);
		jumpUntil("game over", () -> canvas.gameEnded);
		int score = summaryAfterGameOver();
		assertTrue(score >= 130);
		assertFalse(midlet.highScores.qualifies(score, 0));
		Emulator.press(-7);
		assertEquals(5, MonkeyBros.gameState);
		assertEquals(canvas, midlet.display.getCurrent());
	}

	void command(Command command, String name) throws Exception {
		// Puts the name form up, types the name, and fires the command through the emulator's
		// display access. The 100 ms pause gives the MIDlet time to handle it.
		midlet.display.setCurrent(midlet.nameForm);
		midlet.nameField.setString(name);
		MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(command, midlet.nameForm);
		Thread.sleep(100);
	}

	String alert() {
		return ((Alert) midlet.display.getCurrent()).getString();
	}

	void timeTrialToNameForm(int bananas) throws Exception {
		startGame(1, false);
		player.bananas = bananas;
		// A timeLeft of 8 ends the trial almost at once. The test expects the score to be bananas
		// * 10, so 40 bananas give 400, and a qualifying score makes -7 open the name form.
		canvas.timeLeft = 8;
		int score = summaryAfterGameOver();
		assertTrue(midlet.highScores.qualifies(score, 1));
		Emulator.press(-7);
		Emulator.waitFor("the name form", () -> midlet.display.getCurrent() == midlet.nameForm);
	}

	@Test
	public void nameEntryRefusesBlankAndDigitsAndSavesAGoodName() throws Exception {
		timeTrialToNameForm(40);
		// A blank name and a name with a digit are each refused with an Alert, and Cancel returns
		// to the main menu.
		command(midlet.submitCommand, "   ");
		assertEquals("Your Name is blank.", alert());
		command(midlet.submitCommand, "J0e");
		assertEquals("Numeric values are not Allowed.", alert());
		command(midlet.cancelCommand, "");
		assertEquals(5, MonkeyBros.gameState);
		assertEquals(canvas, midlet.display.getCurrent());

		timeTrialToNameForm(41);
		// A name with a hyphen is accepted. The 410 from 41 bananas heads the mode 1 list shown in
		// state 9 and is stored in altNames.
		command(midlet.submitCommand, "Jo-Ann");
		assertEquals(9, MonkeyBros.gameState);
		assertEquals(canvas, midlet.display.getCurrent());
		assertEquals("Jo-Ann", canvas.highScoreNames[0]);
		assertEquals(410, canvas.highScores[0]);
		assertEquals("Jo-Ann", midlet.highScores.altNames[0]);
		Emulator.menuKey(-7);
		Emulator.menuKey(-7);
		assertEquals(5, MonkeyBros.gameState);
	}

	@Test
	public void soundPlaysTitleAndEffectsOnlyWhileOn() throws Exception {
		// With no audio line a started effect never ends: stop those earlier tests left playing.
		for (byte effect = 1; effect <= 6; effect++)
			midlet.soundPlayer.stopSound(effect);
		// Settings item 0 toggles sound. It is turned on here if it was off, which must start the
		// title music.
		Emulator.select(2);
		Emulator.menuAction(Canvas.FIRE);
		if (!midlet.soundOn)
			Emulator.menuAction(Canvas.FIRE);
		assertEquals(Player.STARTED, SoundPlayer.titleMusic.getState());
		Emulator.menuKey(-7);
		startGame(0, false);
		// Starting a game takes the title music back to PREFETCHED. 5 starts the throw sound, and
		// a landing starts the catch sound and stops the throw sound.
		assertEquals(Player.PREFETCHED, SoundPlayer.titleMusic.getState());
		Emulator.press(Canvas.KEY_NUM5);
		assertEquals(Player.STARTED, SoundPlayer.throwMusic.getState());
		jumpUntil("landing", () -> player.heights > 0);
		assertEquals(Player.STARTED, SoundPlayer.catchMusic.getState());
		assertEquals(Player.PREFETCHED, SoundPlayer.throwMusic.getState());

		// Pause item 1 turns sound off and item 0 resumes. The next throw then leaves throwMusic
		// PREFETCHED, and the title music stays PREFETCHED after quitting.
		Emulator.press(-7);
		Emulator.pressAction(Canvas.DOWN);
		Emulator.pressAction(Canvas.FIRE);
		assertFalse(midlet.soundOn);
		Emulator.pressAction(Canvas.UP);
		Emulator.pressAction(Canvas.FIRE);
		Emulator.waitFor("the next jump", () -> (Boolean) state("steerReady") && canvas.gameRunning);
		Emulator.press(Canvas.KEY_NUM5);
		assertEquals(Player.PREFETCHED, SoundPlayer.throwMusic.getState());
		quitToMenu();
		assertEquals(Player.PREFETCHED, SoundPlayer.titleMusic.getState());
	}
}
