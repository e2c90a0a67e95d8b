/*
 * Runs the game as a MIDlet. The constructor loads the saved scores, starts the game canvas thread
 * and builds the name entry form, then shows the canvas in state 1. The static gameState is shared
 * with the canvas and selects the screen. handleKey acts on menu choices in states 5, 11, 12, 14
 * and 15, handleMenu acts on the in-game pause menu, and commandAction handles the name form. A
 * submitted name goes through submitName into HighScores, and destroyApp saves the scores when the
 * MIDlet ends. Sound goes through soundPlayer and is gated by soundOn.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class MonkeyBros extends MIDlet
	implements CommandListener {

	public Display display;
	public GameCanvas gameCanvas;

	public TextBox secondDialogueBox;
	public TextBox firstDialogueBox;
	public TextBox pageBox;

	public HighScores highScores;
	public boolean soundOn;
	public boolean catchSoundPlayed;

	public Form nameForm;
	public TextField nameField;
	public StringItem nameInfo;

	public Command submitCommand;
	public Command cancelCommand;

	public static byte gameState;
	public SoundPlayer soundPlayer;

	public MonkeyBros() {
		loadSounds();
		display = Display.getDisplay(this);
		try {
			// If opening the store fails, the exception is only printed and highScores stays null.
			highScores = HighScores.open(this);
		} catch (Exception e) {
			System.out.println("Error in prefs" + e);
		}

		gameCanvas = new GameCanvas(this);
		// The canvas thread is started before loadImages runs and before gameState is set to 1.
		gameCanvas.startThread();
		pageBox = new TextBox(this);
		secondDialogueBox = new TextBox(this);
		firstDialogueBox = new TextBox(this);

		soundPlayer = new SoundPlayer(this);

		// commandAction tells the two apart by identity, not by type.
		submitCommand = new Command("Submit", Command.OK, 1);
		cancelCommand = new Command("Cancel", Command.BACK, 1);

		nameForm = new Form("");
		nameForm.addCommand(submitCommand);
		nameForm.addCommand(cancelCommand);
		nameForm.setCommandListener(this);

		nameForm.append("Enter Your Name");

		// Names are limited to 7 characters with no input constraint.
		nameField = new TextField("", "", 7, TextField.ANY);
		nameInfo = new StringItem("", "");
		nameForm.append(nameField);
		nameForm.append(nameInfo);

		gameCanvas.loadImages();

		MonkeyBros.gameState = 1;

		display.setCurrent(gameCanvas);
	}

	public final void startApp() throws MIDletStateChangeException {

	}

	public final void pauseApp() {
	}

	public final void destroyApp(boolean unconditional) {
		try {
			// If save throws, stopSound is skipped and the error is only printed.
			highScores.save(true);
			stopSound();
		} catch (Exception e) {
			System.out.println("Error in save");
		}
	}

	/**
	 * An empty name does nothing. Otherwise the player's finalScore is recorded in the list for the
	 * current gameMode, and the high score view (state 9) is shown.
	 */
	public final void submitName(String name) {
		// This rejects only the exact empty string; commandAction already rejects names that are
		// blank after trimming.
		if (!name.equals("")) {
			// The entry goes to the list that gameMode selects in HighScores.addEntry. It may be
			// dropped there if the list is full and the score does not beat the lowest.
			highScores.addEntry(name, gameCanvas.player.finalScore, gameCanvas.gameMode);			
			MonkeyBros.gameState = 9;
			gameCanvas.updateHighScores(gameCanvas, name);
			display.setCurrent(gameCanvas);
		}
	}

	/**
	 * Returns true when the name holds a digit, a char from '0' through '9'.
	 */
	public final boolean containsDigit(String name) {
		char[] chars = name.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] >= '0' && chars[i] <= '9')
				return true;
		}
		return false;
	}

	public final void commandAction(Command command,
			Displayable displayable) {
		if (command == submitCommand) {
			// The name is checked trimmed but passed on as typed, so surrounding spaces are kept
			// in the table.
			String name = nameField.getString();
			if (name.trim().equals("")) {
				// The warning stays until the user dismisses it.
				Alert alert = new Alert("Alert", "Your Name is blank.", null,
						AlertType.WARNING);
				alert.setTimeout(Alert.FOREVER);
				display.setCurrent(alert);
				return;
			}
			// A name with any digit never reaches submitName, and the form stays as it is behind
			// the alert.
			if (containsDigit(name)) {
				Alert alert = new Alert("Alert",
						"Numeric values are not Allowed.", null,
						AlertType.WARNING);
				alert.setTimeout(Alert.FOREVER);
				display.setCurrent(alert);
				return;
			}
			submitName(name);
			if (soundOn)
				playEffect((byte) 0);
			return;
		} else if (command == cancelCommand) {
			// Cancel drops the entry and returns to the main menu in state 5 with the first item
			// selected, using the same menuY of -80 as the submenus' back paths.
			gameCanvas.menuScrolling = true;
			gameCanvas.menuY = -80;
			gameState = 5;
			gameCanvas.selectedIndex = 0;
			gameCanvas.pauseSelection = 0;
			display.setCurrent(gameCanvas);
			if (soundOn) {
				playEffect((byte) 0);
			}
			return;
		}
	}

	public final void loadSounds() {
		try {
			// Each call only checks that the resource can be opened; the id is not used and no
			// player is created here.
			playSound("menu.mid", (byte) 0);
			playSound("explosion.mid", (byte) 1);
		} catch (Exception e) {
			System.out.println("Exception1111111:" + e);
		}
	}

	public final void playSound(String fileName, byte id) {
		try {
			// Only resolves the resource and its content type; neither is kept, and the stream is
			// closed again.
			InputStream in = getClass().getResourceAsStream(fileName);
			if (in != null)
				in.close();
			guessMimeType(fileName);

		} catch (Exception e) {
			System.out.println("Exception  in sound "
					+ e.toString());
		}
	}

	/**
	 * Maps the file extension to a content type for wav, jts or mid; any other name is printed and
	 * yields null.
	 */
	private static final String guessMimeType(String fileName) {
		String type = null;
		if (fileName.endsWith("wav"))
			type = "audio/x-wav";
		else if (fileName.endsWith("jts"))
			type = "audio/x-tone-seq";
		else if (fileName.endsWith("mid"))
			type = "audio/midi";
		else
			System.out
					.println("Cannot guess content type from URL: "
							+ fileName);
		return type;
	}

	public final void playEffect(byte id) {
		try {
			if (soundOn) {
				// Only id 0 plays anything; other ids match no case and do nothing.
				switch (id) {
				case 0:
					if (soundOn) {
						soundPlayer.playSound((byte) 0);
					}
				}
			}
		} catch (Exception e) {
			System.out.println("Error sound" + e.toString());
		}
	}

	/**
	 * Any failure, including a titleMusic that is not set, is printed and not thrown.
	 */
	public final void stopSound() {
		try {
			// The title music is stopped only while it is playing.
			if (SoundPlayer.titleMusic.getState() == Player.STARTED)
				soundPlayer.stopSound((byte) 0);
		} catch (Exception e) {
			System.out.println("Error stop sound" + e.toString());
		}
	}

	/**
	 * Acts on the selected item for the current state. Each submenu (11, 12, 14, 15) returns to
	 * state 5 when gameCanvas.goingBack is set and reselects the item that opened it: 11→0,
	 * 14→1, 15→2, 12→3. Keep these pairs in step with the main menu order below.
	 */
	public final void handleKey(int item) {
		// Items 0 to 3 open submenus with their own starting menuY, -40 or -50 for help. Item 4
		// raises the quit dialog and stays in state 5.
		if (gameState == 5) {
			if (item == 0) {
				gameCanvas.menuY = -40;
				gameState = 11;
			}

			else if (item == 1) {
				gameCanvas.menuY = -40;
				gameState = 14;
				gameCanvas.resetModeSelection();
			}

			else if (item == 2) {
				gameCanvas.menuY = -40;
				gameState = 15;
				gameCanvas.resetSettingsSelection();
			}

			else if (item == 3) {
				gameCanvas.menuY = -50;
				gameState = 12;
				gameCanvas.resetHelpSelection();
			}

			else if (item == 4) {
				gameCanvas.showingQuitDialog = true;
				gameCanvas.showingPauseMenu = false;
				gameState = 5;
			}

			else if (item == 5) {
				// Turning sound on stops any title music first, then plays effect 0. soundOn is
				// set before playEffect because playEffect checks it.
				if (soundOn) {
					soundOn = false;
					stopSound();
				} else {
					soundOn = true;
					stopSound();
					playEffect((byte) 0);
				}
			}
		} else if (MonkeyBros.gameState == 11) {
			if (gameCanvas.goingBack) {
				gameState = 5;
				gameCanvas.selectedIndex = 0;
				gameCanvas.menuY = -80;
				return;
			}

			// Starting a game stops the title music if it is playing.
			if (SoundPlayer.titleMusic.getState() == Player.STARTED)
				soundPlayer.stopSound((byte) 0);

			// Item 0 also sets gameRunning before startGame, while item 1 calls startGame with
			// gameRunning left as it was. The item itself is passed on as startGame's argument.
			if (item == 0) {
				gameState = 6;
				gameCanvas.gameRunning = true;
				gameCanvas.startGame(item);
			}

			else if (item == 1) {
				gameState = 6;
				gameCanvas.startGame(item);
			}
		} else if (MonkeyBros.gameState == 12) {
			if (gameCanvas.goingBack) {
				gameCanvas.menuY = -80;
				gameState = 5;
				gameCanvas.selectedIndex = 3;
				return;
			}
			if (item == 0) {
				// All three pages render through pageBox with the same font and a box one
				// pixel inside the screen. Only the hint text, the title and the next state (10,
				// 8, 13) differ.
				gameCanvas.labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
				pageBox.setText(gameCanvas.hintTexts[8],
						gameCanvas.labelFont, gameCanvas.screenWidth - 1,
						gameCanvas.screenHeight - 1, 5, "About", true);
				MonkeyBros.gameState = 10;
			}

			else if (item == 1) {
				gameCanvas.labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
				pageBox.setText(gameCanvas.hintTexts[6],gameCanvas.labelFont,
						gameCanvas.screenWidth - 1,	gameCanvas.screenHeight - 1,5,"Instructions",true);
				MonkeyBros.gameState = 8;
			}

			else if (item == 2) {
				gameCanvas.labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
				pageBox.setText(gameCanvas.hintTexts[7],gameCanvas.labelFont,
						gameCanvas.screenWidth - 1,gameCanvas.screenHeight - 1,5,"Credits",true);
				MonkeyBros.gameState = 13;
			}
			
		} else if (MonkeyBros.gameState == 14) {
			if (gameCanvas.goingBack) {
				gameCanvas.menuY = -80;
				gameState = 5;
				gameCanvas.selectedIndex = 1;
				return;
			}

			// Both items open state 9 and differ only in the argument to loadHighScores.
			if (item == 0) {
				MonkeyBros.gameState = 9;
				gameCanvas.loadHighScores(0);
			}

			else if (item == 1) {
				MonkeyBros.gameState = 9;
				gameCanvas.loadHighScores(1);
			}
		} else if (MonkeyBros.gameState == 15) {
			if (gameCanvas.goingBack) {
				gameState = 5;
				gameCanvas.selectedIndex = 2;
				gameCanvas.menuY = -80;
				return;
			}

			if (item == 0) {
				if (soundOn) {
					soundOn = false;
					stopSound();
				} else {
					soundOn = true;
					stopSound();
					playEffect((byte) 0);
				}
			}

			else if (item == 1)
				if (gameCanvas.hintOn) {
					gameCanvas.hintOn = false;
				} else {
					gameCanvas.hintOn = true;
				}
		}
	}

	/**
	 * Acts on the in-game pause menu; items outside 0 to 4 do nothing.
	 */
	public final void handleMenu(int item) {
		if (item == 0) {
			try {
				gameCanvas.showingPauseMenu = false;
				// On resume, if hints are on and any hint state is 3, gameRunning is left as it
				// was. Otherwise the game runs again.
				if (((gameCanvas.bananaHintState == 3) || (gameCanvas.jetpackHintState == 3)
						|| (gameCanvas.shieldHintState == 3)
						|| (gameCanvas.eggHintState == 3)
						|| (gameCanvas.startHintState == 3) || (gameCanvas.levelHintState == 3))
						&& (gameCanvas.hintOn)) {
					;
				} else {
					gameCanvas.gameRunning = true;
				}
				MonkeyBros.gameState = 6;
				catchSoundPlayed = true;
			} catch (Exception e) {
				System.out
						.println("Exception1111111 in catch    " + e);
			}

		}

		else if (item == 1) {
			// Turning sound off here calls soundPlayer.stopSound directly, without the playing
			// check in stopSound. Turning it on plays nothing until the next effect.
			if (soundOn) {
				soundOn = false;
				soundPlayer.stopSound((byte) 0);
			} else {
				soundOn = true;
			}
		}

		else if (item == 2) {
			// Toggling hints swaps the other five hint states between 1 and 2 and leaves other
			// values untouched. startHintState is set to 4 either way.
			if (gameCanvas.hintOn) {
				gameCanvas.hintOn = false;
				if (gameCanvas.jetpackHintState == 2)
					gameCanvas.jetpackHintState = 1;

				if (gameCanvas.bananaHintState == 2)
					gameCanvas.bananaHintState = 1;

				if (gameCanvas.shieldHintState == 2)
					gameCanvas.shieldHintState = 1;

				if (gameCanvas.eggHintState == 2)
					gameCanvas.eggHintState = 1;

				if (gameCanvas.levelHintState == 2)
					gameCanvas.levelHintState = 1;

				gameCanvas.startHintState = 4;
			}

			else {
				gameCanvas.hintOn = true;
				if (gameCanvas.jetpackHintState == 1)
					gameCanvas.jetpackHintState = 2;

				if (gameCanvas.bananaHintState == 1)
					gameCanvas.bananaHintState = 2;

				if (gameCanvas.shieldHintState == 1)
					gameCanvas.shieldHintState = 2;

				if (gameCanvas.eggHintState == 1)
					gameCanvas.eggHintState = 2;

				if (gameCanvas.levelHintState == 1)
					gameCanvas.levelHintState = 2;

				gameCanvas.startHintState = 4;
			}
		}

		else if (item == 3) {
			// Items 3 and 4 only close the pause menu and raise the exit or quit dialog; gameState
			// is not changed here.
			gameCanvas.showingPauseMenu = false;
			gameCanvas.showingExitDialog = true;
		}

		else if (item == 4) {
			gameCanvas.showingQuitDialog = true;
			gameCanvas.showingPauseMenu = false;
		}
	}
}
