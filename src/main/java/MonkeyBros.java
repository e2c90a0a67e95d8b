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
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The MIDlet and command listener. It owns the display and moves between screens by setting the
 * static gameState and showing either the canvas or the name form.
 */
public class MonkeyBros extends MIDlet
	implements CommandListener {

	public Display display;
	public GameCanvas gameCanvas;

	public TextBox instructionsButton;
	public TextBox creditsButton;
	public TextBox aboutButton;

	public HighScores highScores;
	public boolean soundOn;
	public boolean gameOver;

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
			highScores = HighScores.open(this);
		} catch (Exception e) {
			System.out.println("Error in prefs" + e);
		}

		gameCanvas = new GameCanvas(this);
		gameCanvas.startThread();
		aboutButton = new TextBox(this);
		instructionsButton = new TextBox(this);
		creditsButton = new TextBox(this);

		soundPlayer = new SoundPlayer(this);

		// Types 4 and 2 are Command.OK and Command.BACK. commandAction tells the two apart by
		// identity, not by type.
		submitCommand = new Command("Submit", 4, 1);
		cancelCommand = new Command("Cancel", 2, 1);

		nameForm = new Form("");
		nameForm.addCommand(submitCommand);
		nameForm.addCommand(cancelCommand);
		nameForm.setCommandListener(this);

		nameForm.append("Enter Your Name");

		// Names are limited to 7 characters with no input constraint (0 is TextField.ANY).
		nameField = new TextField("", "", 7, 0);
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

	public final void destroyApp(boolean paramBoolean) {
		try {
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
	public final void submitName(String paramString) {
		if (!paramString.equals("")) {
			highScores.addEntry(paramString, gameCanvas.player.finalScore, gameCanvas.gameMode);			
			MonkeyBros.gameState = 9;
			gameCanvas.updateHighScores(gameCanvas, paramString);
			display.setCurrent(gameCanvas);
		}
	}

	/**
	 * Returns true when the name holds a digit, a char from '0' (48) through '9' (57).
	 */
	public final boolean containsDigit(String paramString) {
		char digit;
		Object localObject = null;
		char[] digits = paramString.toCharArray();
		for (int i = 0; i < digits.length; i++) {
			if (((int) (digit = digits[i]) >= 48) && ((int) digit <= 57))
				return true;
		}
		return false;
	}

	public final void commandAction(Command paramCommand,
			Displayable paramDisplayable) {
		if (paramCommand == submitCommand) {
			String str3 = nameField.getString();
			// The check uses the trimmed name, so a name of only spaces is refused. A name that
			// passes is submitted untrimmed.
			if (str3.trim().equals("")) {
				// setTimeout(-2) is Alert.FOREVER, so the warning stays until the user dismisses
				// it.
				Alert localAlert;
				(localAlert = new Alert("Alert", "Your Name is blank.", null,
						AlertType.WARNING)).setTimeout(-2);
				display.setCurrent(localAlert);
				return;
			}
			if (containsDigit(str3)) {
				Alert localAlert1;
				(localAlert1 = new Alert("Alert",
						"Numeric values are not Allowed.", null,
						AlertType.WARNING)).setTimeout(-2);
				display.setCurrent(localAlert1);
				return;
			}
			submitName(str3);
			if (soundOn)
				playEffect((byte) 0);
			return;
		} else if (paramCommand == cancelCommand) {
			// Cancel returns to the main menu (state 5), with the menu scrolled to -80 and the
			// first item selected.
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
			playSound("menu.mid", (byte) 0);
			playSound("explosion.mid", (byte) 1);
		} catch (Exception e) {
			System.out.println("Exception1111111:" + e);
		}
	}

	public final void playSound(String paramString, byte paramByte) {
		try {
			// Only resolves the resource and its content type; neither is kept, and the stream is
			// closed again.
			InputStream in = getClass().getResourceAsStream(paramString);
			if (in != null)
				in.close();
			guessMimeType(paramString);

		} catch (Exception localException) {
			System.out.println("Exception  in sound "
					+ localException.toString());
		}
	}

	/**
	 * Matches the trailing letters without a dot, so "xmid" also counts as MIDI. An unknown ending
	 * is logged and returns null.
	 */
	private static final String guessMimeType(String paramString) {
		String str = null;
		if (paramString.endsWith("wav"))
			str = "audio/x-wav";
		else if (paramString.endsWith("jts"))
			str = "audio/x-tone-seq";
		else if (paramString.endsWith("mid"))
			str = "audio/midi";
		else
			System.out
					.println("Cannot guess content type from URL: "
							+ paramString);
		return str;
	}

	/**
	 * Only effect id 0 plays anything, and every id is silent while soundOn is false.
	 */
	public final void playEffect(byte paramByte) {
		try {
			if (soundOn) {
				switch ((byte) paramByte) {
				case 0:
					if (soundOn) {
						soundPlayer.playSound((byte) 0);
					}
				}
			}
		} catch (Exception localException1) {
			System.out.println("Error sound" + localException1.toString());
		}
	}

	public final void stopSound() {
		try {
			// 400 is Player.STARTED, so the title music is stopped only while it is playing.
			if (SoundPlayer.titleMusic.getState() == 400)
				soundPlayer.stopSound((byte) 0);
		} catch (Exception localException) {
			System.out.println("Error stop sound" + localException.toString());
		}
	}

	/**
	 * Acts on the selected item for the current state. Each submenu (11, 12, 14, 15) returns to
	 * state 5 when gameCanvas.goingBack is set and reselects the item that opened it: 11→0,
	 * 14→1, 15→2, 12→3. Keep these pairs in step with the main menu order below.
	 */
	public final void handleKey(int paramInt) {
		if (gameState == 5) {
			if (paramInt == 0) {
				gameCanvas.menuY = -40;
				gameState = 11;
			}

			else if (paramInt == 1) {
				gameCanvas.menuY = -40;
				gameState = 14;
				gameCanvas.resetModeSelection();
			}

			else if (paramInt == 2) {
				gameCanvas.menuY = -40;
				gameState = 15;
				gameCanvas.resetAboutSelection();
			}

			else if (paramInt == 3) {
				gameCanvas.menuY = -50;
				gameState = 12;
				gameCanvas.resetMainSelection();
			}

			else if (paramInt == 4) {
				// Shows the quit dialog but stays in state 5.
				gameCanvas.showingQuitDialog = true;
				gameCanvas.showingPauseMenu = false;
				gameState = 5;
			}

			else if (paramInt == 5) {
				if (soundOn) {
					MonkeyBros.this.soundOn = false;
					stopSound();
				} else {
					// Turning sound on stops any playing title music before playing effect 0.
					MonkeyBros.this.soundOn = true;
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

			// Title music is stopped before either mode starts.
			if (SoundPlayer.titleMusic.getState() == 400)
				soundPlayer.stopSound((byte) 0);

			if (paramInt == 0) {
				// Only mode 0 sets gameRunning here before startGame.
				gameState = 6;
				gameCanvas.gameRunning = true;
				gameCanvas.startGame(paramInt);
			}

			else if (paramInt == 1) {
				gameState = 6;
				gameCanvas.startGame(paramInt);
			}
		} else if (MonkeyBros.gameState == 12) {
			if (gameCanvas.goingBack) {
				gameCanvas.menuY = -80;
				gameState = 5;
				gameCanvas.selectedIndex = 3;
				return;
			}
			if (paramInt == 0) {
				// All three pages render through aboutButton with the same font and a box one
				// pixel inside the screen. Only the hint text, the title and the next state (10,
				// 8, 13) differ.
				gameCanvas.labelFont = Font.getFont(0, 1, 8);
				aboutButton.setText(gameCanvas.hintTexts[8],
						gameCanvas.labelFont, gameCanvas.screenWidth - 1,
						gameCanvas.screenHeight - 1, 5, "About", true);
				MonkeyBros.gameState = 10;
			}

			else if (paramInt == 1) {
				gameCanvas.labelFont = Font.getFont(0, 1, 8);
				aboutButton.setText(gameCanvas.hintTexts[6],gameCanvas.labelFont,
						gameCanvas.screenWidth - 1,	gameCanvas.screenHeight - 1,5,"Instructions",true);
				MonkeyBros.gameState = 8;
			}

			else if (paramInt == 2) {
				gameCanvas.labelFont = Font.getFont(0, 1, 8);
				aboutButton.setText(gameCanvas.hintTexts[7],gameCanvas.labelFont,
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

			if (paramInt == 0) {
				MonkeyBros.gameState = 9;
				gameCanvas.loadHighScores(0);
			}

			else if (paramInt == 1) {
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

			if (paramInt == 0) {
				if (soundOn) {
					MonkeyBros.this.soundOn = false;
					stopSound();
				} else {
					MonkeyBros.this.soundOn = true;
					stopSound();
					playEffect((byte) 0);
				}
			}

			else if (paramInt == 1)
				if (gameCanvas.hintOn) {
					gameCanvas.hintOn = false;
				} else {
					gameCanvas.hintOn = true;
				}
		}
	}

	/**
	 * Handles the pause menu items 0..4.
	 */
	public final void handleMenu(int paramInt) {
		if (paramInt == 0) {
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
				gameOver = true;
			} catch (Exception localException) {
				System.out
						.println("Exception1111111 in catch    " + localException);
			}

		}

		else if (paramInt == 1) {
			if (soundOn) {
				MonkeyBros.this.soundOn = false;
				soundPlayer.stopSound((byte) 0);
			} else {
				// Unlike the main menu toggle, turning sound on here plays nothing.
				MonkeyBros.this.soundOn = true;
			}
		}

		else if (paramInt == 2) {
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

		else if (paramInt == 3) {
			gameCanvas.showingPauseMenu = false;
			gameCanvas.showingExitDialog = true;
		}

		else if (paramInt == 4) {
			gameCanvas.showingQuitDialog = true;
			gameCanvas.showingPauseMenu = false;
		}
	}
}
